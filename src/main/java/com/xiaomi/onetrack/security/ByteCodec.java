package com.xiaomi.onetrack.security;

public class ByteCodec {
    public static byte[] getBytes() { return null; }
    public static void encode(byte[] a0) {}
    public static Object decode(String a0) { return null; }
    public static Object toBytes(String a0) { return null; }
}
