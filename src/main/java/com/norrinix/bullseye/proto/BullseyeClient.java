package com.norrinix.bullseye.proto;

public class BullseyeClient {
    public static class Response {
    }
    public static Object Response;
}
