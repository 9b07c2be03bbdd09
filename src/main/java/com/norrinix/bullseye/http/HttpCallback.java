package com.norrinix.bullseye.http;

public class HttpCallback {
}
