package com.norrinix;

public class RuntimePropertyData {
    public void setId(String a0) {}
    public void setPropertyValue(String a0) {}
    public void setPropertyName(String a0) {}
    public void setModifyDate(String a0) {}
}
