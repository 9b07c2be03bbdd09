/*
 * Opens the home page's service screens for a signed-in user as the app opens them, and checks
 * each screen and the requests it makes. setUp starts an RceTestServer and signs in u1 through it,
 * while the StandInServer rule answers the app's module requests. Tiles are tapped by handing a
 * ServiceModuleEntity to ModuleSkipUtils, the search opens through the need-login skip and the
 * password page through a green route. started then takes the next started intent, checks its
 * class and builds the activity, keeping each controller so tearDown can destroy it before the
 * sign-in server shuts down.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.gkfwtc.utils.GkMainSearchHistoryHelper;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.webview.CommonBrowserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import testing.StandInServer;

/**
 * The service pages a signed-in user opens from the home page: the app store (the "more" tile), the search (the
 * search bar), a web function (an "h5:" tile, in the common browser) and setting a password (account safety).
 * The user signs in through the app's own sign-in against a server on this machine; the app's own servers are the
 * stand-in (yhzx-api gives the app store's lists).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class ServiceScreensTest {

    private static final String AUTH = "yhzx-api.backend.example";
    @Rule
    public StandInServer standIn = new StandInServer();
    /**
     * Not a rule: setUp starts it and signs in, and tearDown shuts it down.
     */
    private final RceTestServer server = new RceTestServer();
    private Application app;

    @Before
    public void setUp() {
        server.start();
        // Signs in u1 before anything opens, so each screen starts for a signed-in user.
        server.signIn("u1", "张三", "13800000001");
        app = RouterTestSupport.currentApplication();
    }

    private final List<org.robolectric.android.controller.ActivityController<?>> opened = new java.util.ArrayList<>();

    @After
    public void tearDown() {
        for (org.robolectric.android.controller.ActivityController<?> c : opened) c.pause().stop().destroy(); // the search pages listen to the app-wide RxBus
        // Shut down only after every page has been destroyed.
        server.shutdown();
    }

    private <T extends Activity> T started(Class<T> type) {
        // A start that never happened gives null, which fails with the expected class's name.
        Intent intent = RouterTestSupport.nextStarted(app);
        assertNotNull(type.getSimpleName() + " was not started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        org.robolectric.android.controller.ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        ShadowLooper.idleMainLooper();
        return c.get();
    }

    private void tapTile(String name, String path) {
        // Every field but the name and path is fixed. Per the tests below, app:/module/more leads
        // to the app store and an h5: path leads to the common browser.
        ModuleSkipUtils.INSTANCE.handleModuleSkip(app, new ServiceModuleEntity(1, 7, 0, "", name, path, 1, 0, "", 1, 0, null),
                "/gkfwtc/main/rce");
    }

    private static void tap(View v) {
        try {
            Thread.sleep(850); // one tap per 800 ms
        } catch (InterruptedException e) {
            // Turns an interrupted sleep into a failure, so tap needs no throws clause.
            throw new AssertionError(e);
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * One module entry of the store's lists; its id also forms its image address and its h5: path.
     */
    private static String app(int id, String name) {
        return "{\"moduleType\":1,\"moduleId\":" + id + ",\"moduleName\":\"" + name + "\",\"moduleImageUrl\":\"https://img.example/" + id + ".png\",\"modulePath\":\"h5:/m" + id
                + "\",\"moduleState\":1,\"moduleSkipType\":1,\"recommend\":0}";
    }

    @Test
    public void theMoreTileOpensTheAppStoreWhichListsAndSavesTheUsersApps() throws Exception {
        // The user's apps are 7 and 8 and the platform's are 7 and 9; saving is expected to send
        // the user's ids.
        standIn.put(AUTH, "/module/getAllModuleList", "{\"code\":200,\"data\":{\"myModuleList\":[" + app(7, "法律咨询")
                + "," + app(8, "远程会见") + "],\"gkModuleList\":[" + app(7, "法律咨询") + "," + app(9, "投诉建议") + "]}}");
        standIn.put(AUTH, "/module/updateMyModuleList", "{\"code\":200,\"msg\":\"ok\",\"data\":{}}");
        tapTile("更多", "app:/module/more");
        AppStoreActivity store = started(AppStoreActivity.class);
        assertEquals(store.getString(R.string.gkfwtc_base_title_app_store), store.getTitleCenterTextView().getText().toString());
        RecyclerView mine = store.findViewById(R.id.rv_store_wdyy);
        // The user's list shows its two apps.
        RceTestServer.await(() -> mine.getAdapter().getItemCount() == 2);
        TextView edit = store.getTitleRightTextView();
        // The title's right text toggles: the first tap enters editing and shows the save label,
        // and the second saves and turns back once the update is answered.
        tap(edit);
        assertEquals("保存", edit.getText().toString());
        tap(edit);
        RceTestServer.await(() -> "编辑".equals(edit.getText().toString()));
        // The save sends the user's module ids in list order, joined by commas.
        assertEquals("moduleIds=7,8", java.net.URLDecoder.decode(standIn.last("/module/updateMyModuleList").query, "UTF-8"));
    }

    @Test
    public void searchKeepsWhatWasSearchedAsHistory() {
        // Clears the stored history so only this test's search is in it.
        GkMainSearchHistoryHelper.clearSearchHistory();
        ModuleSkipUtils.INSTANCE.handleNeedLoginSkip(app, "/gkfwtc/main/rce", "/gkfwtc/mainSearch", new Bundle());
        GkMainSearchActivity search = started(GkMainSearchActivity.class);
        // With no history, the empty view shows.
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());

        EditText box = search.findViewById(R.id.et_search);
        // The spaces around the word are trimmed: the search string and the stored history both
        // hold the word without them.
        box.setText("  律师  ");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ShadowLooper.idleMainLooper();
        assertEquals("律师", search.getSearchString());
        // Searching shows the results and hides the history.
        assertEquals(View.VISIBLE, search.findViewById(R.id.con_date).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.con_history).getVisibility());
        List<String> history = GkMainSearchHistoryHelper.getSearchHistory();
        assertTrue(history.toString(), history.contains("律师"));
    }

    @Test
    public void aWebTileOpensTheBrowserOnItsPageWithTheUser() {
        tapTile("法律咨询", "h5:/consult/index");
        // The tile's name becomes the browser's title.
        CommonBrowserActivity browser = started(CommonBrowserActivity.class);
        assertEquals("法律咨询", browser.getTitleCenterTextView().getText().toString());
        String loaded = ((com.tencent.smtt.sdk.WebView) browser.findViewById(R.id.mine_web_view)).getUrl();
        assertNotNull(loaded);
        // The loaded address carries the tile's path with a userId query added.
        assertTrue(loaded, loaded.contains("/consult/index?userId="));
        // The page reports the same address that its web view loaded.
        assertEquals(loaded, browser.getUrl());
    }

    @Test
    public void settingAPasswordNeedsTheSameEntryTwice() {
        SkipRouterUtil.skipGreen("/mine/setPass");
        PwSetActivity set = started(PwSetActivity.class);
        assertEquals(set.getString(R.string.gkfwtc_pw_set_title), set.getTitleCenterTextView().getText().toString());
        ((EditText) set.findViewById(R.id.et_pw)).setText("abc12345");
        ((EditText) set.findViewById(R.id.et_pw_ensure)).setText("abc12346");
        // Clears earlier toasts, so the latest toast can only come from this commit.
        ShadowToast.reset();
        View commit = set.findViewById(R.id.btn_commit);
        // Enabled directly, so the click is not dropped by a disabled button.
        commit.setEnabled(true);
        tap(commit);
        assertEquals("两次输入的密码不一致", RouterTestSupport.latestToast());
        // A refused commit leaves the page open.
        assertFalse(set.isFinishing());
    }
}
