/*
 * Robolectric tests drive the file helper screens against a StandInServer rule, which answers
 * registered host and path pairs and records each request so tests can assert on its query or
 * body. browseTwoFiles registers a single page of two records and opens the helper; the listing
 * and delete tests build on it. Other tests tell browsing from picking by view visibility, and
 * follow router-started intents from a work's upload page into the single-file picker.
 * ServerWait.until polls, so assertions run only after rows fill or a request arrives.
 */
package com.gk.app.gkty.ui.activity;

import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;

import cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.StandInServer;

/** The file helper (文件小助手): browsing, picking, searching and a work's upload page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyFileHelperScreensTest {

    /**
     * A fresh rule instance per test, so responses registered with put and requests read back with
     * last never leak between tests.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private Application app;

    @Before
    public void setUp() {
        // Taken from RouterTestSupport so intents are built on the same application the router
        // starts screens from; awaitStarted later reads started intents from it.
        app = RouterTestSupport.currentApplication();
    }

    /**
     * Throws a NullPointerException if the id is absent from the screen, which fails the test
     * rather than reading a wrong visibility.
     */
    private static int visibility(Activity screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    /** Opens the file helper on the server's two files (方案.pdf, 合同.docx) and waits until both are listed. */
    private GktyFileHelperActivity browseTwoFiles() throws Exception {
        // Registers one page holding both records, with total 2 and pages 1, so the list should
        // hold exactly two rows and nothing further to load.
        server.put("gkfile-api.backend.example", "/cloudDiskFile/getPage", "{\"code\":10000,\"result\":{\"records\":["
                + "{\"id\":\"f-1\",\"createTime\":\"2026-12-01 10:00:00\",\"name\":\"方案.pdf\",\"size\":2048,\"type\":\"doc\",\"subType\":\"pdf\"},"
                + "{\"id\":\"f-2\",\"createTime\":\"2026-11-20 09:00:00\",\"name\":\"合同.docx\",\"size\":1024,\"type\":\"doc\",\"subType\":\"docx\"}],"
                + "\"total\":2,\"size\":20,\"current\":1,\"pages\":1}}");
        GktyFileHelperActivity browse = open(GktyFileHelperActivity.class, new Intent(app, GktyFileHelperActivity.class));
        // Waits on the RecyclerView's row count rather than a fixed delay, because the response is
        // delivered asynchronously after the screen opens.
        ServerWait.until(() -> ServerWait.rows(browse, R.id.rv_files) == 2);
        return browse;
    }

    @Test
    public void theHelpersFilesFromTheServerShowInItsList() throws Exception {
        GktyFileHelperActivity browse = browseTwoFiles();
        // The first request must ask for page 1, which shows the helper counts pages from 1.
        assertTrue(server.last("/cloudDiskFile/getPage").query.contains("pageIndex=1"));
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly; it returns null when
     * nothing matches, so a missing label fails the caller with a NullPointerException.
     */
    private static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theMoreMenuDeletesTheFileItWasLastOpenedOn() throws Exception {
        // The menu is opened on row 0, cancelled, then reopened on row 1, so the delete must carry
        // f-2; a menu that kept its first row would send f-1.
        GktyFileHelperActivity browse = browseTwoFiles();
        RecyclerView files = browse.findViewById(R.id.rv_files);
        files.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.img_more).performClick();
        browse.findViewById(R.id.tv_cancel).performClick();
        files.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.img_more).performClick();
        // Lets posted work on the main looper run so the reopened menu is laid out before its
        // views are searched.
        ShadowLooper.idleMainLooper();
        // The cancel button's parent is the menu container; the "删除" label is found inside it, and
        // the clickable ll_more_function is looked up under that label's parent.
        View menu = (View) browse.findViewById(R.id.tv_cancel).getParent();
        ((View) withText(menu, "删除").getParent()).findViewById(R.id.ll_more_function).performClick();
        // The delete request is sent asynchronously, so the test waits until the server has
        // recorded one before reading its body.
        ServerWait.until(() -> server.last("/cloudDiskFile/delete") != null);
        assertTrue(server.last("/cloudDiskFile/delete").body.contains("f-2"));
    }

    @Test
    public void browsingOffersScanAndSearchWhilePickingForAReplyOffersDoneInstead() {
        // From the module list (no business type) the helper is browsed.
        GktyFileHelperActivity browse = open(GktyFileHelperActivity.class, new Intent(app, GktyFileHelperActivity.class));
        // Opened with no businessType extra, the helper shows the scan icon and the search image
        // and hides the right-hand text.
        assertEquals(View.VISIBLE, visibility(browse, R.id.image_scan));
        assertEquals(View.VISIBLE, visibility(browse, R.id.common_title_right_image));
        assertEquals(View.GONE, visibility(browse, R.id.common_title_right_text));

        browse.findViewById(R.id.common_title_right_image).performClick();
        // Clicking search starts another activity; its intent is taken from the shadow and opened
        // directly, so the search screen gets exactly what browsing sent.
        GktySearchFilesActivity search = open(GktySearchFilesActivity.class, shadowOf(browse).getNextStartedActivity());
        ((TextView) search.findViewById(R.id.gkty_file_search_ev)).setText("合同");
        // Once text is typed, the clear icon becomes visible.
        assertEquals(View.VISIBLE, visibility(search, R.id.gkty_clear_img));

        // A reply's "file" entry opens it with business type 1: picking.
        GktyFileHelperActivity pick = open(GktyFileHelperActivity.class,
                new Intent(app, GktyFileHelperActivity.class).putExtra("businessType", 1));
        // With businessType 1 the layout flips: scan is hidden and the right-hand text is shown.
        assertEquals(View.GONE, visibility(pick, R.id.image_scan));
        assertEquals(View.VISIBLE, visibility(pick, R.id.common_title_right_text));
    }

    @Test
    public void aWorksUploadShowsItsFileUntilDeletedAndPicksAPdfFromTheHelper() throws Exception {
        // Only the name "方案.pdf", type "doc" and subtype "pdf" are asserted on later.
        GkywFilesDetail pdf = new GkywFilesDetail("f-1", "", "2026-12-01", "", "", 0, "方案.pdf", 2048L, "doc", "pdf",
                "https://files.example/f-1.pdf", "方案", false, false, 0);
        Bundle bundle = new Bundle();
        // The router passes this bundle on, and the upload screen reads its file from the "data"
        // key.
        bundle.putSerializable("data", pdf);
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SkipRouterUtil.skip("/gkty/upload/works/file/helper", bundle, host, 7); // as creating a work starts it
        // The intent comes from the router, not from the host's shadow, because the router starts
        // the screen.
        UploadWorksFileHelperActivity upload = open(UploadWorksFileHelperActivity.class, RouterTestSupport.awaitStarted(app));
        assertEquals(View.VISIBLE, visibility(upload, R.id.rl_file_content));
        assertEquals("方案.pdf", ((TextView) upload.findViewById(R.id.tv_file_name)).getText().toString());

        // Deleting hides the file block and shows the dataNo view in its place.
        upload.findViewById(R.id.tv_delete).performClick();
        assertEquals(View.GONE, visibility(upload, R.id.rl_file_content));
        assertEquals(View.VISIBLE, visibility(upload, R.id.dataNo));

        upload.findViewById(R.id.tv_select_contributions).performClick();
        // Choosing a contribution starts the picker through the router; its extras restrict it to
        // "doc" files of subtype "pdf", matching the deleted file.
        Intent pick = RouterTestSupport.awaitStarted(app);
        assertEquals("doc", pick.getStringExtra("fileType"));
        assertEquals("pdf", pick.getStringExtra("subType"));
        GktySingleFileHelperActivity single = open(GktySingleFileHelperActivity.class, pick);
        single.findViewById(R.id.common_title_left_image).performClick();
        // The left title image acts as back and finishes the picker.
        assertTrue(single.isFinishing());
    }
}
