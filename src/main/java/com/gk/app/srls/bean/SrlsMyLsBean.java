/*
 * Plain data holder for one lawyer listing. Its eight String fields are set together by the
 * constructor and can then be read or replaced one at a time through getters and setters. No value
 * is checked or converted, so nulls and empty strings pass through unchanged. The class holds no
 * static or shared state.
 */
package com.gk.app.srls.bean;

public class SrlsMyLsBean {

    private String lsname;//律师姓名
    private String lsscly;//所在律所
    private String lslsname;//律所名称
    private String lsaddress;//地址
    private String lszynx;//专业领域
    private String lszxs;//执业时间
    private String lspf;//评分
    private String lslsjj;//律师简介

    /**
     * Arguments are assigned by position in field-declaration order. Callers must pass name, firm,
     * firm name, address, field, practice time, rating and introduction in exactly that order,
     * because swapping two strings still compiles.
     */
    public SrlsMyLsBean(String lsname, String lsscly, String lslsname,
                        String lsaddress, String lszynx, String lszxs,
                        String lspf, String lslsjj) {
        this.lsname = lsname;
        this.lsscly = lsscly;
        this.lslsname = lslsname;
        this.lsaddress = lsaddress;
        this.lszynx = lszynx;
        this.lszxs = lszxs;
        this.lspf = lspf;
        this.lslsjj = lslsjj;
    }

    public String getLsname() {
        return lsname;
    }

    public void setLsname(String lsname) {
        this.lsname = lsname;
    }

    public String getLsscly() {
        return lsscly;
    }

    public void setLsscly(String lsscly) {
        this.lsscly = lsscly;
    }

    public String getLslsname() {
        return lslsname;
    }

    public void setLslsname(String lslsname) {
        this.lslsname = lslsname;
    }

    public String getLsaddress() {
        return lsaddress;
    }

    public void setLsaddress(String lsaddress) {
        this.lsaddress = lsaddress;
    }

    public String getLszynx() {
        return lszynx;
    }

    public void setLszynx(String lszynx) {
        this.lszynx = lszynx;
    }

    public String getLszxs() {
        return lszxs;
    }

    public void setLszxs(String lszxs) {
        this.lszxs = lszxs;
    }

    public String getLspf() {
        return lspf;
    }

    public void setLspf(String lspf) {
        this.lspf = lspf;
    }

    public String getLslsjj() {
        return lslsjj;
    }

    public void setLslsjj(String lslsjj) {
        this.lslsjj = lslsjj;
    }


}
