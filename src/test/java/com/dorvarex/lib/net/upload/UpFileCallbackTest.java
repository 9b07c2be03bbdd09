/*
 * Posts a multipart upload to a LocalHttpServer with UpFileCallback, then makes a call to a
 * loopback port expected to refuse it. Each time it checks that the listener gets either the
 * response text or an error, on the main thread. waitFor polls while idling the Robolectric main
 * looper so that callbacks posted there run.
 */
package com.dorvarex.lib.net.upload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dorvarex.lib.net.okhttp.LocalHttpServer;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UpFileCallbackTest {

    @Test
    public void deliversTheUploadAnswerOrTheErrorOnTheMainThread() throws Exception {
        // Slot 0 holds the success text and slot 1 the failure message; arrays let the anonymous
        // listener write values the test reads.
        final String[] got = new String[2];
        final boolean[] onMain = {false};
        UpLoadResponseCallback listener = new UpLoadResponseCallback() {
            @Override
            public void onSuccess(String responseStr) {
                got[0] = responseStr;
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(String errorMsg) {
                got[1] = errorMsg;
                onMain[0] = Looper.myLooper() == Looper.getMainLooper();
            }
        };
        OkHttpClient client = new OkHttpClient();
        try (LocalHttpServer server = new LocalHttpServer("{\"url\":\"a.png\"}")) {
            // A form with a single "file" part named a.png holding three bytes.
            RequestBody body = new MultipartBody.Builder().setType(MultipartBody.FORM)
                    .addFormDataPart("file", "a.png", RequestBody.create(MediaType.parse("image/png"), new byte[]{1, 2, 3}))
                    .build();
            client.newCall(new Request.Builder().url(server.url()).post(body).build()).enqueue(new UpFileCallback(listener));
            waitFor(got);
            assertEquals("{\"url\":\"a.png\"}", got[0]);
            assertNull(got[1]);
            assertTrue(onMain[0]);
            // The method and path are checked with startsWith.
            assertTrue(server.lastRequestLine.startsWith("POST /api"));
        }
        // Only the success slot needs a reset: got[1] is still null from the first call, so
        // waitFor waits for the new answer.
        got[0] = null;
        onMain[0] = false;
        // the server is closed now: the call fails
        client.newCall(new Request.Builder().url("http://127.0.0.1:1/api").build()).enqueue(new UpFileCallback(listener));
        waitFor(got);
        assertNull(got[0]);
        assertNotNull(got[1]);
        assertTrue(onMain[0]);
    }

    /**
     * Returns after 10 seconds without asserting; the assertions after each call catch a timeout.
     */
    private static void waitFor(String[] got) throws InterruptedException {
        long end = System.nanoTime() + 10_000_000_000L;
        // Stops as soon as either slot is filled.
        while (got[0] == null && got[1] == null && System.nanoTime() < end) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
    }
}
