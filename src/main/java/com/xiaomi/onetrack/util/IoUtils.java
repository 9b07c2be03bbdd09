package com.xiaomi.onetrack.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.zip.GZIPOutputStream;

public class IoUtils {
    public static void closeQuietly(BufferedWriter a0) {}
    public static void closeQuietly(FileWriter a0) {}
    public static void closeQuietly(BufferedReader a0) {}
    public static void closeQuietly(FileReader a0) {}
    public static void closeQuietly(ByteArrayOutputStream a0) {}
    public static void closeQuietly(GZIPOutputStream a0) {}
    public static byte[] readBytes(InputStream a0) { return null; }
    public static void closeQuietly(InputStream a0) {}
    public static void closeQuietly(OutputStream a0) {}
    public static void disconnect(HttpURLConnection a0) {}
    public static String toHexString(byte[] a0) { return null; }
}
