package com.norrinix.bullseye.http;

public class ResponseBody2 {
    public void string() {}
}
