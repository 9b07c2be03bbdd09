package cn.rongcloud.rce.lib.model;

/**
 * A user setting kept in the database: its key, value and extra data.
 */
public class SettingModel {
    /**
     * settingType is the key. value and extra are plain strings, so callers convert any typed
     * setting themselves.
     */
    private String settingType;
    private String value;
    private String extra;

    public SettingModel() {
    }

    public String getSettingType() {
        return settingType;
    }

    public void setSettingType(String settingType) {
        this.settingType = settingType;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

}
