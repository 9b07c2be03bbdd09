package com.norrinix.bullseye.http;

public class HttpRequest2 {
}
