package testing;

import static org.junit.Assert.assertTrue;

import com.dorvarex.lib.net.okhttp.LocalServerInterceptor;

import org.junit.rules.ExternalResource;
import org.junit.rules.TemporaryFolder;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.function.BooleanSupplier;

import standin.server.FolderServer;

/**
 * The app's servers for one test: the stand-in (stubs/standin/server) on a fresh folder, and the setting that sends the
 * app's requests there, cleared afterwards. put() writes an answer, requests() and last() show what the app sent.
 */
public class StandInServer extends ExternalResource {

    private final TemporaryFolder folder = new TemporaryFolder();
    private FolderServer server;

    /** Idles the main looper until the screen shows what the condition checks (answers come on IO threads), 20 s at most. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        // Unlike an exception on timeout, this waits at most 20 s and then fails through the
        // assertion below. An interrupt during the sleep reaches the caller.
        long end = System.currentTimeMillis() + 20_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Checked once more after the loop, so a condition that turns true at the deadline still
        // passes.
        assertTrue("the screen did not show the answer", done.getAsBoolean());
    }

    @Override
    protected void before() throws Throwable {
        folder.create();
        server = new FolderServer(folder.getRoot(), 0);
        System.setProperty(LocalServerInterceptor.SETTING, server.url());
    }

    @Override
    protected void after() {
        // ExternalResource runs after() whether the test passed or not, so the setting never
        // outlives the test.
        System.clearProperty(LocalServerInterceptor.SETTING);
        server.stop();
        folder.delete();
    }

    /** The answer to every request for host and path (no query), whatever its method. */
    public StandInServer put(String host, String path, String body) throws IOException {
        File file = new File(new File(folder.getRoot(), host), path);
        file.getParentFile().mkdirs();
        // Overwrites any earlier answer for the same host and path.
        Files.write(file.toPath(), body.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public List<FolderServer.Request> requests() {
        return server.requests();
    }

    /** The last request whose path ends with pathEnd, or null. */
    public FolderServer.Request last(String pathEnd) {
        List<FolderServer.Request> all = server.requests();
        // Searched from the end, so the newest match wins.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).path.endsWith(pathEnd)) return all.get(i);
        }
        return null;
    }
}
