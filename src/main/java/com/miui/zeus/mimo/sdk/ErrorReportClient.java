package com.miui.zeus.mimo.sdk;

public class ErrorReportClient {
    public static void getInstance() {}
}
