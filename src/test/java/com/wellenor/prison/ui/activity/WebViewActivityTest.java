/*
 * Drives WebViewActivity under Robolectric: before each test the prison application is set up by
 * hand, then the screen is built from the intent that WebViewActivity.Companion.launch starts from
 * a throwaway host activity, so it receives the same extras a real caller sends. The tests check
 * the title and loaded address when online, the error view replacing the web view when offline, a
 * gallery pick reaching the page's upload callback without altering the source file, and a camera
 * photo still being found after the screen is recreated.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.wellenor.prison.R;
import com.wellenor.prison.api.ApiConfig;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.ui.wedgit.ProgressWebView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

/** The prison pages' web screen, opened the way the meeting form opens the meeting notice. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class WebViewActivityTest {

    private static final String NOTICE = ApiConfig.INSTANCE.getMeetingNotificationDetail() + "?jailName=%E4%B8%80%E7%9B%91";

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        // The Robolectric application is handed over before onCreate so the prison setup runs
        // against the test's own application.
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        // FileProvider keeps the roots it first found for an authority, but each test has its own folders.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
    }

    private static Activity open() {
        return screen().get();
    }

    /**
     * The launch intent is captured from the host rather than built here, and setup() runs create
     * through resume; the controller is returned so a test can recreate the screen.
     */
    private static ActivityController<WebViewActivity> screen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        WebViewActivity.Companion.launch(host, NOTICE, "远程会见须知", 0);
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    private static void writePicture(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A real 40 by 30 PNG at quality 100 gives the upload code a decodable image to read
            // and shrink.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    @Test
    public void onlineTheNoticeLoadsUnderItsTitle() {
        Activity screen = open();
        assertEquals("远程会见须知", ((TextView) screen.findViewById(R.id.tv_main_title)).getText().toString());
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(View.VISIBLE, web.getVisibility());
        // The test expects the loaded address to carry the jail name decoded, although NOTICE
        // holds it percent-encoded.
        assertEquals(ApiConfig.INSTANCE.getMeetingNotificationDetail() + "?jailName=一监", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void offlineAnErrorPageStandsInAndNothingLoads() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the screen sees the device as offline before it is created.
        shadowOf(cm).setActiveNetworkInfo(null);
        Activity screen = open();
        WebView web = screen.findViewById(R.id.web_view);
        assertEquals(View.GONE, web.getVisibility());
        assertNull(shadowOf(web).getLastLoadedUrl());
        // Exactly one child is expected under ll_base_content once the web view is hidden.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.ll_base_content)).getChildCount());
    }

    /** A gallery picture goes up as a shrunk copy; the user's own picture stays as it was. */
    @Test
    public void aGalleryPictureGoesUpAsACopyAndTheOriginalIsKept() throws IOException {
        WebViewActivity screen = (WebViewActivity) open();
        File original = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "holiday.png");
        writePicture(original);
        // The bytes are captured before the result arrives, so the later comparison shows the file
        // was not rewritten in place.
        byte[] before = Files.readAllBytes(original.toPath());
        // A lambda can only capture effectively final locals, so a one-slot array holds the Uri
        // array the screen passes back.
        Uri[][] sent = new Uri[1][];
        ((ProgressWebView) screen.findViewById(R.id.web_view)).setMUploadCallbackAboveL(v -> sent[0] = v);

        // The picker is skipped and its result delivered straight to the screen.
        screen.onActivityResult(screen.getCHOOSE_PHOTO_CODE(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(original)));

        assertArrayEquals(before, Files.readAllBytes(original.toPath()));
        // Exactly one Uri reaches the page for one picked picture.
        assertEquals(1, sent[0].length);
    }

    /** The screen may be rebuilt while the camera app is open; the photo that then comes back is still taken up. */
    @Test
    public void aPhotoTakenWhileTheScreenWasRebuiltIsTakenUp() throws IOException {
        // With camera permission already granted, requestPermission goes straight to the capture
        // intent instead of asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<WebViewActivity> controller = screen();
        // The name passed here is the file name the test expects the photo to be saved under.
        controller.get().requestPermission("upload(1).jpg", controller.get().getTAKE_PHOTO_CODE(), false);
        Intent camera = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The test writes the picture itself where the screen is expected to have pointed the
        // camera, in the photo folder of the external cache.
        File photo = new File(new File(controller.get().getExternalCacheDir(), "photo"), "upload(1).jpg");
        writePicture(photo);

        // recreate destroys the instance and builds a new one; the result then goes to the new
        // instance with null data, as the screen must find the photo from saved state, not from
        // the intent.
        WebViewActivity rebuilt = controller.recreate().get();
        rebuilt.onActivityResult(rebuilt.getTAKE_PHOTO_CODE(), Activity.RESULT_OK, null);

        assertNotNull(rebuilt.getImageFile());
        // The rebuilt screen must point at the same absolute path the first instance chose.
        assertEquals(photo.getAbsolutePath(), rebuilt.getImageFile().getAbsolutePath());
    }
}
