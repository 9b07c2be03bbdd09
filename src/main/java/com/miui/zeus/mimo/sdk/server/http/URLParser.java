package com.miui.zeus.mimo.sdk.server.http;

public class URLParser {
    public static class ParsedUrl {
    }
    public static Object parse(Object a0) { return null; }
}
