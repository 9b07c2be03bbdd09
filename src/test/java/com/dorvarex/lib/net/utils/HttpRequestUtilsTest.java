/*
 * Calls HttpRequestUtils' GET and POST helpers against a LocalHttpServer with the same two
 * parameters. It checks where the parameters travel, using the request line and body the server
 * recorded, and what reaches the callback. Outcome records the result, and await polls while
 * idling the main looper until it arrives, failing after 10 seconds.
 */
package com.dorvarex.lib.net.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dorvarex.lib.net.okhttp.CommonResponseCallback;
import com.dorvarex.lib.net.okhttp.LocalHttpServer;
import com.dorvarex.lib.net.okhttp.RequestParams;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The plain request helpers: where the parameters go and what reaches the callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpRequestUtilsTest {

    /**
     * Unlike the listener in CommonJsonCallbackTest, this one records only the result, not the
     * thread it arrived on.
     */
    private static final class Outcome implements CommonResponseCallback {
        volatile Object success;
        volatile String failure;
        volatile boolean done;

        /**
         * done is set after the value, so await's caller reads a filled result.
         */
        @Override public void onFailure(String error) { failure = error; done = true; }
        @Override public void onSuccess(Object object) { success = object; done = true; }

        /**
         * await returns this so a test can chain await().success.
         */
        Outcome await() throws InterruptedException {
            long end = System.nanoTime() + 10_000_000_000L;
            while (!done && System.nanoTime() < end) {
                Thread.sleep(10);
                ShadowLooper.idleMainLooper();
            }
            assertTrue("no answer from the request", done);
            return this;
        }
    }

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * The assertions expect grant_type before refresh_token, the order in which they are put.
     */
    private static RequestParams params(String token) {
        RequestParams params = new RequestParams();
        params.put("grant_type", "refresh_token");
        params.put("refresh_token", token);
        return params;
    }

    @Test
    public void getSendsTheParametersInTheQuery() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("plain")) {
            Outcome outcome = new Outcome();
            // The space in "r 1" must be encoded as %20 in the query.
            HttpRequestUtils.getRequest(server.url(), params("r 1"), outcome);
            // No class is passed, so the raw body comes back.
            assertEquals("plain", outcome.await().success);
            assertEquals("GET /api?grant_type=refresh_token&refresh_token=r%201 HTTP/1.1", server.lastRequestLine);
        }
    }

    @Test
    public void postSendsTheParametersAsAFormAndParsesTheAnswer() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("{\"code\":200,\"data\":\"ok\",\"msg\":\"done\"}")) {
            Outcome outcome = new Outcome();
            // Given a class, the POST helper parses the answer into it.
            HttpRequestUtils.postRequest(server.url(), params("r1"), outcome, BaseGkfwtcResponse.class);
            BaseGkfwtcResponse<?> response = (BaseGkfwtcResponse<?>) outcome.await().success;
            assertEquals("ok", response.getModel());
            assertEquals("POST /api HTTP/1.1", server.lastRequestLine);
            // The body is form-encoded, and LocalHttpServer reads it using the request's
            // Content-Length.
            assertEquals("grant_type=refresh_token&refresh_token=r1", server.lastRequestBody);
        }
    }
}
