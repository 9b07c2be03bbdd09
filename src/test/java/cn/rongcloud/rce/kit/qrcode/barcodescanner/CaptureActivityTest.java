package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The QR scanner the chat list's "scan" entry opens (ChatsFragment starts it with a plain intent). The camera's
 * frames can't be had here: the test covers what opens around it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class CaptureActivityTest {

    @Test
    public void withTheCameraAllowedTheScannerAndThePicturePickerShow() {
        Application app = RuntimeEnvironment.getApplication();
        // The camera permission is granted before setup, because the screen is built during setup.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        // The controller is kept so that the screen can be taken down afterwards.
        org.robolectric.android.controller.ActivityController<CaptureActivity> controller =
                Robolectric.buildActivity(CaptureActivity.class, new Intent(app, CaptureActivity.class)).setup();
        CaptureActivity scan = controller.get();
        // The finally block destroys the screen even when an assertion fails.
        try {
            assertNotNull(scan.findViewById(R.id.zxing_barcode_scanner));
            assertNotNull(scan.findViewById(R.id.zxing_barcode_picture));
            assertFalse(scan.isFinishing());
        } finally {
            // It listens on the app's event bus until destroyed.
            controller.pause().stop().destroy();
        }
    }
}
