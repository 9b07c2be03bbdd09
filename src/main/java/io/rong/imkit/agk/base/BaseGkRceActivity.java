package io.rong.imkit.agk.base;

import android.app.Activity;
import android.os.Bundle;

import com.dorvarex.lib.config.platform.utils.ScreenAdaptUtilKt;
import com.dorvarex.lib.config.platform.utils.StatusBarUtilsKt;

/**
 * Base for plain activities that need the shared status bar and screen adaptation.
 */
public class BaseGkRceActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtilsKt.initStatusBaseBar(this);
        // Adaptation is applied after super.onCreate and before any subclass sets its content
        // view.
        ScreenAdaptUtilKt.setScreenAdaptDefault(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adaptation is reset on destroy so it does not carry over to the next screen.
        ScreenAdaptUtilKt.resetScreenAdaptOrientation(this);
    }
}
