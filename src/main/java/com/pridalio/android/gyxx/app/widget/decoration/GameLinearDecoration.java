package com.pridalio.android.gyxx.app.widget.decoration;

// SKELETON
public class GameLinearDecoration {
}
