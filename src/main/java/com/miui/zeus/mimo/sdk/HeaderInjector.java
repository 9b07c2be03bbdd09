package com.miui.zeus.mimo.sdk;

import java.util.Map;

public class HeaderInjector {
    public Map<String, String> getHeaders(String a0) { return null; }
}
