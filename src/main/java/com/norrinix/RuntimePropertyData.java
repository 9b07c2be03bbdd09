package com.norrinix;

/**
 * One row of the runtime property provider: id, name, value and when it changed.
 */
public class RuntimePropertyData {
    /**
     * All fields are public and settable, and every value, modifyDate included, is kept as a
     * String.
     */
    public String id;
    public String propertyName;
    public String propertyValue;
    public String modifyDate;

    public void setId(String id) {
        this.id = id;
    }

    public void setPropertyName(String propertyName) {
        this.propertyName = propertyName;
    }

    public void setPropertyValue(String propertyValue) {
        this.propertyValue = propertyValue;
    }

    public void setModifyDate(String modifyDate) {
        this.modifyDate = modifyDate;
    }
}
