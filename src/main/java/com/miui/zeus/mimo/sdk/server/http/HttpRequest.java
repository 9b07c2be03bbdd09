package com.miui.zeus.mimo.sdk.server.http;

import com.miui.zeus.mimo.sdk.StringPair;
import java.util.List;

public class HttpRequest {
    public Object getUrl() { return null; }
    public boolean isDownloadRequest() { return false; }
    public Object getDiagnosisTag() { return null; }
    public List<StringPair> getHeaders() { return null; }
    public Object getMethod() { return null; }
    public static Object Method;
    public List<StringPair> getParams() { return null; }
    public static HttpRequest create(String a0, Object a1, boolean a2) { return null; }
}
