// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Told each time a wheel of the time picker moves. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
