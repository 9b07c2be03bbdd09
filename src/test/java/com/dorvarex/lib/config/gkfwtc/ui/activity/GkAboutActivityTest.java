package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * "About" of a function (the extension menu's 关于): the function type picks the name shown, the version is the app's.
 * The menu opens it through its route with the function type in the bundle; the route is open to everyone.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkAboutActivityTest {

    /**
     * An Integer, so a caller can leave the function type out of the bundle altogether.
     */
    private static GkAboutActivity open(Integer functionType) {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        if (functionType != null) {
            bundle.putInt("functionType", functionType);
        }
        // Opened through the route rather than a direct intent, so the route's registration and
        // its open access are covered too.
        SkipRouterUtil.skipGreen("/gkfwtc/about", bundle);
        Intent intent = RouterTestSupport.nextStarted(app);
        return Robolectric.buildActivity(GkAboutActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheFunctionNameAndTheAppVersion() {
        // Function type 4 is the one whose name is 会务.
        GkAboutActivity activity = open(4);
        assertEquals("会务", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("版本V3.9.5", ((TextView) activity.findViewById(R.id.tvVersion)).getText().toString());
        // The page title is the shared about string, whatever the function type.
        assertEquals(activity.getString(R.string.rce_me_about), activity.getTitleCenterTextView().getText().toString());
    }
}
