/*
 * Holds the fields of one row of the USER__AUTHOR__TABLE table: a Long id plus three strings and
 * four ints, with plain getters and setters. USER_AUTHOR_TableDao builds instances with the
 * eight-argument constructor or fills them through the setters, and reads them back through the
 * getters.
 */
package com.dorvarex.lib.data.greendao.table;

/**
 * One entry of the user's permission tree: code, parent code, level, whether it is shown, and its badge count.
 * (Entity of greenDAO; its DAO is in greendao.create. The greenDAO annotations are left out, as
 * the generator does not run in this build.)
 */
public class USER_AUTHOR_Table {

    /**
     * Null until the row is stored or refreshed. The DAO treats null as "no key yet" and lets
     * SQLite assign the id on insert.
     */
    private Long id;
    private String code;
    private String pcode;
    private String name;
    /**
     * The four int fields default to 0 on a new object, and that 0 is written as-is because their
     * columns are NOT NULL.
     */
    private int level;
    private int show;
    private int markNum;
    private int markShow;

    /**
     * Parameter order must match the column order in USER_AUTHOR_TableDao.readEntity, which passes
     * cursor values by position.
     */
    public USER_AUTHOR_Table(Long id, String code, String pcode, String name, int level, int show, int markNum, int markShow) {
        this.id = id;
        this.code = code;
        this.pcode = pcode;
        this.name = name;
        this.level = level;
        this.show = show;
        this.markNum = markNum;
        this.markShow = markShow;
    }

    /**
     * Leaves id null and the ints at 0; a caller fills the rest with setters before insert.
     */
    public USER_AUTHOR_Table() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getPcode() {
        return pcode;
    }

    public void setPcode(String pcode) {
        this.pcode = pcode;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public int getMarkNum() {
        return markNum;
    }

    public void setMarkNum(int markNum) {
        this.markNum = markNum;
    }

    public int getMarkShow() {
        return markShow;
    }

    public void setMarkShow(int markShow) {
        this.markShow = markShow;
    }

    @Override
    public String toString() {
        // String concatenation prints null fields as the text null.
        return "USER_AUTHOR_Table{" +
                "id=" + id +
                ", code=" + code +
                ", pcode=" + pcode +
                ", name=" + name +
                ", level=" + level +
                ", show=" + show +
                ", markNum=" + markNum +
                ", markShow=" + markShow +
                "}";
    }
}
