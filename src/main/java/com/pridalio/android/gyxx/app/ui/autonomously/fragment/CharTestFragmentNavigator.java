/*
 * Channel through which the view model pushes elapsed seconds to the fragment.
 */
package com.pridalio.android.gyxx.app.ui.autonomously.fragment;

public interface CharTestFragmentNavigator {

    void updateTime(int content);
}
