/*
 * Checks, through the pin-creation screen, that the camera intent's output URI comes from the
 * app's FileProvider and that the provider resolves it to a real file. Setup starts the local
 * server, signs in, grants camera and storage permissions, and points both external storage and
 * the public folders at a temporary folder. The test takes the attach dialog's photograph button
 * and reads EXTRA_OUTPUT from the started intent. It then writes three bytes to the matching file
 * in Pictures and queries the provider for that file's name and size. The server is shut down
 * after each test.
 */
package cn.rongcloud.rce.kit.agk.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.database.Cursor;

import java.io.File;
import java.io.FileOutputStream;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.pin.PinCreateActivity;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

/**
 * The app's file provider (the manifest's "<package>.FileProvider"): a new pin's camera action hands the camera an
 * address of it, standing for the photo file in the pictures folder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GkCompatibleProviderTest {
    /**
     * Local server the app signs in against; it is started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;
    @Rule
    public final TemporaryFolder storage = new TemporaryFolder();

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // The application the router works with after sign-in; permissions are granted on it and
        // its content resolver runs the query.
        app = RouterTestSupport.currentApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // As on a phone, the public folders (Pictures, ...) lie in the shared storage.
        ShadowEnvironment.setExternalStorageDirectory(storage.getRoot().toPath());
        // Both roots point at the rule's temporary folder, so the Pictures directory resolves
        // inside it and is deleted with it after the test.
        ShadowEnvironment.setExternalStoragePublicDirectory(storage.getRoot().toPath());
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theCameraOfANewPinGetsAnAddressOfTheAppsFileProviderForItsPhoto() throws Exception {
        PinCreateActivity create = Robolectric.buildActivity(PinCreateActivity.class).setup().get();
        // Opens the attach chooser dialog; its photograph button is what starts the camera intent.
        create.onAttachClick(create.findViewById(R.id.iv_set_pin_attach));
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.photographBtn).performClick();

        Intent camera = shadowOf(create).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri photo = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", photo.getScheme());
        assertEquals(app.getPackageName() + ".FileProvider", photo.getAuthority());

        // The address stands for the photo file in the pictures folder: once the camera has written it, the
        // provider reports its name and size.
        File written = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), photo.getLastPathSegment());
        try (FileOutputStream out = new FileOutputStream(written)) {
            out.write(new byte[]{1, 2, 3});
        }
        try (Cursor cursor = app.getContentResolver().query(photo, null, null, null, null)) {
            assertTrue(cursor.moveToFirst());
            assertEquals(written.getName(), cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
            // Three bytes were written, so the SIZE column must read 3.
            assertEquals(3, cursor.getLong(cursor.getColumnIndex(OpenableColumns.SIZE)));
        }
    }
}
