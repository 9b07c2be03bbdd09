/*
 * Robolectric tests of the pin list screens, each run against an RceTestServer that setUp starts
 * with user u1 signed in and tearDown shuts down. The first test sends the notice module entry
 * through ModuleSkipUtils. It then checks that the launched intent targets PinGeneralListActivity,
 * and that the built page shows an empty list with its title visible. The other two tests give pin
 * p1 a canned attachments answer and first write an 8x8 PNG named site.png into the attachment
 * download directory, so the picture can only come from disk. The last test also checks that a
 * recycled row keeps that picture when the load for the row's earlier attachment finishes later.
 */
package cn.rongcloud.rce.kit.ui.pin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.util.FileUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pins' list page: the home's notice tile opens it through its route, and a list of a pin's attachments shows
 * a picture already downloaded from its file.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PinGeneralListActivityTest {
    /**
     * Each test instance gets its own server; it is started in setUp and shut down in tearDown.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        // Sign-in happens before any screen is built in the tests below.
        server.signIn("u1", "张三", "13800000001");
        // This application is used both for routing and for locating the attachment download
        // directory.
        app = RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theNoticeTileOpensTheListPageThroughItsRoute() throws Exception {
        // Handles a module entity carrying the route app:/module/gktz, as the home's tile would.
        // The last argument is the path passed to the skip handler along with it. awaitStarted
        // then returns the intent that was launched, or null if none was.
        ModuleSkipUtils.INSTANCE.handleModuleSkip(app, new ServiceModuleEntity(1, 9, 0, "", "通知", "app:/module/gktz", 1, 0, "", 1, 0, null),
                "/gkfwtc/main/rce");
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route opened no screen", intent);
        assertEquals(PinGeneralListActivity.class.getName(), intent.getComponent().getClassName());
        PinGeneralListActivity page = Robolectric.buildActivity(PinGeneralListActivity.class, intent).setup().get();
        ListView list = page.findViewById(R.id.rce_lv_pin_general_list);
        // Only the empty state is asserted here: zero rows in the adapter, with the title view
        // visible.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, page.findViewById(R.id.rce_tv_pin_general_title).getVisibility());
    }

    @Test
    public void aPictureAttachmentAlreadyDownloadedIsShownFromItsFile() throws Exception {
        // The one attachment's URL is not the test server's address, so an 8-pixel bitmap in its
        // row can only come from the file written next.
        server.answer("/pins/p1/attachments", "[{\"pin_uid\":\"p1\",\"uid\":\"a1\",\"name\":\"site.png\",\"mime_type\":\"image/png\","
                + "\"size\":2048,\"url\":\"https://rce.example/f/site.png\",\"create_dt\":1594000000000}]");
        // The file name matches the attachment's "name" field in the download directory.
        File picture = new File(FileUtils.getAttachDownloadDir(app), "site.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // The width of 8 is what the final assertion checks, which tells this picture apart
            // from any default image the row might show.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // As a pin's detail opens the list of its attachments.
        Intent intent = new Intent(app, PinAttachmentListActivity.class).putExtra("pinUid", "p1").putExtra("creatorName", "李四");
        PinAttachmentListActivity attachments = Robolectric.buildActivity(PinAttachmentListActivity.class, intent).setup().get();
        ListView list = attachments.findViewById(R.id.rce_lv_pin_general_list);
        // The attachments arrive asynchronously, so the test polls until the adapter holds exactly
        // one row.
        RceTestServer.await(() -> list.getAdapter().getCount() == 1);
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = list.getAdapter().getView(0, null, list);
        ImageView portrait = row.findViewById(R.id.rce_ad_item_pin_general_portrait);
        assertTrue(portrait.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void aRowReusedForADownloadedPictureKeepsItWhenTheRowsEarlierLoadEnds() throws Exception {
        // far.png is served from the test server's own address, so its load is still in flight;
        // site.png has a copy on disk written in the next step.
        server.answer("/pins/p1/attachments", "[{\"pin_uid\":\"p1\",\"uid\":\"a1\",\"name\":\"far.png\",\"mime_type\":\"image/png\","
                + "\"size\":2048,\"url\":\"" + server.url() + "f/far.png\",\"create_dt\":1594000000000},{\"pin_uid\":\"p1\",\"uid\":\"a2\","
                + "\"name\":\"site.png\",\"mime_type\":\"image/png\",\"size\":2048,\"url\":\"https://rce.example/f/site.png\",\"create_dt\":1594000000000}]");
        try (FileOutputStream out = new FileOutputStream(new File(FileUtils.getAttachDownloadDir(app), "site.png"))) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(app, PinAttachmentListActivity.class).putExtra("pinUid", "p1").putExtra("creatorName", "李四");
        PinAttachmentListActivity attachments = Robolectric.buildActivity(PinAttachmentListActivity.class, intent).setup().get();
        ListView list = attachments.findViewById(R.id.rce_lv_pin_general_list);
        // Waits for two laid-out child views and not only an adapter count, because the next step
        // reuses a real child.
        RceTestServer.await(() -> list.getChildCount() == 2);
        // The first row's picture is still on its way from the server when a scroll gives the row to site.png.
        View row = list.getChildAt(0);
        // Rebinds child 0 to position 1 (site.png), as ListView recycling does on a scroll, while
        // that row's earlier far.png load may still be running.
        list.getAdapter().getView(1, row, list);
        // Idles the main looper for about 3000 ms in 10 ms steps, so a late result from the
        // far.png load is delivered before the check.
        for (long end = System.currentTimeMillis() + 3000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            ShadowLooper.idleMainLooper();
        }
        ImageView portrait = row.findViewById(R.id.rce_ad_item_pin_general_portrait);
        // Had the late far.png result replaced the row's picture, this would not be the 8-pixel
        // bitmap read from site.png.
        assertTrue(portrait.getDrawable() instanceof BitmapDrawable);
        assertEquals(8, ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth());
    }
}
