/*
 * Tests of HttpDownManager against a local MockWebServer serving a 20 000-byte body. download
 * builds a DownInfo with the address, save path, bytes already saved and a recording listener,
 * then starts it and pumps the main looper until the listener hears complete or error. Heard turns
 * every listener call into a token, so each test compares the full order of calls as one string.
 * The stop test drives startDown and stopDown itself, and it waits for the thread named "download"
 * to end before it checks the final state.
 */
package com.dorvarex.lib.config.gkfwtc.utils.download;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The app's downloads (the update package): a file arrives whole from its address and the listener hears start and
 * completion on the main thread; a saved part goes on with a range request; a refused download ends in error; a
 * stopped one stays stopped.
 * The file is served from this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpDownManagerTest {

    /**
     * A fresh server per test, so each test's enqueued answer and the requests it records stay
     * separate.
     */
    private MockWebServer server;
    /**
     * Body served by the tests and compared byte for byte against the saved file.
     */
    private byte[] content;

    /**
     * Records callbacks as "name;" tokens in order of arrival; updateProgress adds nothing, so
     * progress ticks never change the compared string.
     */
    private static class Heard extends HttpProgressOnNextListener<DownInfo> {
        final StringBuilder events = new StringBuilder();

        @Override
        public void onNext(DownInfo info) {
            events.append("next;");
        }

        @Override
        public void onStart() {
            events.append("start;");
        }

        @Override
        public void onComplete() {
            events.append("complete;");
        }

        @Override
        public void updateProgress(long readLength, long countLength) {
        }

        @Override
        public void onError(Throwable e) {
            events.append("error;");
        }

        @Override
        public void onPuase() {
            events.append("pause;");
        }

        @Override
        public void onStop() {
            events.append("stop;");
        }
    }

    @Before
    public void setUp() throws IOException {
        server = new MockWebServer();
        server.start();
        // A filled array with no repeating short pattern at round offsets: byte 5000 is (5000·31)
        // mod 256 = 120, so a resumed part written at the wrong offset would not match.
        content = new byte[20_000];
        for (int i = 0; i < content.length; i++) {
            content[i] = (byte) (i * 31);
        }
    }

    @After
    public void tearDown() throws IOException {
        server.shutdown();
    }

    /**
     * alreadySaved becomes the DownInfo's read length, which the manager turns into the Range
     * header; 0 means a fresh download with no Range header.
     */
    private DownInfo download(String path, File target, long alreadySaved, Heard heard) {
        DownInfo info = new DownInfo();
        info.setUrl(server.url(path).toString());
        info.setSavePath(target.getAbsolutePath());
        info.setReadLength(alreadySaved);
        info.setListener(heard);
        HttpDownManager.getInstance().startDown(info);
        // Waits at most ten seconds; when time runs out the DownInfo is still returned and the
        // assertions on it fail.
        long end = System.currentTimeMillis() + 10_000;
        // The state is set just before the listener's last call is posted: wait for that call.
        while (System.currentTimeMillis() < end && !heard.events.toString().matches(".*(complete|error);")) {
            // The listener's calls are posted to the main looper, which Robolectric runs only when
            // idled, so without this no event would ever arrive.
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of ending the wait early and silently.
                throw new AssertionError(e);
            }
        }
        return info;
    }

    private File target(String name) {
        // The app's external "download" directory; the resume test creates it before writing,
        // since the file's parent may not exist yet.
        return new File(RuntimeEnvironment.getApplication().getExternalFilesDir("download"), name);
    }

    @Test
    public void aFileArrivesWhole() throws Exception {
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)));
        Heard heard = new Heard();
        File file = target("whole.apk");

        DownInfo info = download("/app/whole.apk", file, 0, heard);

        assertEquals(DownState.FINISH, info.getState());
        // The count length is the full 20 000 bytes taken from the answer.
        assertEquals(content.length, info.getCountLength());
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
        // Exactly one next, between start and complete.
        assertEquals("start;next;complete;", heard.events.toString());
        // A read length of 0 sends no Range header.
        assertEquals(null, server.takeRequest().getHeader("Range"));
    }

    @Test
    public void aSavedPartGoesOnWithARangeRequest() throws Exception {
        File file = target("part.apk");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The first 5 000 bytes are on disk as the saved part.
            out.write(content, 0, 5_000);
        }
        byte[] rest = Arrays.copyOfRange(content, 5_000, content.length);
        // The server answers 206 with the remaining 15 000 bytes, as a server honouring the range
        // would.
        server.enqueue(new MockResponse().setResponseCode(206)
                .setHeader("Content-Range", "bytes 5000-19999/20000").setBody(new Buffer().write(rest)));

        DownInfo info = download("/app/part.apk", file, 5_000, new Heard());

        RecordedRequest request = server.takeRequest();
        // The Range header starts at the saved read length, 5000, and is left open-ended.
        assertEquals("bytes=5000-", request.getHeader("Range"));
        assertEquals(DownState.FINISH, info.getState());
        // The whole file equals the content only if the rest was appended after the saved part and
        // not written over it.
        assertArrayEquals(content, Files.readAllBytes(file.toPath()));
    }

    @Test
    public void aStoppedDownloadStaysStopped() throws Exception {
        // 1 000 bytes every 100 ms makes the 20 000-byte body take about two seconds, so the stop
        // lands while bytes are still arriving.
        server.enqueue(new MockResponse().setBody(new Buffer().write(content)).throttleBody(1_000, 100, TimeUnit.MILLISECONDS));
        Heard heard = new Heard();
        DownInfo info = new DownInfo();
        info.setUrl(server.url("/app/stopped.apk").toString());
        info.setSavePath(target("stopped.apk").getAbsolutePath());
        info.setListener(heard);
        HttpDownManager.getInstance().startDown(info);
        long end = System.currentTimeMillis() + 10_000;
        // Waits until some bytes have been read, so the stop hits a running transfer and not one
        // that has not started.
        while (System.currentTimeMillis() < end && info.getReadLength() == 0) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }

        HttpDownManager.getInstance().stopDown(info);
        // The download thread ends once the cancelled call has thrown.
        while (System.currentTimeMillis() < end && Thread.getAllStackTraces().keySet().stream().anyMatch(t -> "download".equals(t.getName()))) {
            Thread.sleep(20);
        }
        // Delivers the stop callback the manager posted to the main looper.
        ShadowLooper.idleMainLooper();

        assertEquals(DownState.STOP, info.getState());
        // No next and no complete, so the cancelled call never reports completion after the stop.
        assertEquals("start;stop;", heard.events.toString());
    }

    @Test
    public void aRefusedDownloadEndsInError() {
        // A 404 answer with no body.
        server.enqueue(new MockResponse().setResponseCode(404));
        Heard heard = new Heard();

        DownInfo info = download("/app/gone.apk", target("gone.apk"), 0, heard);

        assertEquals(DownState.ERROR, info.getState());
        // Error follows start directly, with no next in between.
        assertEquals("start;error;", heard.events.toString());
    }
}
