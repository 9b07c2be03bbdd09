package com.norrinix;

public class PermissionList {
    public static void parse(String a0) {}
}
