package com.pridalio.android.gyxx.app.widget.refreshlib.header;

// SKELETON
public class RefreshHeaderBase {
}
