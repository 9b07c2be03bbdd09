package com.pridalio.android.gyxx.app.ui.home.activity;

// SKELETON
public class MyLearnActivity {
}
