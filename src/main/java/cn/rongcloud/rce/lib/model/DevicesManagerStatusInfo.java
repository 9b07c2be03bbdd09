/*
 * Wraps one scope name and a list of name/value settings. Its list getter never returns null, so
 * callers can iterate it directly. Each setting is a DataBean with two Strings, so values such as
 * a flag are compared as text, not as booleans.
 */
package cn.rongcloud.rce.lib.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Settings of the user's other devices (scope "multiclient"): a list of name/value pairs such as
 * pc_lock_screen = "true".
 */
public class DevicesManagerStatusInfo {
    private String scope;
    /**
     * Starts as an empty list, so a new instance built without data already holds a usable list.
     */
    private List<DataBean> data = new ArrayList<>();

    public String getScope() {
        return scope;
    }

    public void setScope(String scope) {
        this.scope = scope;
    }

    /**
     * When data is null, for example after setData(null) or a JSON null, this returns a fresh
     * empty list that is not stored. Adding to that list does not change the bean.
     */
    public List<DataBean> getData() {
        return data == null ? new ArrayList<DataBean>() : data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * A static nested class, so it can be created and deserialized without an outer instance. Both
     * name and value are raw Strings.
     */
    public static class DataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
