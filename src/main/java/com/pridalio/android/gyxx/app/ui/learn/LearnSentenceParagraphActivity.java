package com.pridalio.android.gyxx.app.ui.learn;

// SKELETON
public class LearnSentenceParagraphActivity {
}
