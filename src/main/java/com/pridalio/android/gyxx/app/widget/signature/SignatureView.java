package com.pridalio.android.gyxx.app.widget.signature;

// SKELETON
public class SignatureView {
}
