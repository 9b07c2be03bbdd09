package com.norrinix;

public class RequestParamHelper {
    public static void getInstance() {}
}
