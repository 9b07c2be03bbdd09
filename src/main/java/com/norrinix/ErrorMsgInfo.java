package com.norrinix;

public class ErrorMsgInfo {
    public void merge(ErrorMsgInfo a0) {}
    public static Object PLACEHOLDER;
}
