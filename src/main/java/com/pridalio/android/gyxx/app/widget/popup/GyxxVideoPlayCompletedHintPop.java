package com.pridalio.android.gyxx.app.widget.popup;

// SKELETON
public class GyxxVideoPlayCompletedHintPop {
}
