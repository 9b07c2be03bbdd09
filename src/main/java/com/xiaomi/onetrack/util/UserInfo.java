package com.xiaomi.onetrack.util;

public class UserInfo {
    public Object getDynamicParams() { return null; }
}
