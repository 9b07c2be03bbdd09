package com.pridalio.android.gyxx.app.utils;

// SKELETON
public class StatusBarUtil {
}
