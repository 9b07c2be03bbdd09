package com.pridalio.android.gyxx.app.ui.unifiedtest.decoration;

// SKELETON
public class UnifiedTestGridDecoration {
}
