package com.norrinix.bullseye.net;

public class NetworkClient {
    public static Object getInstance() { return null; }
}
