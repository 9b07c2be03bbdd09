/*
 * Each test makes a real OkHttp call to a LocalHttpServer, or to a port where nothing listens, and
 * hands the response to CommonJsonCallback with an Outcome listener that records it. fetch
 * enqueues the call, then polls while idling the Robolectric main looper so that callbacks posted
 * to the main thread get to run. It also asserts that the listener answered and that it ran on the
 * main thread. Each test then checks what the listener got: a parsed object, the raw text or a
 * failure string.
 */
package com.dorvarex.lib.net.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;

import java.net.ServerSocket;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommonJsonCallbackTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own client.
     */
    private final OkHttpClient client = new OkHttpClient();

    @org.junit.Before
    public void initUtilCode() {
        // In the app utilcode's own start-up provider (from its AAR manifest) does this before
        // LogUtils is first used; the test manifest does not carry library providers.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** What the listener got, and whether it got it on the main thread. */
    private static final class Outcome implements CommonResponseCallback {
        /**
         * These fields are volatile so the polling loop in fetch sees writes from whichever thread
         * the callback runs on.
         */
        volatile Object success;
        volatile String failure;
        volatile boolean onMain;
        /**
         * Both callbacks set done last, after the result and the thread flag, so once done reads
         * true the other fields are already filled.
         */
        volatile boolean done;

        @Override
        public void onFailure(String error) {
            failure = error;
            // Records whether the callback ran on the main looper; fetch asserts this for every
            // outcome, success or failure.
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }

        @Override
        public void onSuccess(Object object) {
            success = object;
            onMain = Looper.myLooper() == Looper.getMainLooper();
            done = true;
        }
    }

    /**
     * The class argument is passed straight to CommonJsonCallback; the tests pass
     * BaseGkfwtcResponse.class to get a parsed object and null to get the raw body text.
     */
    private Outcome fetch(String url, Class<?> clazz) throws InterruptedException {
        Outcome outcome = new Outcome();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new CommonJsonCallback(outcome, clazz));
        // The deadline is 10_000_000_000 ns, that is 10 seconds, after which the done assertion
        // below fails.
        long end = System.nanoTime() + 10_000_000_000L;
        while (!outcome.done && System.nanoTime() < end) {
            Thread.sleep(10);
            // Robolectric's main looper runs posted tasks only when idled, so without this a
            // callback posted to the main thread would never run and the loop would time out.
            ShadowLooper.idleMainLooper();
        }
        assertTrue("no answer from the callback", outcome.done);
        assertTrue("answer not delivered on the main thread", outcome.onMain);
        return outcome;
    }

    @Test
    public void parsesTheBodyIntoTheAskedClassOnTheMainThread() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("{\"code\":200,\"data\":\"ok\",\"message\":\"\",\"msg\":\"done\"}")) {
            Outcome outcome = fetch(server.url(), BaseGkfwtcResponse.class);
            // success is typed Object; its runtime class is the one passed to fetch.
            BaseGkfwtcResponse<?> response = (BaseGkfwtcResponse<?>) outcome.success;
            assertTrue(response.isSuccess());
            assertEquals("ok", response.getModel());
            assertEquals("done", response.getMessage());
            // LocalHttpServer stores the first line the client sent, which shows the method and
            // that the path /api was kept.
            assertEquals("GET /api HTTP/1.1", server.lastRequestLine);
        }
    }

    @Test
    public void withoutAClassHandsOnTheRawText() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer("plain text")) {
            // With a null class the body comes back as its plain text, unparsed.
            assertEquals("plain text", fetch(server.url(), null).success);
        }
    }

    @Test
    public void blankNullAndBrokenBodiesBecomeFailures() throws Exception {
        // A body of only spaces gives "objectNull", as does the JSON literal null when a class is
        // given.
        try (LocalHttpServer server = new LocalHttpServer("   ")) {
            assertEquals("objectNull", fetch(server.url(), null).failure);
        }
        try (LocalHttpServer server = new LocalHttpServer("null")) {
            assertEquals("objectNull", fetch(server.url(), BaseGkfwtcResponse.class).failure);
        }
        // The truncated JSON "[1,2" cannot be parsed and is reported as "objectJsonError".
        try (LocalHttpServer server = new LocalHttpServer("[1,2")) {
            assertEquals("objectJsonError", fetch(server.url(), BaseGkfwtcResponse.class).failure);
        }
    }

    @Test
    public void aConnectionErrorReachesTheListenerAsItsMessage() throws Exception {
        int port;
        // Binding port 0 picks a free port; closing the socket straight after leaves nothing
        // listening there, so the call fails to connect.
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        Outcome outcome = fetch("http://127.0.0.1:" + port + "/api", BaseGkfwtcResponse.class);
        assertNotNull(outcome.failure);
        // assertSame with null checks that onSuccess was never called on the failure path.
        assertSame(null, outcome.success);
    }
}
