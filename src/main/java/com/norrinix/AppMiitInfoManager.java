package com.norrinix;

public class AppMiitInfoManager {
    public static void getInstance() {}
}
