package com.norrinix.reaper;

public class BumpVersion {
    public static String value() { return null; }
}
