package com.miui.zeus.mimo.sdk;

import java.util.List;

public class UrlUtils2 {
    public static Object replacePlaceholders(List<String> a0, String a1) { return null; }
    public static void injectReportParams(Object a0, String a1, PromotionClickInfo a2) {}
}
