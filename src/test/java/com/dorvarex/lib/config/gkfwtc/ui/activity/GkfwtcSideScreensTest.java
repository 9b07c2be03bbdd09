/*
 * Opens three side screens and checks what each shows and starts. The coding-rules page is reached
 * once by its route with a title and once by its own launch method without one; the test list is
 * built on its own and its rows are tapped to start the preview or a routed project page; the
 * likes page is started with a user name, fails its first load, and then gets rows and an empty
 * list through its success callback. Routed intents are read from the application, intents started
 * by a screen from that screen's shadow.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalCenterWorkListRecord;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PreviewBean;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/**
 * Side screens of the base config module: the coding-rules page (route "/gkfwtc/app_coding"), the developers' test
 * list and "my likes" (both opened by nothing in the program: started here with the extras they read).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkfwtcSideScreensTest {

    @Test
    public void theCodingRouteShowsTheTitleItIsGivenAndNoneWithout() {
        Application app = RouterTestSupport.currentApplication();
        Bundle extras = new Bundle();
        extras.putString("title", "编码规则");
        SkipRouterUtil.skipGreen("/gkfwtc/app_coding", extras);
        // Nothing but the router started this page, so its intent is taken from the application's
        // started list.
        Intent routed = RouterTestSupport.nextStarted(app);
        assertNotNull("the route started nothing", routed);
        GkServiceCodingActivity page = Robolectric.buildActivity(GkServiceCodingActivity.class, routed).setup().get();
        assertEquals("编码规则", page.getTitleCenterTextView().getText().toString());

        // its own launch method (from a screen) with no title
        android.app.Activity host = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // launch accepts a null title, and the page then shows an empty title text.
        GkServiceCodingActivity.Companion.launch(host, null);
        Intent launched = shadowOf(host).getNextStartedActivity();
        GkServiceCodingActivity untitled = Robolectric.buildActivity(GkServiceCodingActivity.class, launched).setup().get();
        assertEquals("", untitled.getTitleCenterTextView().getText().toString());
    }

    private static void tapRow(ListView rows, int position) {
        // performItemClick needs a row view, so getView builds one from the adapter without laying
        // the list out; the position is also passed as the row id.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
    }

    @Test
    public void theTestListOpensThePreviewOnItsThirdPicture() {
        GkTestActivity list = Robolectric.buildActivity(GkTestActivity.class).setup().get();
        ListView rows = list.findViewById(R.id.btnLv);
        // Five rows; the fifth, at position 4, opens the preview.
        assertEquals(5, rows.getAdapter().getCount());
        assertEquals("王芳", rows.getAdapter().getItem(4));

        tapRow(rows, 4);
        Intent preview = shadowOf(list).getNextStartedActivity();
        assertEquals(BasePreviewActivity.class.getName(), preview.getComponent().getClassName());
        // The preview starts at index 7 of the nine items it is given.
        assertEquals(7, preview.getIntExtra("position", -1));
        @SuppressWarnings("unchecked")
        List<PreviewBean> items = (List<PreviewBean>) preview.getSerializableExtra("data");
        assertEquals(9, items.size());
        assertEquals(0, items.get(7).getType()); // a photo
    }

    @Test
    public void theTestListSendsTheFirstRowsToTheProjectPageByPageType() {
        Application app = RouterTestSupport.currentApplication();
        GkTestActivity list = Robolectric.buildActivity(GkTestActivity.class).setup().get();
        // The row at position 3 routes to the project page with pageType 4 and a fixed projectUid.
        tapRow(list.findViewById(R.id.btnLv), 3);
        Intent routed = RouterTestSupport.nextStarted(app);
        assertNotNull(routed);
        assertEquals("com.gk.app.gkty.ui.activity.GktyPropertyRichActivity", routed.getComponent().getClassName());
        assertEquals(4, routed.getIntExtra("pageType", -1));
        assertEquals("g18Fjz5dSD4u3VtObyTDxo", routed.getStringExtra("projectUid"));
    }

    /**
     * Builds a work record that is liked (likeFlag 1) with a like count of 0, the starting point
     * for the take-back check below.
     */
    private static PersonalCenterWorkListRecord work(String id) {
        PersonalCenterWorkListRecord r = new PersonalCenterWorkListRecord();
        r.setId(id);
        r.setFileType(1);
        r.setLikeNum(0);
        r.setLikeFlag(1);
        return r;
    }

    @Test
    public void myLikesShowTheGridForRowsAndTheEmptyStateForNone() throws InterruptedException {
        // Started directly, with the one extra this page reads: the user name.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LifeCircleLikeDetailsActivity.class)
                .putExtra("username", "u1");
        org.robolectric.android.controller.ActivityController<LifeCircleLikeDetailsActivity> opened =
                Robolectric.buildActivity(LifeCircleLikeDetailsActivity.class, intent).setup();
        LifeCircleLikeDetailsActivity page = opened.get();
        // the app's server is not here: its first load fails and the user is told
        String toast = null;
        // Polls up to 500 times at 20 ms, about ten seconds, because the failed load's toast
        // arrives after setup returns.
        for (int i = 0; i < 500 && toast == null; i++) {
            Thread.sleep(20);
            toast = RouterTestSupport.latestToast();
        }
        assertNotNull("the failed load said nothing", toast);
        RecyclerView grid = page.findViewById(R.id.rlv);
        // After the failed load the grid has an adapter but no rows.
        assertEquals(0, grid.getAdapter().getItemCount());

        ArrayList<PersonalCenterWorkListRecord> rows = new ArrayList<>();
        rows.add(work("w1"));
        rows.add(work("w2"));
        // getListSuccess is the callback a successful load ends in; calling it directly gives the
        // page two rows without a server.
        page.getListSuccess(rows);
        // Runs the work posted to the main looper before the grid's visibility is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(2, grid.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.cltNoData).getVisibility());

        // a like taken back never takes the count below zero
        page.refreshData(0, 0);
        // Row 0 began with likeNum 0 and likeFlag 1; after refreshData(0, 0) the flag is 0 and the
        // count is still 0, not -1.
        assertEquals(Integer.valueOf(0), rows.get(0).getLikeNum());
        assertEquals(Integer.valueOf(0), rows.get(0).getLikeFlag());

        // An empty list hides the grid and shows the no-data layout in its place.
        page.getListSuccess(new ArrayList<>());
        assertEquals(View.GONE, grid.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.cltNoData).getVisibility());
        opened.pause().stop().destroy(); // it listens to the app-wide RxBus (a later test's like reloaded it)
    }
}
