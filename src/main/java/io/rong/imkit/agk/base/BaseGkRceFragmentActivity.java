package io.rong.imkit.agk.base;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.dorvarex.lib.config.platform.utils.ScreenAdaptUtilKt;
import com.dorvarex.lib.config.platform.utils.StatusBarUtilsKt;

/**
 * Base of the chat screens (kit, search, meeting): status bar and screen adaptation, for screens
 * that host fragments.
 */
public class BaseGkRceFragmentActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.initStatusBaseBar(this);
        // Adaptation is applied after super.onCreate, so it is in place before subclasses inflate
        // their layout.
        ScreenAdaptUtilKt.setScreenAdaptDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adaptation is reset on destroy so it does not carry over to the next screen.
        ScreenAdaptUtilKt.resetScreenAdaptOrientation(this);
    }
}
