package com.miui.zeus.mimo.sdk;

import java.io.InputStream;

public class HttpResponse {
    public boolean isSuccessful() { return false; }
    public boolean getResponseMessage() { return false; }
    public String getResponseCode() { return null; }
    public InputStream getInputStream() { return null; }
    public HttpResponse(int a0, String a1, int a2, Object a3) {
    }
    public HttpResponse(int a0, String a1, int a2, InputStream a3) {
    }
}
