package com.pridalio.android.gyxx.app.widget.navigation;

// SKELETON
public class CustomViewPager {
}
