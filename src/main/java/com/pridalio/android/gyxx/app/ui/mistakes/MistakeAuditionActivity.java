package com.pridalio.android.gyxx.app.ui.mistakes;

// SKELETON
public class MistakeAuditionActivity {
}
