// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the picked date and time. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
