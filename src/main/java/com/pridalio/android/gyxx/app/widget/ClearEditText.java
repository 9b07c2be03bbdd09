package com.pridalio.android.gyxx.app.widget;

// SKELETON
public class ClearEditText {
}
