package com.pridalio.android.gyxx.app.widget.refreshlib;

// SKELETON
public class GlobalRefresh {
}
