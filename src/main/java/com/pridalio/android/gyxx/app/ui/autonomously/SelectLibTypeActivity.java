package com.pridalio.android.gyxx.app.ui.autonomously;

// SKELETON
public class SelectLibTypeActivity {
}
