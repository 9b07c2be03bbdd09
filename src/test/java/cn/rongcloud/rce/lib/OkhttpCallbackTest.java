/*
 * Tests of OkhttpCallback and the TaskManager config sync under Robolectric with a bare
 * Application. The first test builds a 200 response whose body source records every thread that
 * reads it. It calls onResponse on a separate thread, then idles the main looper. The body must
 * reach onSuccessOnUiThread intact, and no recorded read may have run on the main thread. The
 * second test serves one config answer from MockWebServer and checks that syncConfigIfNeed(null)
 * still leaves SettingTask using TaskManager's dispatcher.
 */
package cn.rongcloud.rce.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.os.Looper;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.rce.lib.config.EABConfig;
import cn.rongcloud.rce.testing.RceTestServer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The face service's callback: the answer reaches the screen on the UI thread, its body read off it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OkhttpCallbackTest {

    @Test
    public void theAnswersBodyIsReadOnTheNetworkThreadAndHandedToTheUiThread() throws Exception {
        // TaskManager is initialised only when no earlier test has done so; this test itself sends
        // no request to the port-9 address.
        if (TaskManager.getInstance() == null) {
            TaskManager.init(RuntimeEnvironment.getApplication(), new EABConfig.Builder().setAppServer("http://127.0.0.1:9/").build());
        }
        List<Thread> readers = new CopyOnWriteArrayList<>();
        // ForwardingSource wraps the in-memory buffer so that every read call records the current
        // thread before delegating.
        BufferedSource source = Okio.buffer(new ForwardingSource(new Buffer().writeUtf8("{\"result\":[]}")) {
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                readers.add(Thread.currentThread());
                return super.read(sink, byteCount);
            }
        });
        Response response = new Response.Builder().request(new Request.Builder().url("http://127.0.0.1:9/verify").build())
                .protocol(Protocol.HTTP_1_1).code(200).message("OK")
                .body(ResponseBody.create(MediaType.parse("application/json"), -1, source)).build();
        // A one-element array lets the anonymous callback store the string it receives.
        String[] shown = new String[1];
        OkhttpCallback callback = new OkhttpCallback() {
            @Override
            public void onSuccessOnUiThread(Call call, Response answer) {
                try {
                    shown[0] = answer.body().string();
                } catch (IOException e) {
                    throw new AssertionError(e);
                }
            }
        };
        // onResponse is called on a plain thread that plays OkHttp's network thread, and join
        // waits for it to return.
        Thread network = new Thread(() -> {
            try {
                callback.onResponse(null, response);
            } catch (IOException e) {
                throw new AssertionError(e);
            }
        });
        network.start();
        network.join();
        // Work that the callback posted to the main looper runs only when the looper is idled, so
        // shown[0] is checked only after this call.
        ShadowLooper.idleMainLooper();

        assertEquals("{\"result\":[]}", shown[0]);
        // At least one read has to be recorded, otherwise the loop below would pass without
        // checking anything.
        assertFalse(readers.isEmpty());
        for (Thread reader : readers) assertFalse(reader == Looper.getMainLooper().getThread());
    }

    @Test
    public void aConfigSyncWithoutACallbackStillSetsTheTasksUp() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setHeader("Content-Type", "application/json")
                .setBody("{\"code\":10000,\"message\":\"success\",\"result\":" + RceTestServer.CONFIG + "}"));
        server.start();
        try {
            // As the app's start does: the config sync caches addresses through CacheManager.
            CacheManager.getInstance().init(RuntimeEnvironment.getApplication());
            TaskManager.init(RuntimeEnvironment.getApplication(), new EABConfig.Builder().setAppServer(server.url("/").toString()).build());
            // With a null callback the sync must still finish its setup without having anyone to
            // report to.
            TaskManager.getInstance().syncConfigIfNeed(null);
            // Polls until SettingTask's dispatcher field is the very instance TaskManager returns.
            RceTestServer.await(() -> SettingTask.getInstance().taskDispatcher == TaskManager.getInstance().getDispatcher());
        } finally {
            // In finally, so the mock server stops even when the await fails.
            server.shutdown();
        }
    }
}
