/*
 * Runs GkhwFileUtil.down against a local HttpServer that serves a short UTF-8 text, then checks
 * the reported outcome and the file on disk. serve starts the server on a free port and returns a
 * URL ending in notes.txt. down passes that URL and waits up to ten seconds, checking every 10 ms,
 * for the callback's success flag and its path or message. stop shuts the server down after each
 * test.
 */
package com.dorvarex.lib.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import kotlin.Unit;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A meeting file downloaded into the app's download folder, as the meeting and live screens fetch it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkhwFileUtilTest {

    private static final byte[] NOTES = "会议纪要".getBytes(StandardCharsets.UTF_8);
    private HttpServer server;

    /** Serves NOTES, announcing the given length (0: none, sent chunked). */
    private String serve(long announced) throws Exception {
        // Port 0 lets the system choose a free port, which is read back through getAddress.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // In the HttpServer API, a length of 0 means a chunked response with no
            // Content-Length, while a positive value is announced as the length.
            exchange.sendResponseHeaders(200, announced);
            exchange.getResponseBody().write(NOTES);
            exchange.close();
        });
        server.start();
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/files/notes.txt";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Runs the download and waits for its answer: {success, path or message}. */
    private static Object[] down(String url) throws InterruptedException {
        Object[] answer = new Object[2];
        // The text is stored before the flag because the waiting loop stops as soon as answer[0]
        // is set; in the other order the loop could see success before the path is there.
        GkhwFileUtil.INSTANCE.down(url, "notes.txt", (ok, text) -> {
            answer[1] = text;
            answer[0] = ok;
            return Unit.INSTANCE;
        });
        long end = System.nanoTime() + 10_000_000_000L;
        while (answer[0] == null && System.nanoTime() < end) {
            Thread.sleep(10);
        }
        assertNotNull("no answer from the download", answer[0]);
        return answer;
    }

    @Test
    public void aFileSentWithoutALengthIsReportedDownloaded() throws Exception {
        Object[] answer = down(serve(0));
        assertEquals(true, answer[0]);
        assertEquals("会议纪要", new String(Files.readAllBytes(new File((String) answer[1]).toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void aDownloadCutOffHalfwayLeavesNoFileBehind() throws Exception {
        // The announced length is 100 bytes more than is actually sent, so the body ends early.
        // The test expects a failure and no partial notes.txt left in the download folder.
        Object[] answer = down(serve(NOTES.length + 100));
        assertEquals(false, answer[0]);
        File saved = new File(org.robolectric.RuntimeEnvironment.getApplication().getExternalFilesDir("download"), "notes.txt");
        assertFalse(saved.exists());
    }
}
