package com.caltemex.bean;

/**
 * One name/value pair of a request body.
 */
public class NameValue {
    /**
     * The pair cannot change once made; either field may be null.
     */
    public final String name;
    public final String value;

    public NameValue(String name, String value) {
        this.name = name;
        this.value = value;
    }
}
