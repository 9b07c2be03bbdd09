/*
 * Exercises the ad SDK's receivers, downloaders, caches and service binding, mostly by calling a
 * component directly and then checking what Robolectric's shadows recorded. Receivers are found
 * through the registered helper, which filters the application's registered receivers by class and
 * keeps their registration order. Asynchronous work is waited on through await with a condition,
 * and a download failure is provoked by a loopback port. Static switches that the tests change,
 * the debug setting and the package receiver's registered flag, are put back in tearDown after
 * every test.
 */
package com.miui.zeus.mimo.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.IInterface;

import com.miui.zeus.mimo.sdk.download.MarketDownloadBroadcastReceiver;
import com.miui.zeus.mimo.sdk.server.api.BaseAdInfo;
import com.miui.zeus.mimo.sdk.utils.MimoSdkInitHolder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The ad SDK's broadcast receivers: the app market's download/install receiver that MarketDownloadRegistrar registers
 * for one package, and the package receiver that ReceiverInitializer registers. Each gets a broadcast
 * of its kind. Also the SDK's app and resource downloaders, its disk and video caches, and its service binding.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MimoReceiversTest {

    @After
    public void tearDown() {
        // These are static and outlive a single test, so leaving them set would change how the
        // next test's receivers log or register.
        MimoSdkInitHolder.setDebugOnSetting(false);
        ReceiverInitializer.setRegistered(false);
    }

    /**
     * Returns the registered receiver instances whose class is the given type or a subclass, in
     * the order the shadow lists them, which is why a caller can take the last entry as the newest
     * one.
     */
    private static List<BroadcastReceiver> registered(Application app, Class<?> type) {
        List<BroadcastReceiver> found = new ArrayList<>();
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (type.isInstance(w.getBroadcastReceiver())) found.add(w.getBroadcastReceiver());
        }
        return found;
    }

    @Test
    public void theMarketReceiverPassesOnTheStatesOfItsOwnPackageUntilUnregistered() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> heard = new ArrayList<>();
        DownloadListener listener = new DownloadListener() {
            @Override public void onStatusChanged(String status) { heard.add(status); }
            @Override public void onInstallSuccess() { heard.add("installed"); }
        };
        MarketDownloadRegistrar registrar = new MarketDownloadRegistrar(app);
        registrar.register("com.example.game", listener);
        // A second register for the same package must not add another receiver; the size check
        // that follows expects exactly one.
        registrar.register("com.example.game", listener); // once only
        List<BroadcastReceiver> receivers = registered(app, MarketDownloadBroadcastReceiver.class);
        assertEquals(1, receivers.size());
        BroadcastReceiver receiver = receivers.get(0);

        // Of these three broadcasts only the first and third concern the registered package: the
        // progress action is passed on as a status string, the one for another package is dropped,
        // and package-added becomes onInstallSuccess, giving the two expected entries.
        receiver.onReceive(app, new Intent("market.download.progress").putExtra("packageName", "com.example.game"));
        receiver.onReceive(app, new Intent("market.download.progress").putExtra("packageName", "com.other.app"));
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED).putExtra("packageName", "com.example.game"));
        assertEquals(List.of("market.download.progress", "installed"), heard);

        registrar.unregister();
        assertTrue(registered(app, MarketDownloadBroadcastReceiver.class).isEmpty());
        // The retained receiver is called directly, bypassing registration, so the unchanged count
        // of two shows that unregister also detaches the listener rather than only removing the
        // registration.
        receiver.onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED).putExtra("packageName", "com.example.game"));
        assertEquals(2, heard.size());
    }

    @Test
    public void thePackageReceiverIsRegisteredAndLogsEachChange() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        ReceiverInitializer.setRegistered(false);
        int declared = registered(app, ActionReceiver.class).size(); // the manifest's
        ReceiverInitializer initializer = new ReceiverInitializer();
        initializer.registerReceiver(app);
        // The registration happens off the calling thread, so the count is awaited until it passes
        // the manifest's number before it is asserted to be exactly one more.
        testing.StandInServer.await(() -> registered(app, ActionReceiver.class).size() > declared); // registered from the SDK's pool
        List<BroadcastReceiver> receivers = registered(app, ActionReceiver.class);
        assertEquals(declared + 1, receivers.size());
        assertTrue(ReceiverInitializer.getRegistered());

        // Debug logging is switched on before the broadcast, since the expected log line is looked
        // for only afterwards.
        MimoSdkInitHolder.setDebugOnSetting(true);
        // The last receiver is the one just registered; the package name reaches it through the
        // scheme-specific part of the package data URI, not through an extra.
        receivers.get(receivers.size() - 1).onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.game")));
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Every log item is checked, skipping null messages, for the action followed by a
            // space and the package name.
            logged |= item.msg != null && item.msg.contains(Intent.ACTION_PACKAGE_REMOVED + " com.example.game");
        }
        assertTrue("the change was not logged", logged);
    }

    @Test
    public void anAppAlreadyDownloadedForTheAdIsInstalledFromItsFile() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = "https://ads.example/game.apk";
        // The file path is built from the external default directory and the digest of the ad's
        // action URL, the same inputs the downloader is given, so an existing file there counts as
        // already downloaded.
        File apk = new File(FileDirUtils.getExternalDefaultDir(app) + HashUtils.digestString(url));
        assertTrue(apk.exists() || apk.createNewFile()); // downloaded before
        BaseAdInfo ad = BaseAdInfo.fromJson(new JSONObject().put("actionUrl", url).put("packageName", "com.example.game"));

        // An anonymous DownloadListener with no overrides compiles only because every method of
        // the interface has a default body.
        AndroidDownloader downloader = AdViewCache.getInstance().obtainView(app, ad, new DownloadListener() { });
        downloader.install();

        Intent install = shadowOf(app).getNextStartedActivity();
        assertNotNull("nothing was installed", install);
        // Installing must start an activity whose data is the URI of that existing file, meaning
        // no new download is needed.
        assertEquals(Uri.fromFile(apk), install.getData());
    }

    @Test
    public void aCachedEntryTakenWithGetAndRemoveIsGoneAfterwards() throws Exception {
        // The cache lives in a files subdirectory named res with a size limit of 1 << 20, that is
        // 1,048,576.
        DiskCache cache = DiskCache.open(FileDirUtils.getFilesSubDir(RuntimeEnvironment.getApplication(), "res"), 1 << 20);
        String url = "https://ads.example/banner.png";
        // getValue gives the path for the entry's file, which is written here before commitOrAbort
        // with true keeps the entry.
        Files.write(new File(cache.getValue(url)).toPath(), new byte[]{1, 2, 3}); // the download writes the file
        cache.commitOrAbort(url, true);

        assertNotNull(cache.getAndRemove(url));
        // The first getAndRemove returns the entry and the second returns null, so taking an entry
        // also removes it.
        assertNull(cache.getAndRemove(url));
    }

    @Test
    public void aResourceWhoseDownloadFailedIsDownloadedAgainWhenAskedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AtomicInteger failed = new AtomicInteger();
        ResourceDownloader downloader = new ResourceDownloader(app);
        downloader.setListener(new DownloadListener() {
            @Override public void onDownloadFailed(String url, int code) { failed.incrementAndGet(); }
        });
        String url = "http://127.0.0.1:9/banner.png"; // nothing answers there
        String path = new File(app.getCacheDir(), "banner.png").getPath();
        downloader.download(url, path, new DownloadCallback("banner", false));
        // Waiting for the count to reach 1 and then 2 shows that the second request for the same
        // failed URL starts a new download instead of being dropped as a download already running
        // or done.
        testing.StandInServer.await(() -> failed.get() == 1);
        downloader.download(url, path, new DownloadCallback("banner", false));
        testing.StandInServer.await(() -> failed.get() == 2);
    }

    @Test
    public void aDownloadedVideoInTheCacheIsReportedCachedAndAFailedOneFailed() {
        List<String> heard = new ArrayList<>();
        BaseResourceDownloader downloader = new BaseResourceDownloader() {
            // Finishes synchronously by calling the inherited completion or failure method, so the
            // listener has heard both results before the assertion without any waiting.
            @Override public void download(String url, String name, DownloadCallback callback) {
                if (url.endsWith("ok.mp4")) onDownloadComplete(url, callback); else onDownloadFailed(url, -1);
            }
        };
        CacheStore store = new CacheStore() {
            // Only the ok URL has a cached path; the lost URL gets null, matching its failed
            // download.
            @Override public String getValue(String url) { return url.endsWith("ok.mp4") ? "/cache/ok.mp4" : null; }
        };
        VideoCacheManager videos = new VideoCacheManager(store, downloader);
        videos.addListener(new VideoCacheManager.CacheListener() {
            @Override public void onCached(String url) { heard.add("cached " + url); }
            @Override public void onFailed(String url) { heard.add("failed " + url); }
        });
        videos.requestCache("https://ads.example/ok.mp4", new DownloadCallback("video", false));
        videos.requestCache("https://ads.example/lost.mp4", new DownloadCallback("video", false));
        // Order matters: the ok video is reported cached first, then the lost one failed,
        // following the order of the two requests.
        assertEquals(List.of("cached https://ads.example/ok.mp4", "failed https://ads.example/lost.mp4"), heard);
    }

    @Test
    public void aCopyWhoseReadFailsIsNotReportedAsDone() {
        File dir = new File(RuntimeEnvironment.getApplication().getCacheDir(), "copies");
        // the process's own memory file: the first read of it fails
        assertFalse(FileUtils.copyFile("/proc/self/mem", dir.getPath(), "mem.copy"));
    }

    /**
     * An interface with no stub conversion, so the plain Binder bound below can never be turned
     * into it.
     */
    interface PlainService extends IInterface { }

    @Test
    public void aServiceWhoseBinderCannotBeConvertedGivesNoResultInsteadOfWaitingForever() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ComponentName component = new ComponentName("com.example.ids", "com.example.ids.IdService");
        // Binding to this component hands back a bare Binder, not an implementation of
        // PlainService.
        shadowOf(app).setComponentNameAndServiceForBindService(component, new Binder());
        AtomicBoolean answered = new AtomicBoolean();
        // Starts as a non-null value so that the final assertNull proves fetch returned null, not
        // that it never assigned a result.
        Object[] result = {"none yet"};
        // fetch runs on its own daemon thread, so that if it blocked forever it would neither
        // stall the test thread nor keep the JVM from exiting.
        Thread caller = new Thread(() -> {
            result[0] = new ServiceFutureTask<Boolean, PlainService>(app, PlainService.class) {
                @Override public Boolean processService(PlainService service) { return true; }
            }.fetch(new Intent().setComponent(component));
            // Set only after fetch has returned, which is what the await below waits for.
            answered.set(true);
        });
        caller.setDaemon(true);
        caller.start();
        testing.StandInServer.await(answered::get);
        assertNull(result[0]);
    }
}
