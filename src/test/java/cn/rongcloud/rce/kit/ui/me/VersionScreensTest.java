/*
 * Exercises three version screens against the test server. The history screen fetches
 * /misc/version_history asynchronously and either fills its list or shows an empty view, and a
 * tapped row opens ReleaseNoteActivity with the started intent. The update screen takes an
 * AppVersionInfo extra and starts UpdateService. The test then runs that service by hand, matches
 * its enqueued DownloadManager request, and broadcasts completion. UpdateService.downloadStatus is
 * static and links the update test to tearDown.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.update.UpdateService;
import cn.rongcloud.rce.lib.model.AppVersionInfo;
import cn.rongcloud.rce.testing.RceTestServer;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDownloadManager;

/**
 * The app's versions (nothing in the program opens these screens: the kit's about page that did is not in the
 * tree): the history list and a version's release note, and the update screen that downloads a new package
 * through UpdateService.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class VersionScreensTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
    }

    @After
    public void tearDown() {
        // The update test drives this static flag to false; resetting it here keeps a failed run
        // from carrying false into later tests that share the class.
        UpdateService.downloadStatus = true;
        server.shutdown();
    }

    @Test
    public void theHistoryListsTheVersionsAndATappedOneShowsItsReleaseNote() {
        // A canned history with one Android entry. Its timestamp is in milliseconds and its
        // release note is checked on the note screen later.
        server.answer("/misc/version_history",
                "{\"android\":[{\"version_name\":\"3.9.5\",\"create_dt\":\"1594000000000\",\"release_note\":\"修复了若干问题\"}]}");
        HistoryVersionInfoActivity history = Robolectric.buildActivity(HistoryVersionInfoActivity.class).setup().get();
        ListView list = history.findViewById(R.id.rce_version_list_view);
        // The list fills after the response arrives on another thread, so the test polls until the
        // adapter holds exactly the one entry.
        RceTestServer.await(() -> list.getAdapter().getCount() == 1);
        // Passing a null convertView makes the adapter inflate a fresh row, so the row can be read
        // without laying out the ListView.
        View row = list.getAdapter().getView(0, null, list);
        // The expected title is the rce_update_introduction format string filled with the version
        // name. The history row and the release note screen must both show it.
        String title = String.format(history.getString(R.string.rce_update_introduction), "3.9.5");
        assertEquals(title, ((TextView) row.findViewById(R.id.version_info)).getText().toString());
        // A release of an earlier year shows its year.
        assertTrue(((TextView) row.findViewById(R.id.version_time)).getText().toString().startsWith("2020/07/0"));

        list.performItemClick(row, 0, 0);
        // The intent the click started is reused to build the note screen, so that screen receives
        // the same extras the history put in.
        Intent intent = shadowOf(history).getNextStartedActivity();
        ReleaseNoteActivity note = Robolectric.buildActivity(ReleaseNoteActivity.class, intent).setup().get();
        assertEquals(title, ((TextView) note.findViewById(R.id.introduction_version_title)).getText().toString());
        assertEquals("修复了若干问题", ((TextView) note.findViewById(R.id.introduction_release_note)).getText().toString());
    }

    @Test
    public void aHistoryTheServerCannotGiveShowsTheEmptyNote() {
        // No answer is registered for /misc/version_history, so this history request gets no
        // usable response.
        HistoryVersionInfoActivity history = Robolectric.buildActivity(HistoryVersionInfoActivity.class).setup().get();
        View empty = history.findViewById(R.id.empty_history);
        // The test waits for the request as well as the empty view, so it only passes once the
        // failed fetch has been handled, and never on the initial layout state.
        RceTestServer.await(() -> server.requests.stream().anyMatch(r -> r.getPath().equals("/misc/version_history"))
                && empty.getVisibility() == View.VISIBLE);
        assertEquals(0, ((ListView) history.findViewById(R.id.rce_version_list_view)).getAdapter().getCount());
    }

    @Test
    public void theUpdateButtonDownloadsTheNewPackageOnceUntilTheDownloadCompletes() {
        // The update screen reads this object from the "app_download_version_info" extra. The
        // version name, note and download URL are each checked later.
        AppVersionInfo info = new AppVersionInfo();
        info.setVersionName("4.0.0");
        info.setReleaseNote("新功能");
        info.setDownloadUrl("https://rce.example/app-4.0.0.apk");
        Intent intent = new Intent(RouterTestSupport.currentApplication(), VersionUpdateActivity.class)
                .putExtra("app_download_version_info", info);
        VersionUpdateActivity screen = Robolectric.buildActivity(VersionUpdateActivity.class, intent).setup().get();
        assertEquals(String.format(screen.getString(R.string.rce_update_introduction), "4.0.0"),
                ((TextView) screen.findViewById(R.id.rce_update_introduction)).getText().toString());
        assertEquals("新功能", ((TextView) screen.findViewById(R.id.rce_release_note)).getText().toString());
        View update = screen.findViewById(R.id.rce_update_button);
        assertTrue(update.isEnabled());

        update.performClick();
        // After one click the button is disabled, so a second tap cannot enqueue another download.
        assertFalse(update.isEnabled());
        assertEquals(screen.getString(R.string.downloading_apk), RouterTestSupport.latestToast());
        // Robolectric records the service start without running it, so the intent is captured here
        // and the service is built from it below.
        Intent start = shadowOf(screen).getNextStartedService();
        assertEquals(UpdateService.class.getName(), start.getComponent().getClassName());

        // startCommand(0, 1) runs onStartCommand with flags 0 and start id 1, and that call
        // enqueues the download.
        ServiceController<UpdateService> service = Robolectric.buildService(UpdateService.class, start).create().startCommand(0, 1);
        // While the download is in flight the static flag is false.
        assertFalse(UpdateService.downloadStatus);
        DownloadManager manager = (DownloadManager) screen.getSystemService(Context.DOWNLOAD_SERVICE);
        ShadowDownloadManager shadow = shadowOf(manager);
        // Exactly one request reaches the shadow DownloadManager.
        assertEquals(1, shadow.getRequestCount());
        // The system reports the download done: a new one may start again.
        long id = org.robolectric.util.ReflectionHelpers.getField(service.get(), "downloadId");
        // The request stored under that id points at the download URL from the AppVersionInfo.
        assertEquals("https://rce.example/app-4.0.0.apk", shadowOf(shadow.getRequest(id)).getUri().toString());
        screen.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        // The receiver handles the broadcast asynchronously, so the test polls until the flag
        // returns to true.
        RceTestServer.await(() -> UpdateService.downloadStatus);
        // After completion the service also stops itself.
        assertTrue(shadowOf(service.get()).isStoppedBySelf());
    }
}
