package com.pridalio.android.gyxx.app.ui.record;

// SKELETON
public interface UERecordDetailNavigator {
}
