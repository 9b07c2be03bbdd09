/*
 * Checks the common browser and two pages built on it, the electronic card page and the extension
 * share page. Each screen is opened through a route or a chain link, and the test reads the URL
 * its WebView loaded and the project id it holds in getContent. The last test drives the share
 * page from a script command through a card delete. The StandInServer rule answers the delete's
 * request, and the test then checks the request's method and query.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.utils.ChainRouteUtilKt;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;
import com.gk.app.mine.webview.CommonBrowserActivity;
import com.gk.app.mine.webview.custom.electronicCard.ElectronicCardH5Activity;
import com.gk.app.mine.webview.custom.extension.ExtensionShareH5Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The Me module's web pages: the common browser and its two pages that hand a project id to the page's scripts. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineWebScreensTest {
    /**
     * Answers the project delete request in the last test; the other tests make no requests
     * through it.
     */
    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the last URL loaded into the platform WebView behind the TBS one, through the
     * Robolectric shadow.
     */
    private static String loaded(CommonBrowserActivity screen) {
        // the TBS WebView runs on the system WebView when the X5 core is not there (as on a phone without it)
        com.tencent.smtt.sdk.WebView tbs = screen.findViewById(R.id.mine_web_view);
        return shadowOf((WebView) tbs.getView()).getLastLoadedUrl();
    }

    @Test
    public void browserLoadsTheUrlUnderTheTitleItIsGiven() {
        Bundle extras = new Bundle();
        // web_title is passed here as a string resource id. The second opening below passes it as
        // a plain string, and the screen shows either as its title.
        extras.putString("web_url", GkfwtcCommonConfig.URL_LOGOFF);
        extras.putInt("web_title", R.string.mine_logoff_title);
        CommonBrowserActivity screen = openRoute(CommonBrowserActivity.class, "/mine/web/main", extras);
        assertEquals(GkfwtcCommonConfig.URL_LOGOFF, loaded(screen));
        assertEquals(screen.getString(R.string.mine_logoff_title), screen.getTitleCenterTextView().getText().toString());
        // No projectId extra was given, so the plain browser holds no content.
        assertNull(screen.getContent());

        Bundle named = new Bundle();
        named.putString("web_url", "https://example.org/a");
        named.putString("web_title", "活动");
        // A second route reaches the same browser.
        CommonBrowserActivity other = openRoute(CommonBrowserActivity.class, "/common_web/browser/main", named);
        assertEquals("活动", other.getTitleCenterTextView().getText().toString());
        // closePage finishes the screen.
        other.closePage();
        assertTrue(other.isFinishing());
    }

    @Test
    public void cardPageOpensTheCardOfTheChainLink() {
        // The chain link routes to the card page. The test then adds the projectId extra itself
        // before building the screen from the routed intent.
        ChainRouteUtilKt.skipToCardDetail("c9", true);
        Intent intent = RouterTestSupport.nextStarted(RouterTestSupport.currentApplication());
        assertEquals(ElectronicCardH5Activity.class.getName(), intent.getComponent().getClassName());
        intent.putExtra("projectId", "p1");
        ElectronicCardH5Activity screen = Robolectric.buildActivity(ElectronicCardH5Activity.class, intent).setup().get();
        // The loaded URL is the ELECTRONIC_CARD template filled with card id c9 and 1, 1.
        assertEquals(String.format(GkfwtcCommonConfig.ELECTRONIC_CARD, "c9", 1, 1), loaded(screen));
        assertEquals("p1", screen.getContent());
    }

    @Test
    public void extensionPageHandsOverItsProject() {
        Bundle extras = new Bundle();
        // The share page loads web_url exactly as given, query included, and keeps projectId as
        // its content.
        extras.putString("web_url", "https://example.org/poster?id=1&mode=1");
        extras.putString("projectId", "p2");
        ExtensionShareH5Activity screen = openRoute(ExtensionShareH5Activity.class, "/mine/web/extension_share", extras);
        assertEquals("https://example.org/poster?id=1&mode=1", loaded(screen));
        assertEquals("p2", screen.getContent());
    }

    @Test
    public void aPagesCardDeleteTakesTheCardOffItsProjectAndCloses() throws Exception {
        // The delete path ends in the project id, p2, and a code of 10000 is the answer the page
        // treats as success.
        server.put("gkyf-api.backend.example", "/op/project/del/dzmp/p2", "{\"code\":10000,\"result\":null}");
        Bundle extras = new Bundle(); // as a community's sign-up page opens (ExtensionRouteUtils.goExtensionSignCreate)
        extras.putString("web_url", "https://example.org/sign?id=p2");
        extras.putString("projectId", "p2");
        ExtensionShareH5Activity screen = openRoute(ExtensionShareH5Activity.class, "/mine/web/extension_share", extras);
        WebView web = (WebView) ((com.tencent.smtt.sdk.WebView) screen.findViewById(R.id.mine_web_view)).getView();
        ((com.gk.app.mine.webview.manager.JSInterface) shadowOf(web).getJavascriptInterface("JSInterface"))
                .NativeFunction("{\"command\":\"gk_operation_businessCard\",\"params\":{\"communityCreator\":1}}");
        // The businessCard command arrives through the page's JSInterface. Idling the main looper
        // lets what it posted appear, and the delete button is then searched in the window's decor
        // view.
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        android.view.View decor = screen.getWindow().getDecorView();
        decor.findViewById(R.id.tvDelete).performClick();
        // Deleting asks for confirmation first; tapping the confirm text sends the request.
        MineServerJobsTest.tapText(decor, "确定");
        testing.StandInServer.await(screen::isFinishing);
        standin.server.FolderServer.Request sent = server.last("/op/project/del/dzmp/p2");
        // The delete is a PUT whose query carries an empty targetUsername.
        assertEquals("PUT targetUsername=", sent.method + " " + sent.query);
        assertTrue(MineAccountScreensTest.toastShown("删除成功"));
    }
}
