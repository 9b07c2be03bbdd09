// Stand-in for Android-PickerView 4.1.x (com.bigkoo.pickerview), written from the app's calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

/** Given the inflated custom layout, so the caller can wire its own buttons. */
public interface CustomListener {
    void customLayout(View v);
}
