/*
 * Plain holder for one alias record: an id, the alias text and two extra strings for searching it.
 * Every field is kept exactly as given.
 */
package cn.rongcloud.rce.lib.model;

/**
 * The alias the signed-in user gave another staff member, with its search strings.
 */
public class StaffAliasInfo {
    private String id;
    private String alias;
    /**
     * Both keyword strings are set by callers; this class does not derive them from alias.
     */
    private String alias_keyword_initial;
    private String alias_keyword_full;

    public StaffAliasInfo() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getAlias_keyword_initial() {
        return alias_keyword_initial;
    }

    public void setAlias_keyword_initial(String alias_keyword_initial) {
        this.alias_keyword_initial = alias_keyword_initial;
    }

    public String getAlias_keyword_full() {
        return alias_keyword_full;
    }

    public void setAlias_keyword_full(String alias_keyword_full) {
        this.alias_keyword_full = alias_keyword_full;
    }

}
