package com.wellenor.prison.mvp.presenter;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.ui.activity.RegisterActivity;

import cn.rongcloud.rce.testing.RceTestServer;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * The registration form's identity-card face check: the card photo goes to the face service, which can't be had
 * (its host is fixed in code); the failure is told as RxEasyHttp's ApiException reads it (a message and its code)
 * and the card slot is cleared for another photo.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class RegisterPresenterTest {

    /** The face service's requests go through the chat kit's data layer, which comes up with the app's config. */
    private final RceTestServer chatServer = new RceTestServer();

    @After
    public void stop() {
        // Stopped after each test so the server doesn't outlive it.
        chatServer.shutdown();
    }

    @Test
    public void anUnreachableFaceServiceIsReportedWithItsCodeAndTheCardIsCleared() throws Exception {
        chatServer.start();
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The form is launched for a result (request code 5), so its intent is taken from the
        // for-result queue.
        RegisterActivity.Companion.launchForResult(host, 5, false);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        RegisterActivity form = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        File card = new File(form.getFilesDir(), "id_front.jpg");
        // The file only needs to exist with some content; the face service never gets to read it.
        try (FileOutputStream out = new FileOutputStream(card)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        }
        // Set first, so that clearing it afterwards can be seen.
        form.setIdFrontFile(card);
        // Drops toasts from the form's setup, so only the check's failure is read.
        ShadowToast.reset();
        form.presenter.initIDCardRegister(card);

        String[] toast = {null};
        // The request fails off the test thread; this polls until a toast appears.
        RceTestServer.await(() -> (toast[0] = RouterTestSupport.latestToast()) != null);
        // Message, then "--错误码:", then a code from 1000 to 1099.
        assertTrue(toast[0], toast[0].matches(".+--错误码:10\\d\\d"));
        assertNull(form.getIdFrontFile());
    }
}
