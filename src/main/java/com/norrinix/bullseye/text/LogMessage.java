package com.norrinix.bullseye.text;

public class LogMessage {
    public static Object builder(String a0) { return null; }
}
