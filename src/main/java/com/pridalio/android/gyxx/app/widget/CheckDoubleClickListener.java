package com.pridalio.android.gyxx.app.widget;

// SKELETON
public interface CheckDoubleClickListener {
}
