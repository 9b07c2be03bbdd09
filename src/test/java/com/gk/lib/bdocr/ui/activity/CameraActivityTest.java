/*
 * Opens the ID card camera through IDCardExt and checks what each card side gets. openIdCardReg
 * launches from a ComponentActivity host and returns the recorded intent after checking its target
 * class. That intent is built into a CameraActivity, whose first Button directly under the content
 * root is taken as the shutter. The front side must target idFront.jpg in the given folder and
 * show the portrait-side label. The back side targets idBack.jpg, and clicking its shutter leaves
 * the screen open.
 */
package com.gk.lib.bdocr.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.wellenor.prison.utils.IDCardExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.io.File;

/** The ID card camera, opened the way the prison's registration screens open it (IDCardExt.openIdCardReg). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CameraActivityTest {

    /**
     * AndroidX rejects registerForActivityResult once the host has reached STARTED. The controller
     * is therefore only created first, the launcher registered, and only then is the host started
     * and resumed.
     */
    private static Intent openIdCardReg(boolean front, File dir) {
        ActivityController<ComponentActivity> controller = Robolectric.buildActivity(ComponentActivity.class).create();
        ComponentActivity host = controller.get();
        ActivityResultLauncher<Intent> launcher =
                host.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> { });
        controller.start().resume();
        IDCardExt.INSTANCE.openIdCardReg(host, front, dir, launcher);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(CameraActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Searches only the direct children of the content view's root layout and returns the first
     * Button. A shutter nested deeper would not be found, and the search fails with an
     * AssertionError.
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
    public void theFrontSideOpensWithThePortraitShutterAndTheFrontFile() {
        // Only the path string is compared and no picture is taken, so the folder need not exist.
        File dir = new File("/tmp/idcards");
        Intent intent = openIdCardReg(true, dir);
        assertEquals(new File(dir, "idFront.jpg").getAbsolutePath(), intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH));

        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        assertEquals("拍摄身份证人像面", shutterOf(screen).getText().toString());
    }

    @Test
    public void theBackSideAsksForTheEmblemAndTheShutterTakesNothingWithoutACamera() {
        Intent intent = openIdCardReg(false, new File("/tmp/idcards"));
        assertTrue(intent.getStringExtra(CameraActivity.KEY_OUTPUT_FILE_PATH).endsWith("idBack.jpg"));

        CameraActivity screen = Robolectric.buildActivity(CameraActivity.class, intent).setup().get();
        Button shutter = shutterOf(screen);
        assertEquals("拍摄身份证国徽面", shutter.getText().toString());
        shutter.performClick();
        // No picture can be taken without a camera, so the click must not finish the screen.
        assertFalse(screen.isFinishing());
    }
}
