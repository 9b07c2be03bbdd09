/*
 * Checks that FaceCollectCameraActivity opens through its static navigator with the given request
 * code and shows a shutter button with the expected label. Robolectric provides no preview
 * surface, so no camera is open, and clicking the shutter must leave the screen open.
 */
package com.gk.lib.face.ui.camera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceCollectCameraActivityTest {

    /**
     * Finds the shutter as the first Button among the direct children of the layout root under
     * android.R.id.content. Buttons nested deeper are not searched, and if there is none it fails
     * with an AssertionError.
     */
    private static Button shutterOf(Activity screen) {
        ViewGroup root = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < root.getChildCount(); i++) {
            View child = root.getChildAt(i);
            if (child instanceof Button) {
                return (Button) child;
            }
        }
        throw new AssertionError("no shutter button");
    }

    @Test
    public void opensFromItsNavigatorWithTheShutterAndShootsNothingWithoutAPreview() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        FaceCollectCameraActivity.navigator(host, 5);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The request code given to navigator comes back unchanged, so navigator must start the
        // screen for a result.
        assertEquals(5, started.requestCode);

        FaceCollectCameraActivity screen = Robolectric.buildActivity(FaceCollectCameraActivity.class, started.intent).setup().get();
        Button shutter = shutterOf(screen);
        // Compares the exact label text, so changing the button's string breaks this test.
        assertEquals("拍照", shutter.getText().toString());

        // No preview surface came up, so no camera is open: the shutter takes nothing and the screen stays.
        shutter.performClick();
        // isFinishing is still false, so the click neither took a picture nor finished with a
        // result.
        assertFalse(screen.isFinishing());
    }
}
