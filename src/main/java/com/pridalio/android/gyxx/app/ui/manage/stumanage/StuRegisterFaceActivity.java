package com.pridalio.android.gyxx.app.ui.manage.stumanage;

// SKELETON
public class StuRegisterFaceActivity {
}
