package com.pridalio.android.gyxx.app.ui.manage.stuattence.adapter;

// SKELETON
public class AttenceAdapter {
}
