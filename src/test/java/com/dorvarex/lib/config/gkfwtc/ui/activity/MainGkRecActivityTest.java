/*
 * Opens the main screen the way the app does: it runs a route or navigation call and catches the
 * intent that call starts on the application. It then drives the tabs and home-page widgets
 * against StandInServer, which answers by host and path and records each request for server.last.
 * Sign-in and mode are MmkvUtil flags set before opening, and the normal-mode tests also start an
 * RceTestServer for the chat kit. opened keeps the controller so closeScreen can take the screen
 * through pause, stop and destroy after every test, while noStickyLogin clears the sticky login
 * event before each one.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableServiceGkfwtcFragment;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableSimpleServiceGkfwtcFragment;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TableaSimpleUserFragment;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import testing.StandInServer;

/**
 * The main screen ("/gkfwtc/main/rce"): its bottom tabs over one page each; signed-out users get the simple mode
 * (services and the user page), signed-in users who chose the normal mode get services, chats and their own page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class MainGkRecActivityTest {
    /**
     * As a JUnit rule, it is applied around each test method.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /** As at the app's start: no earlier sign-in's sticky login event (the home page would load its tiles twice). */
    @org.junit.Before
    public void noStickyLogin() {
        // Sticky events stay on the default bus across tests in the same JVM, so one posted
        // earlier would be delivered to the new screen as soon as it registered.
        org.greenrobot.eventbus.EventBus.getDefault().removeStickyEvent(com.dorvarex.lib.config.event.LoginStateEvent.class);
    }

    /** Opens the screen from the intent that its route starts. */
    private static MainGkRecActivity openFromRoute() throws InterruptedException {
        // skipGreen routes by path; the screen opens from whatever intent the route starts, not
        // from one built here.
        return openFrom(() -> SkipRouterUtil.skipGreen("/gkfwtc/main/rce"));
    }

    /** Opens the screen from the intent that [navigate] starts. */
    private static MainGkRecActivity openFrom(Runnable navigate) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        navigate.run();
        Intent started = null;
        // Up to 100 rounds of idling, checking and a real 20 ms sleep, so at least two seconds in
        // all. This allows for routes that post work or leave the main thread before they start
        // the activity.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            // The application's shadow is checked because no activity starts the route here.
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull("the route started nothing", started);
        // Stored in the static field before returning, so closeScreen can tear the screen down
        // even when a later assertion fails.
        opened = Robolectric.buildActivity(MainGkRecActivity.class, started).setup();
        // Runs what setup posted to the main looper before the test inspects the screen.
        ShadowLooper.idleMainLooper();
        return opened.get();
    }

    /**
     * Static because openFrom is static; closeScreen sets it back to null after each test.
     */
    private static org.robolectric.android.controller.ActivityController<MainGkRecActivity> opened;

    /** The screen goes as the user leaves it: its page's timers (the family call's countdown) stop. */
    @org.junit.After
    public void closeScreen() {
        if (opened != null) opened.pause().stop().destroy();
        opened = null;
    }

    /**
     * Tabs switch pages by hiding the other fragments, as aTappedTabShowsItsPageAndHidesTheOther
     * checks. The first added fragment that is not hidden is therefore the visible page, and the
     * method returns null if there is none.
     */
    private static Fragment shown(MainGkRecActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isAdded() && !f.isHidden()) return f;
        }
        return null;
    }

    private static TextView tab(MainGkRecActivity main, int id) {
        return main.findViewById(id);
    }

    @Test
    public void signedOutTheRouteOpensTheSimpleModeWithTwoTabs() throws InterruptedException {
        MainGkRecActivity main = openFromRoute();

        assertEquals("首页", tab(main, R.id.gkfwtc_main_tab_1).getText().toString());
        assertEquals("我的", tab(main, R.id.gkfwtc_main_tab_2).getText().toString());
        assertEquals(View.GONE, tab(main, R.id.gkfwtc_main_tab_3).getVisibility());
        assertTrue(tab(main, R.id.gkfwtc_main_tab_1).isSelected());
        assertTrue(shown(main) instanceof TableSimpleServiceGkfwtcFragment);
    }

    @Test
    public void theSimpleHomePageShowsTheServersTilesAndBanners() throws Exception {
        // A format for one tile: moduleId and moduleName are filled in, and every other field is
        // the same for both tiles.
        String tile = "{\"moduleType\":1,\"moduleId\":%d,\"moduleName\":\"%s\",\"modulePath\":\"h5:/m\",\"moduleState\":1,"
                + "\"moduleSkipType\":1,\"recommend\":0}";
        // The tiles are read from jailModuleList inside the answer's data object.
        server.put("yhzx-api.backend.example", "/module/getMinimalismModuleList", "{\"code\":200,\"data\":{\"jailModuleList\":["
                + String.format(tile, 1, "远程会见") + "," + String.format(tile, 2, "亲情电话") + "]}}");
        server.put("yhzx-api.backend.example", "/ad/getAd", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + "{\"id\":\"b1\",\"imgUrl\":\"https://img.example/1.png\",\"duration\":3},"
                + "{\"id\":\"b2\",\"imgUrl\":\"https://img.example/2.png\",\"duration\":3}]}");
        MainGkRecActivity main = openFromRoute();
        androidx.recyclerview.widget.RecyclerView tiles = main.findViewById(R.id.gkfwtc_service_recyclerview);
        com.youth.banner.Banner banner = main.findViewById(R.id.service_home_banner);
        // Waits for both the tiles and the banner, since each comes from its own request.
        RceTestServer.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 2
                && banner.getRealCount() == 2);
        // Removing the "appType=" prefix leaves only the value, so the query must hold that one
        // parameter and nothing else.
        assertEquals("prison.app", server.last("/module/getMinimalismModuleList").query.replace("appType=", ""));
    }

    @Test
    public void signedInATappedHomeTileOpensItsModule() throws Exception {
        server.put("yhzx-api.backend.example", "/module/getMinimalismModuleList", "{\"code\":200,\"data\":{\"jailModuleList\":["
                + "{\"moduleType\":1,\"moduleId\":7,\"moduleName\":\"律师咨询\",\"modulePath\":\"app:/module/srls\","
                + "\"moduleState\":1,\"moduleSkipType\":1,\"recommend\":0}]}}");
        // The signed-in tests set isLogin and isRceLogin together before opening the screen.
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        MainGkRecActivity main = openFromRoute();
        androidx.recyclerview.widget.RecyclerView tiles = main.findViewById(R.id.gkfwtc_service_recyclerview);
        StandInServer.await(() -> tiles.getAdapter() != null && tiles.getAdapter().getItemCount() == 1);
        // The list is measured and laid out by hand, 720 px wide and at most 1280 px high, so its
        // rows get bound and the tile has a size.
        tiles.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        tiles.layout(0, 0, 720, tiles.getMeasuredHeight());
        View tile = tiles.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("律师咨询", ((TextView) tile.findViewById(R.id.service_text)).getText().toString());
        View target = tile.findViewById(R.id.service_layout);
        // performClick does not care about size, so this assertion is what shows the tile can be
        // tapped as laid out.
        assertTrue("the tap target has no size: " + target.getWidth() + "x" + target.getHeight(),
                target.getWidth() > 0 && target.getHeight() > 0);

        target.performClick();
        Intent started = com.dorvarex.lib.config.platform.utils.RouterTestSupport.awaitStarted(RuntimeEnvironment.getApplication());
        assertNotNull("the tile started nothing", started);
        // The tile's modulePath leads to that module's main activity, and the tile's name is
        // passed along as childAppName.
        assertEquals("com.gk.app.srls.ui.activity.SrlsMainActivity", started.getComponent().getClassName());
        assertEquals("律师咨询", started.getStringExtra("childAppName"));
    }

    @Test
    public void signedInTheSimpleHomeShowsTheNextFamilyCallAndSignsIn() throws Exception {
        // totalSecondDiff 300 with minuteDiff 5 puts the call five minutes away, so signing in is
        // allowed.
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/getCallRecord", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"uid\":\"c1\",\"meetingTime\":\"12月14日 10:00\",\"prisonerName\":\"王五\",\"isSigned\":\"0\","
                + "\"totalSecondDiff\":300,\"dayDiff\":0,\"hourDiff\":0,\"minuteDiff\":5,\"terminalNumber\":\"T1\"}}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/signIn", "{\"code\":200,\"msg\":\"ok\",\"data\":\"ok\"}");
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        MainGkRecActivity main = openFromRoute();
        View reminder = main.findViewById(R.id.layout_reminder);
        RceTestServer.await(() -> reminder.getVisibility() == View.VISIBLE);
        // The reminder line combines the prisonerName and meetingTime fields of the answer.
        assertEquals("您与王五的可视电话将于12月14日 10:00开始", ((TextView) main.findViewById(R.id.tv_reminder)).getText().toString());
        TextView sign = main.findViewById(R.id.tv_sign);
        assertEquals("签到", sign.getText().toString());
        main.findViewById(R.id.iv_sign).performClick(); // within the last ten minutes
        StandInServer.await(() -> "已签到".contentEquals(sign.getText()));
        // The sign-in request carries the call's uid as its query string.
        assertEquals("uid=c1", server.last("/familyPhone/signIn").query);
    }

    @Test
    public void signedInTheSimpleUserPageShowsTheServersInfo() throws Exception {
        server.put("grzx-api.backend.example", "/userInfoMore/homePageInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"username\":\"u1\",\"nickname\":\"张三\",\"gkNumber\":\"100001\",\"realIpRegion\":\"上海\",\"identity\":1}}");
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        MainGkRecActivity main = openFromRoute();
        // In the simple mode, tab 2 is the user page.
        tab(main, R.id.gkfwtc_main_tab_2).performClick();
        ShadowLooper.idleMainLooper();
        TextView ip = shown(main).requireView().findViewById(R.id.tvIP);
        // The IP line puts its label in front of the realIpRegion field.
        RceTestServer.await(() -> "IP属地：上海".contentEquals(ip.getText()));
    }

    @Test
    public void theJailsAskForTheCallersAddressReachesTheServer() throws Exception {
        // A null data is enough, since the test checks only the request that was sent.
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/getAddressInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        openFromRoute();
        // as RongManager passes on the jail's "-99" command that asks for the address
        com.dorvarex.lib.config.platform.utils.MyEventUtils.post(new com.dorvarex.lib.config.event.CommonEvent.UploadIpEvent("c1"));
        StandInServer.await(() -> server.last("/getAddressInfo") != null);
        // The call record id travels as the body of a POST and is read back from the recorded
        // request.
        assertEquals("POST callRecordId=c1", server.last("/getAddressInfo").method + " " + server.last("/getAddressInfo").body);
    }

    @Test
    public void signedInTheScreenAddsTheDaysSignInPoints() throws Exception {
        server.put("jifen-api.backend.example", "/integral/add", "{\"code\":200,\"data\":{}}");
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        // The points request names the user by this stored user name.
        MmkvUtil.putString("gkfwtc", "user_user_name", "u1");
        try {
            openFromRoute();
            // Opening the screen, with no tap, is enough to send the request.
            RceTestServer.await(() -> server.last("/integral/add") != null);
            String body = server.last("/integral/add").body;
            // Both fields are matched as substrings of the JSON body, so their order within it
            // does not matter.
            assertTrue(body, body.contains("\"type\":\"1\"") && body.contains("\"username\":\"u1\""));
        } finally {
            // Reset in finally so later tests in the same run start signed out, even if this test
            // fails.
            MmkvUtil.putBoolean("gkfwtc", "isLogin", false);
            MmkvUtil.putBoolean("gkfwtc", "isRceLogin", false);
            MmkvUtil.putString("gkfwtc", "user_user_name", "");
        }
    }

    @Test
    public void aTappedTabShowsItsPageAndHidesTheOther() throws InterruptedException {
        MainGkRecActivity main = openFromRoute();
        // Kept so the test can check that the home page was hidden, not removed, by the switch.
        Fragment home = shown(main);

        tab(main, R.id.gkfwtc_main_tab_2).performClick();
        ShadowLooper.idleMainLooper();

        assertTrue(shown(main) instanceof TableaSimpleUserFragment);
        assertTrue(home.isHidden());
        assertTrue(tab(main, R.id.gkfwtc_main_tab_2).isSelected());
        assertTrue(!tab(main, R.id.gkfwtc_main_tab_1).isSelected());
    }

    @Test
    public void theTabIndexOfTheIntentIsTheTabShown() throws InterruptedException {
        // the language screen returns to the user's page (index 2; the simple mode's last tab)
        MainGkRecActivity main = openFrom(() -> RouterUtils.skipToMainWithIndex(2));

        assertTrue(shown(main) instanceof TableaSimpleUserFragment);
        assertTrue(tab(main, R.id.gkfwtc_main_tab_2).isSelected());
    }

    /** Signed in with the normal mode chosen by hand; the kit's tasks come up with the feature configuration, as at the app's start. */
    private static MainGkRecActivity openNormal(RceTestServer kit) throws InterruptedException {
        MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        MmkvUtil.putInt("/gkfwtc/app_store", "simplemodehandle", 2);
        // The kit server is started here but is shut down by the calling test's finally block.
        kit.start();
        return openFromRoute();
    }

    /** The tiles of the home page's first page, once the server's apps are in (one page), laid out on 720 px. */
    private static androidx.recyclerview.widget.RecyclerView firstTiles(MainGkRecActivity main) throws InterruptedException {
        androidx.recyclerview.widget.RecyclerView pages = main.findViewById(R.id.gkfwtc_service_recyclerview);
        // The outer list holds pages of tiles; the wait is for exactly one page.
        StandInServer.await(() -> pages.getAdapter() != null && pages.getAdapter().getItemCount() == 1);
        pages.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        pages.layout(0, 0, 720, pages.getMeasuredHeight());
        // Returns page 0's inner list of tiles, which exists only once the layout above has bound
        // the page.
        return pages.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gkfwtc_service_tab_recyclerview);
    }

    @Test
    public void theNormalHomePageSignsInForTheFamilyCallAndDropsAShortcut() throws Exception {
        // A format for one shortcut: only its id, name and uid vary.
        String shortcut = "{\"id\":%d,\"logoUrl\":\"\",\"projectName\":\"%s\",\"projectShort\":\"\",\"projectUid\":\"%s\","
                + "\"type\":\"1\",\"projectType\":1}";
        server.put("yhzx-api.backend.example", "/module/getMyModuleList", "{\"code\":200,\"data\":[]}");
        // This host answers with code 10000 and puts its payload under result, where the other
        // hosts use 200 and data.
        server.put("gkyf-api.backend.example", "/op/project/shortcut/list", "{\"code\":10000,\"result\":["
                + String.format(shortcut, 1, "项目一", "p1") + "," + String.format(shortcut, 2, "项目二", "p2") + "]}");
        server.put("gkyf-api.backend.example", "/op/project/shortcut/index", "{\"code\":10000,\"result\":\"ok\"}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/getCallRecord", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"uid\":\"c1\",\"meetingTime\":\"10:00\",\"prisonerName\":\"王五\",\"isSigned\":\"0\","
                + "\"totalSecondDiff\":300,\"dayDiff\":0,\"terminalNumber\":\"T1\"}}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/signIn", "{\"code\":200,\"msg\":\"ok\",\"data\":\"ok\"}");
        RceTestServer kit = new RceTestServer();
        try {
            MainGkRecActivity main = openNormal(kit);
            TextView sign = main.findViewById(R.id.tv_sign);
            // Waiting for the sign label first shows that the reminder has loaded before the tap.
            StandInServer.await(() -> "签到".contentEquals(sign.getText())); // within the last ten minutes
            main.findViewById(R.id.iv_sign).performClick();
            StandInServer.await(() -> "已签到".contentEquals(sign.getText()));
            // Both the method and the query are checked: the request is a POST with the uid in its
            // query.
            assertEquals("POST uid=c1", server.last("/familyPhone/signIn").method + " " + server.last("/familyPhone/signIn").query);
            // a long press on a shortcut tile, then "delete" on its pop-up
            androidx.recyclerview.widget.RecyclerView tiles = firstTiles(main);
            assertEquals(3, tiles.getAdapter().getItemCount()); // the two shortcuts and "more"
            // A long press on the first shortcut opens its pop-up. After the looper runs, the
            // delete entry is found among the activity's views.
            tiles.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.service_layout).performLongClick();
            ShadowLooper.idleMainLooper();
            main.findViewById(R.id.delete_short_ll).performClick();
            StandInServer.await(() -> tiles.getAdapter().getItemCount() == 2);
            // server.last takes part of a path here, as elsewhere in this class. The body of the
            // latest shortcut request must name the first shortcut's uid and carry flag 2.
            String sent = server.last("/op/project/shortcut").body;
            assertTrue(sent, sent.contains("\"projectUid\":\"p1\"") && sent.contains("\"flag\":2"));
        } finally {
            kit.shutdown();
        }
    }

    @Test
    public void aFamilyCallADayAheadTakesNoSignInWhenTheCountdownOfTheDayEnds() throws Exception {
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/getCallRecord", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"uid\":\"c1\",\"meetingTime\":\"10:00\",\"prisonerName\":\"王五\",\"isSigned\":\"0\","
                + "\"totalSecondDiff\":86405,\"dayDiff\":1,\"terminalNumber\":\"T1\"}}");
        server.put("ksdh-api.backend.example", "/ywgk-app/api/familyPhone/signIn", "{\"code\":200,\"msg\":\"ok\",\"data\":\"ok\"}");
        RceTestServer kit = new RceTestServer();
        try {
            MainGkRecActivity main = openNormal(kit);
            View reminder = main.findViewById(R.id.layout_reminder);
            StandInServer.await(() -> reminder.getVisibility() == View.VISIBLE);
            ShadowLooper.idleMainLooper(6, java.util.concurrent.TimeUnit.SECONDS); // the 5 s left of the day run out
            main.findViewById(R.id.iv_sign).performClick();
            // After the countdown ends, the tap shows the gkfwtc_remind_last_3 toast instead of
            // signing in, and no sign-in request is recorded.
            assertEquals(main.getString(R.string.gkfwtc_remind_last_3), com.dorvarex.lib.config.platform.utils.RouterTestSupport.latestToast());
            assertEquals(null, server.last("/familyPhone/signIn"));
        } finally {
            kit.shutdown();
        }
    }

    @Test
    public void signedInWithTheNormalModeTheScreenHasThreeTabs() throws Exception {
        String tile = "{\"moduleType\":1,\"moduleId\":%d,\"moduleName\":\"%s\",\"modulePath\":\"h5:/m\",\"moduleState\":1,"
                + "\"moduleImageUrl\":\"https://img.example/m.png\",\"moduleSkipType\":1,\"recommend\":0}";
        // The user's own module list, with two tiles, is what the normal home page shows.
        server.put("yhzx-api.backend.example", "/module/getMyModuleList", "{\"code\":200,\"data\":["
                + String.format(tile, 1, "远程会见") + "," + String.format(tile, 2, "亲情电话") + "]}");
        server.put("gkyf-api.backend.example", "/op/project/shortcut/list", "{\"code\":10000,\"result\":[]}");
        RceTestServer kit = new RceTestServer();
        try {
            MainGkRecActivity main = openNormal(kit);

            assertEquals("消息", tab(main, R.id.gkfwtc_main_tab_2).getText().toString());
            assertEquals("我的", tab(main, R.id.gkfwtc_main_tab_3).getText().toString());
            assertEquals(View.VISIBLE, tab(main, R.id.gkfwtc_main_tab_3).getVisibility());
            // In the normal mode, the first tab's page is the full services page rather than the
            // simple one.
            assertTrue(shown(main) instanceof TableServiceGkfwtcFragment);
            // the user's apps from the server, and "more", on the home page's first page of tiles
            assertEquals(3, firstTiles(main).getAdapter().getItemCount());
        } finally {
            kit.shutdown();
        }
    }
}
