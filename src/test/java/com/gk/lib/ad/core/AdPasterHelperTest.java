/*
 * Loads a "stream" ad through AdPasterHelper into a container holding one old view, then drains
 * the main looper. It calls onResume and checks the container is empty. This shows the load clears
 * the old ad and resuming does not add anything back.
 */
package com.gk.lib.ad.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AdPasterHelperTest {

    @Test
    public void aStreamAdLoadClearsTheOldAdAndEndsWithAnEmptyContainer() {
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        // The single plain child stands for the previous ad; a count of 0 at the end proves it was
        // removed.
        container.addView(new View(activity));
        AdPasterHelper helper = new AdPasterHelper(activity);
        helper.onCreate();

        helper.initAd(container, "stream");
        ShadowLooper.idleMainLooper();
        // onResume runs only after the load has settled, so the check also covers the resume path
        // leaving the emptied container alone.
        helper.onResume();

        assertEquals(0, container.getChildCount());
    }
}
