package com.pridalio.android.gyxx.app.widget.dialogs;

// SKELETON
public class DialogScaleView {
}
