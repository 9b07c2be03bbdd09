/*
 * Robolectric tests that open the account-only personal-center screens the way the app does and
 * check what each screen shows, sends and returns. Each test first runs setUp: RceTestServer
 * serves a feature configuration and signs in user u1. The StandInServer rule answers the backend
 * paths a test registers with put, and records each request so assertions can read last(path).body
 * or .query. The helpers work as a chain: own routes through ModuleSkipUtils.handleNeedLoginSkip
 * and captures the started intent, start checks that intent's component and builds the activity,
 * and tap clicks after a pause. Tests that attach listeners to app-wide buses destroy their
 * activity at the end.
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
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.UserPrivacySettingsDetailBean;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import testing.StandInServer;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages of the own personal page that need an account (settings, privacy, who may find me, my QR card), opened
 * as the personal page's buttons and the settings rows open them (ModuleSkipUtils.handleNeedLoginSkip) for a user
 * signed in through the app's own sign-in against a server on this machine; the app's own servers are the stand-in
 * (grzx-api gives the privacy settings).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PersonalCenterScreensTest {

    /**
     * JUnit makes a new test instance per test method, so each test gets a fresh RceTestServer
     * that setUp starts and tearDown shuts down.
     */
    private final RceTestServer server = new RceTestServer();
    /**
     * JUnit wraps every test in this rule; the answers a test registers with put hold only for
     * that test, and the requests are recorded for the later last(...) and requests() checks.
     */
    @Rule
    public StandInServer standIn = new StandInServer();

    /**
     * The configuration answer is registered before start, and signing in comes last, so every
     * test begins with u1 signed in. If the replaced fragment were absent from CONFIG,
     * String.replace would leave it unchanged and the QR configuration would carry no share
     * address.
     */
    @Before
    public void setUp() {
        // the feature configuration names the address that the QR card encodes
        server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"qrcode\":{\"login_enable\":false}",
                "\"qrcode\":{\"login_enable\":false,\"share_url\":\"https://qr.example/share/\"}"));
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        // Shutting down after every test frees the server before the next test's setUp starts a
        // new one.
        server.shutdown();
    }

    /** Opens target as the personal page's buttons do ("/gkfwtc/main/rce" is the page to come back to). */
    private static Intent own(String source, String target, Bundle extras) {
        // Routing needs the running Application, because the skip helper starts the target from it
        // rather than from an activity.
        Application app = RouterTestSupport.currentApplication();
        ModuleSkipUtils.handleNeedLoginSkip(app, source, target, extras);
        // nextStarted yields the next intent the application started, or null when routing started
        // nothing. The assertion below turns that null into a message naming the target route.
        Intent intent = RouterTestSupport.nextStarted(app);
        assertNotNull(target + " started nothing", intent);
        return intent;
    }

    /**
     * Checking the component first means a route that resolves to the wrong screen fails with both
     * class names. For example, own(..., "/gkfwtc/personal_center/set", ...) must name
     * PersonalCenterSetActivity.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() drives the activity through create, start and resume. Idling the main looper
        // afterwards runs work those callbacks posted, so views filled by posted tasks are ready
        // for the assertions.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void tap(View v) {
        try {
            // 850 ms is more than the 800 ms window, so a tap never lands inside the previous
            // tap's window, even in the same test. An interrupted sleep fails the test rather than
            // clicking early.
            Thread.sleep(850); // the rows take one tap per 800 ms
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        v.performClick();
        // Runs whatever the click handler posted to the main looper before the caller checks the
        // result.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theUpdateRowOffersTheServersNewerVersion() throws Exception {
        // Registers an answer whose versionCode "3.9.6" becomes the notice title checked below;
        // typeId 1 is expected back as the query.
        standIn.put("ksdh-api.backend.example", "/ywgk-app/api/versions/typeId", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":9,"
                + "\"versionCode\":\"3.9.6\",\"versionNumber\":396,\"typeId\":1,\"description\":\"修复问题\",\"isForce\":0}}");
        PersonalCenterSetActivity set = start(PersonalCenterSetActivity.class,
                own("/gkfwtc/main/rce", "/gkfwtc/personal_center/set", new Bundle()));
        // The tap goes through tap() so the 850 ms gap applies before the row reacts.
        tap(set.findViewById(R.id.tvUpdate));
        // Builds the activity the update row started, from its captured intent; the notice dialog
        // awaited next is looked for only after this activity is set up.
        org.robolectric.android.controller.ActivityController<?> log = Robolectric.buildActivity(
                com.gk.app.mine.ui.activity.MineVersionLogActivity.class, RouterTestSupport.nextStarted(set.getApplication())).setup();
        StandInServer.await(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_number) != null);
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(notice.isShowing());
        // The title joins "V", the served versionCode and the fixed suffix: "3.9.6" gives
        // "V3.9.6更新通知".
        assertEquals("V3.9.6更新通知", ((TextView) notice.findViewById(R.id.tv_version_number)).getText().toString());
        assertEquals("typeId=1", standIn.last("/versions/typeId").query);
        // Tearing the version log activity down runs its destroy path before the next test.
        log.pause().stop().destroy(); // its update helper leaves the event bus
    }

    @Test
    public void settingsShowTheModesAndOpenThePrivacyPage() {
        PersonalCenterSetActivity set = start(PersonalCenterSetActivity.class,
                own("/gkfwtc/main/rce", "/gkfwtc/personal_center/set", new Bundle()));
        assertEquals(set.getString(R.string.gkfwtc_personal_center_set), set.getTitleCenterTextView().getText().toString());
        // With no child mode stored for u1, the child row's detail reads "未开启".
        assertEquals("未开启", ((ListItemTextView) set.findViewById(R.id.tvChild)).getDetail());
        // not a family-authorised user: the simple-mode switch shows the stored home mode
        assertEquals(View.VISIBLE, set.findViewById(R.id.layout_simple_mode).getVisibility());
        // Compared with whatever home mode is stored, so the test holds whether that value is true
        // or false.
        assertEquals(GkLoginUtils.getHomeSimpleMode(), set.findViewById(R.id.tg_simple_mode).isSelected());

        tap(set.findViewById(R.id.tvPrivate));
        // nextStarted reads from the application, because the privacy page is opened through the
        // router and not from the settings activity itself.
        assertEquals(PersonalCenterPrivateManagerActivity.class.getName(),
                RouterTestSupport.nextStarted(set.getApplication()).getComponent().getClassName());
    }

    @Test
    public void aUsersLiveTabListsTheirLives() throws Exception {
        // Two lives in a fixed order; the second title is looked for at child index 1.
        standIn.put("gkzb-api.backend.example", "/gkzbLive/userCenter/liveList", "{\"code\":200,\"data\":{\"total\":2,\"list\":["
                + "{\"id\":1,\"title\":\"春季讲座\",\"liveStatus\":2},{\"id\":2,\"title\":\"秋季讲座\",\"liveStatus\":2}]}}");
        // as the personal page makes its live tab for another user
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> opened =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        androidx.fragment.app.FragmentActivity host = opened.get();
        com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalCenterLiveFragment lives =
                com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalCenterLiveFragment.Companion.newInstance("u2", true);
        // commitNow attaches the tab at once, so requireView() below has a view to search.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, lives).commitNow();
        androidx.recyclerview.widget.RecyclerView rows = lives.requireView().findViewById(R.id.rlvLive);
        // The list arrives asynchronously; polling until the adapter holds 2 items avoids reading
        // rows before the answer is applied.
        RceTestServer.await(() -> rows.getAdapter().getItemCount() == 2);
        // A RecyclerView creates no child views until it is measured and laid out. Without these
        // two calls getChildAt(1) would be null. 720 by 1280 leaves room for both rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        assertEquals("秋季讲座", ((TextView) rows.getChildAt(1).findViewById(R.id.tvContent)).getText().toString());
        // The request names the user passed to newInstance, u2, as upUsername.
        assertTrue(standIn.last("/gkzbLive/userCenter/liveList").body.contains("\"upUsername\":\"u2\""));
        opened.pause().stop().destroy(); // the tab listens to the app-wide bus
    }

    @Test
    public void theOwnLiveTabReloadsForTheSignedInUser() throws Exception {
        // An empty list is enough here, since only the request bodies are checked.
        standIn.put("gkzb-api.backend.example", "/gkzbLive/userCenter/liveList", "{\"code\":200,\"data\":{\"total\":0,\"list\":[]}}");
        // Stores u1 as the signed-in user name, and the sticky login event below marks the session
        // as signed in. The tab reads these because newInstance gets a null user.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_user_name", "u1");
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new com.dorvarex.lib.config.event.LoginStateEvent("LoginStateEvent", true));
        org.robolectric.android.controller.ActivityController<androidx.fragment.app.FragmentActivity> opened =
                Robolectric.buildActivity(androidx.fragment.app.FragmentActivity.class).setup();
        try {
            // as the personal page makes its live tab for the own page, before it knows the user's name
            opened.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content,
                    com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalCenterLiveFragment.Companion.newInstance(null, false)).commitNow();
            // Waits for the first load and then clears the record, so the next await can only
            // match the request sent after the reload event.
            RceTestServer.await(() -> standIn.last("/gkzbLive/userCenter/liveList") != null);
            standIn.requests().clear();
            com.dorvarex.lib.sdk.bus.RxBus.getDefault().post(new com.dorvarex.lib.sdk.bus.RxEventEntity(16)); // reload asked for
            RceTestServer.await(() -> standIn.last("/gkzbLive/userCenter/liveList") != null);
            // The reloaded request names the stored user u1, although the tab was created without
            // a user.
            assertTrue(standIn.last("/gkzbLive/userCenter/liveList").body.contains("\"upUsername\":\"u1\""));
        } finally {
            // The cleanup runs even when an assertion fails: the sticky event and stored name
            // would otherwise remain for later tests.
            opened.pause().stop().destroy();
            org.greenrobot.eventbus.EventBus.getDefault().removeAllStickyEvents();
            com.dorvarex.lib.config.platform.utils.MmkvUtil.removeKey("gkfwtc", "user_user_name");
        }
    }

    @Test
    public void privacySwitchSendsTheSettingsWithTheServersSearchFlags() throws Exception {
        // The detail leaves hideFollowNum out and sets the other flags, so the sent body shows
        // which values come from the server and which from the click.
        standIn.put("grzx-api.backend.example", "/userPrivacySettings/detail", "{\"code\":200,\"data\":{\"id\":\"p1\",\"hideFansNum\":1,"
                + "\"allowSearchByGkNumber\":0,\"allowSearchByPhone\":1}}");
        standIn.put("grzx-api.backend.example", "/userPrivacySettings/settings", "{\"code\":200,\"data\":{\"id\":\"p1\"}}");
        PersonalCenterPrivateManagerActivity privacy = start(PersonalCenterPrivateManagerActivity.class,
                own("/gkfwtc/personal_center/set", "/gkfwtc/personal_center/private_manager", new Bundle()));
        // tb3 turns on only once the served detail (hideFansNum 1) is applied; clicking before
        // then would send settings built without it.
        RceTestServer.await(() -> ((ToggleButton) privacy.findViewById(R.id.tb3)).isChecked());
        ToggleButton follows = privacy.findViewById(R.id.tb4); // hide the follows
        // The toggle is marked pressed before the click, as a finger touch would leave it.
        follows.setPressed(true);
        follows.performClick();
        RceTestServer.await(() -> standIn.last("/userPrivacySettings/settings") != null);
        String body = standIn.last("/userPrivacySettings/settings").body;
        // The body carries the served id, fans flag and search flag together with the new
        // hideFollowNum 1, so the whole settings object is sent, not only the changed flag.
        assertTrue(body, body.contains("\"id\":\"p1\"") && body.contains("\"hideFollowNum\":1") && body.contains("\"hideFansNum\":1")
                && body.contains("\"allowSearchByGkNumber\":0"));
    }

    @Test
    public void privacyPageKeepsTheAdSwitchAndHandsItsSettingsToTheWaysPage() throws Exception {
        standIn.put("grzx-api.backend.example", "/userPrivacySettings/detail", "{\"code\":200,\"msg\":\"ok\",\"data\":"
                + "{\"id\":\"p1\",\"hideFansNum\":1,\"hideFollowNum\":0,\"allowSearchByGkNumber\":1,\"allowSearchByPhone\":1}}");
        PersonalCenterPrivateManagerActivity privacy = start(PersonalCenterPrivateManagerActivity.class,
                own("/gkfwtc/personal_center/set", "/gkfwtc/personal_center/private_manager", new Bundle()));
        ToggleButton ads = privacy.findViewById(R.id.tb_ad_recommend);
        // The ad switch is checked before any server answer arrives, and the click below changes
        // the stored value at once, without waiting.
        assertTrue(ads.isChecked());
        ads.setPressed(true);
        ads.performClick();
        assertFalse(GkLoginUtils.getAdRecommend());
        // the server's settings: the fans are hidden, the follows are not
        RceTestServer.await(() -> ((ToggleButton) privacy.findViewById(R.id.tb3)).isChecked());
        assertFalse(((ToggleButton) privacy.findViewById(R.id.tb4)).isChecked());

        privacy.findViewById(R.id.cltWay).performClick();
        // The route passes the interceptors on ARouter's own thread: wait for the start asked for with 102.
        ShadowActivity.IntentForResult next = null;
        // The loop gives up after 15 seconds. Each round idles the main looper and takes the next
        // start-for-result; any start with another request code is overwritten by the next one.
        long end = System.currentTimeMillis() + 15_000;
        while ((next == null || next.requestCode != 102) && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
            next = shadowOf(privacy).getNextStartedActivityForResult();
        }
        assertEquals(PersonalCenterPrivateManagerAddWayActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(102, next.requestCode);
        // The ways page gets the loaded settings as the serializable "detailBean" extra.
        assertNotNull(next.intent.getSerializableExtra("detailBean"));
    }

    @Test
    public void waysPageShowsUnsetFlagsAsAllowedAndReturnsItsSettings() {
        // A bean with no fields set, to show how the ways page treats flags it never received.
        UserPrivacySettingsDetailBean bean = new UserPrivacySettingsDetailBean();
        Bundle extras = new Bundle();
        extras.putSerializable("detailBean", bean);
        PersonalCenterPrivateManagerAddWayActivity ways = start(PersonalCenterPrivateManagerAddWayActivity.class,
                own("/gkfwtc/personal_center/private_manager", "/gkfwtc/personal_center/private_manager_add_way", extras));
        // Both toggles start checked, so unset search flags are shown as allowed.
        assertTrue(((ToggleButton) ways.findViewById(R.id.tb1)).isChecked());
        assertTrue(((ToggleButton) ways.findViewById(R.id.tb2)).isChecked());

        // The title's back image finishes the page with RESULT_OK and hands the bean back under
        // the same "detailBean" key.
        ways.getTitleLeftImage().performClick();
        assertTrue(ways.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ways).getResultCode());
        assertNotNull(shadowOf(ways).getResultIntent().getSerializableExtra("detailBean"));
    }

    @Test
    public void waysPageReturnsItsSavedSettingsOnTheSystemBackToo() throws Exception {
        // The settings answer has allowSearchByPhone 0, the value expected back in the returned
        // bean.
        standIn.put("grzx-api.backend.example", "/userPrivacySettings/settings", "{\"code\":200,\"data\":{\"id\":\"p1\","
                + "\"allowSearchByGkNumber\":1,\"allowSearchByPhone\":0}}");
        UserPrivacySettingsDetailBean bean = new UserPrivacySettingsDetailBean();
        Bundle extras = new Bundle();
        extras.putSerializable("detailBean", bean);
        PersonalCenterPrivateManagerAddWayActivity ways = start(PersonalCenterPrivateManagerAddWayActivity.class,
                own("/gkfwtc/personal_center/private_manager", "/gkfwtc/personal_center/private_manager_add_way", extras));
        ToggleButton byPhone = ways.findViewById(R.id.tb1);
        byPhone.setPressed(true);
        byPhone.performClick();
        // The result intent is set once the save has answered, so waiting for it keeps back from
        // being pressed before the save.
        RceTestServer.await(() -> shadowOf(ways).getResultIntent() != null); // saved
        ways.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(ways).getResultCode());
        bean = (UserPrivacySettingsDetailBean) shadowOf(ways).getResultIntent().getSerializableExtra("detailBean");
        // The bean returned on the system back holds the saved phone flag, 0.
        assertEquals(Integer.valueOf(0), bean.getAllowSearchByPhone());
    }

    @Test
    public void qrCardShowsTheUserAndAPlaceholderNumber() {
        PersonalCenterQrActivity qr = start(PersonalCenterQrActivity.class,
                own("/gkfwtc/main/rce", "/gkfwtc/personal_center/qr", new Bundle()));
        assertEquals(qr.getString(R.string.gkfwtc_personal_center_qr), qr.getTitleCenterTextView().getText().toString());
        // no Guoke number stored for this user
        assertEquals("国科号：000000", ((TextView) qr.findViewById(R.id.tvId)).getText().toString());
        assertEquals(View.VISIBLE, qr.getTitleRightImage().getVisibility());
        // the code is drawn once the avatar fetch is over (none here)
        ImageView code = qr.findViewById(R.id.imgQr);
        // The code image is only drawn after the avatar fetch ends, so it is polled instead of
        // read at once.
        RceTestServer.await(() -> code.getDrawable() != null);
    }

    @Test
    public void moreInfoLoadsTheProfileTakesTheSignatureAndSavesIt() throws Exception {
        // Served gender 1 selects rb2, and height arrives as the number 170.
        standIn.put("grzx-api.backend.example", "/userInfoMore/byUsername", "{\"code\":200,\"data\":{\"id\":\"m1\",\"gender\":1,"
                + "\"height\":170,\"address\":\"广东广州\",\"signature\":\"旧签名\"}}");
        standIn.put("grzx-api.backend.example", "/userInfoMore/index", "{\"code\":200,\"data\":{}}");
        PersonalCenterPersonaliseMoreActivity more = start(PersonalCenterPersonaliseMoreActivity.class,
                own("/gkfwtc/personal_center/personalise", "/gkfwtc/personal_center/personalise_more", new Bundle()));
        assertEquals(more.getString(R.string.gkfwtc_personal_center_save), more.getTitleRightTextView().getText().toString());
        ListItemTextView sign = more.findViewById(R.id.tvSign);
        // The profile loads asynchronously; the served signature showing up means the load has
        // been applied.
        RceTestServer.await(() -> "旧签名".equals(sign.getDetail()));
        assertTrue(((android.widget.RadioButton) more.findViewById(R.id.rb2)).isChecked()); // 女

        sign.performClick();
        ShadowActivity.IntentForResult asked = null;
        // Up to 200 rounds of 20 ms, about 4 seconds. A start with a code other than 101 is
        // discarded, so only the signature page's request is kept.
        for (int i = 0; i < 200 && asked == null; i++) { // the route passes the interceptors on ARouter's thread
            ShadowLooper.idleMainLooper();
            asked = shadowOf(more).getNextStartedActivityForResult();
            if (asked != null && asked.requestCode != 101) asked = null; // the page's own start
            if (asked == null) Thread.sleep(20);
        }
        assertNotNull(asked);
        assertEquals(PersonalCenterPersonaliseMoreSignActivity.class.getName(), asked.intent.getComponent().getClassName());
        assertEquals(101, asked.requestCode);

        // Delivers the signature page's answer directly. The row's detail updates within this
        // call, with no looper idle needed.
        shadowOf(more).receiveResult(asked.intent, Activity.RESULT_OK, new Intent().putExtra("sign", "新的签名"));
        assertEquals("新的签名", sign.getDetail());
        more.getTitleRightTextView().performClick();
        // The page finishes only after saving, so waiting for isFinishing means the save request
        // has been recorded.
        RceTestServer.await(more::isFinishing);
        String body = standIn.last("/userInfoMore").body;
        // The saved body keeps the served id, gender and address, takes the new signature, and
        // sends height as the string "170".
        assertTrue(body, body.contains("\"id\":\"m1\"") && body.contains("\"gender\":1") && body.contains("\"height\":\"170\"")
                && body.contains("\"address\":\"广东广州\"") && body.contains("\"signature\":\"新的签名\""));
    }

    @Test
    public void avatarPageShowsTheAvatarFullWidthAndAnnouncesANewOne() {
        Bundle extras = new Bundle();
        // The key is spelled "avater", as the page reads it.
        extras.putString("avater", "https://files.example/a.png");
        PersonalCenterAvaterActivity avatar = start(PersonalCenterAvaterActivity.class,
                own("/gkfwtc/personal_center/personalise", "/gkfwtc/personal_center/avater", extras));
        assertEquals(avatar.getString(R.string.gkfwtc_personal_center_avater), avatar.getTitleCenterTextView().getText().toString());
        assertEquals("https://files.example/a.png", avatar.getImgUrl());
        // The head image's height is set to the app screen width.
        assertEquals(com.blankj.utilcode.util.ScreenUtils.getAppScreenWidth(),
                avatar.findViewById(R.id.imgHead).getLayoutParams().height);

        // the presenter's answer once the new picture is stored: the personal pages hear event 8
        java.util.List<Integer> events = new java.util.ArrayList<>();
        // Subscribing just before the callback and disposing right after it limits the list to
        // events posted during uploadImageSuccess.
        io.reactivex.disposables.Disposable sub = com.dorvarex.lib.sdk.bus.RxBus.getDefault()
                .toObservable(com.dorvarex.lib.sdk.bus.RxEventEntity.class).subscribe(e -> events.add(e.getType()));
        avatar.uploadImageSuccess(null, "b.png");
        sub.dispose();
        // Exactly one event, of type 8, is posted for the stored picture.
        assertEquals(java.util.Collections.singletonList(8), events);
    }
}
