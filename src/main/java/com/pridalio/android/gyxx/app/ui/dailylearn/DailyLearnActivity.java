package com.pridalio.android.gyxx.app.ui.dailylearn;

// SKELETON
public class DailyLearnActivity {
}
