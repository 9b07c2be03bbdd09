package com.norrinix.bullseye.http;

public class HttpResponse {
    public ResponseBody2 body;
}
