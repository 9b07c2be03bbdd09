/*
 * Runs the platform's own server jobs on good input. Each screen is opened the way the app opens
 * it; the StandInServer rule answers the paths put on it with JSON; and each test checks both the
 * screen and the recorded request (method, query or body). Screens come either through route,
 * which fires a green-channel route and takes the started intent, or through controller with a
 * hand-made intent. controller keeps every controller so tearDown can destroy it, and tearDown
 * also removes the sign-in flags and user name that some tests write to the gkfwtc store. tap
 * waits out the click throttle, clicks and drains the main looper; the await helpers wait until a
 * later effect shows.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.searchFragment.GkSearchPeopleFragment;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.testing.RceTestServer;
import testing.StandInServer;

/**
 * The platform's own server jobs on good input, each screen opened as the program opens it and answered by the
 * stand-in in the envelope its beans read: search (the users tab), account safety (is a password set), pay (the
 * order asked for once the payment app returns), feedback (the text, then the feedback itself),
 * a report on a work, a user's personal page and the share count of an article forwarded from its web page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class PlatformServerJobsTest {
    /**
     * Hosts as server.put takes them: AUTH for the password check, PERSONAL for the
     * personal-center, search, order and report requests, and GKYF for the feedback requests.
     */
    private static final String AUTH = "yhzx-api.backend.example";
    private static final String PERSONAL = "grzx-api.backend.example";
    private static final String GKYF = "gkyf-api.backend.example";

    /**
     * Being a JUnit rule on an instance field, it wraps each test method, and JUnit makes a new
     * test object for each method, so answers put in one test don't carry over.
     */
    @Rule
    public StandInServer server = new StandInServer();
    /**
     * Every controller built through controller, so tearDown can take each page through pause,
     * stop and destroy.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();
    private Application app;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : opened) c.pause().stop().destroy();
        // Clears the flags and name written by the personal-page tests, so a later test doesn't
        // start signed in as u1.
        for (String key : new String[] {"isLogin", "isRceLogin", "user_user_name"}) com.dorvarex.lib.config.platform.utils.MmkvUtil.removeKey("gkfwtc", key);
    }

    private <T extends Activity> ActivityController<T> controller(Class<T> type, Intent intent) {
        // Checks the intent's target before building it, so a wrong route fails here with both
        // class names shown.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        opened.add(c);
        // Drains the main looper once, so work the page posted to the main thread during setup
        // runs before the caller inspects it.
        ShadowLooper.idleMainLooper();
        return c;
    }

    private <T extends Activity> T route(Class<T> type, String path, Bundle extras) throws InterruptedException {
        SkipRouterUtil.skipGreen(path, extras);
        // awaitStarted takes the intent the route started on the application; controller then
        // checks its class and builds the page.
        return controller(type, RouterTestSupport.awaitStarted(app)).get();
    }

    private static void tap(View v) throws InterruptedException {
        Thread.sleep(850); // a control takes one click per 800 ms
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search that checks the view itself, then each child in order, and returns the
     * first view of the given type, or null when there is none.
     */
    private static <T extends View> T first(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type);
                if (t != null) return t;
            }
        }
        return null;
    }

    /**
     * One user row of the search answer; only username and nickname vary, and every other field is
     * fixed.
     */
    private static String person(String name, String nick) {
        return "{\"username\":\"" + name + "\",\"nickname\":\"" + nick + "\",\"gkNumber\":\"1\",\"avatar\":\"\","
                + "\"signature\":\"\",\"gender\":\"1\",\"isFollow\":0,\"isFans\":0}";
    }

    @Test
    public void theUsersTabOfASearchListsTheUsersFound() throws Exception {
        // Two users on one page of ten rows; the list is expected to show both.
        server.put(PERSONAL, "/userInfoMore/searchUser", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"pageSize\":10,"
                + "\"totalCount\":2,\"totalPage\":1,\"list\":[" + person("u2", "李四") + "," + person("u3", "王五") + "]}}");
        GkMainSearchActivity search = route(GkMainSearchActivity.class, "/gkfwtc/mainSearch", new Bundle());
        EditText box = search.findViewById(R.id.et_search);
        box.setText("李");
        // The search runs on the keyboard's search action, as a user pressing the key would send
        // it.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ((ViewPager) search.findViewById(R.id.vp_data)).setCurrentItem(4); // the "用户" title
        // Drains the looper so the pager's page at index 4 exists before the fragments are listed.
        ShadowLooper.idleMainLooper();
        Fragment people = null;
        // Keeps the last GkSearchPeopleFragment the manager holds; if none was made, people stays
        // null and the next line throws.
        for (Fragment f : search.getSupportFragmentManager().getFragments()) if (f instanceof GkSearchPeopleFragment) people = f;
        RecyclerView list = people.getView().findViewById(R.id.rv_list);
        // Waits for the server's two users to reach the people list's adapter.
        RceTestServer.await(() -> list.getAdapter().getItemCount() == 2);
        // The query is decoded before comparing, so the typed character matches as typed; the
        // people tab asks for page 1 with 15 rows, whatever pageSize the answer names.
        assertEquals("nickname=李&page=1&rows=15", java.net.URLDecoder.decode(server.last("/userInfoMore/searchUser").query, "UTF-8"));
    }

    @Test
    public void theSafetyPagesPasswordRowOpensTheChangeWhenOneIsSet() throws Exception {
        // With this empty answer on the password check, the test expects the password row to lead
        // to the change screen.
        server.put(AUTH, "/users/me/password", "");
        AccountSafeActivity safe = route(AccountSafeActivity.class, "/gkfwtc/account/main", new Bundle());
        tap(safe.findViewById(R.id.gkfwtc_mine_pwd));
        Intent next = RouterTestSupport.awaitStarted(app);
        // The next screen is compared by class name as a string.
        assertEquals("com.gk.app.mine.ui.activity.MineResetPswTwoActivity", next.getComponent().getClassName());
        // The check went out as a GET.
        assertEquals("GET", server.last("/users/me/password").method);
    }

    @Test
    public void aPaidOrderLeadsToThePaySuccessScreen() throws Exception {
        // The order query for b1 answers payStatus 1, which the test expects to lead to the
        // success screen.
        server.put(PERSONAL, "/orders/b1/phone", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"payStatus\":1}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get(); // the family remittance's pay dialog
        // Starts the pay screen from the host for order b1 with amount 12.5; nextStarted then
        // takes the recorded intent straight away.
        GkPayActivity.Companion.launch(host, "gk_family_phone", "phone", "b1", 12.5, "");
        ActivityController<GkPayActivity> pay = controller(GkPayActivity.class, RouterTestSupport.nextStarted(app));
        // The confirm button shows the amount passed in, 12.5.
        assertEquals("支付￥12.5元", ((android.widget.TextView) pay.get().findViewById(R.id.tv_pay_comfirm)).getText().toString());
        tap(pay.get().findViewById(R.id.tv_pay_comfirm)); // the payment app (WeChat) can't be had here
        pay.pause().stop().restart().start().resume(); // back from the payment app
        Intent next = RouterTestSupport.awaitStarted(app);
        // Skips other starts until the success screen's; if awaitStarted returns null the loop
        // ends, and the next line fails on null.
        while (next != null && !next.getComponent().getClassName().equals(GkPaySuccessActivity.class.getName())) {
            next = RouterTestSupport.awaitStarted(app);
        }
        // The amount passed to the pay screen reaches the success screen unchanged (delta 0).
        assertEquals(12.5, next.getExtras().getDouble("amount"), 0);
        // The order was queried, with a GET, once the page was back in front.
        assertEquals("GET", server.last("/orders/b1/phone").method);
    }

    @Test
    public void aWrittenFeedbackIsSentAndThePageCloses() throws Exception {
        // Two calls in order: the rich text is stored first, and its uid t1 is then quoted in the
        // feedback. These answers use code 10000 with result, unlike the code 200 with data
        // envelope of PERSONAL.
        server.put(GKYF, "/op/common/richText", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"uid\":\"t1\"}}");
        server.put(GKYF, "/op/question/feedback", "{\"code\":10000,\"msg\":\"ok\",\"result\":\"ok\"}");
        GkFeedBackActivity feedback = route(GkFeedBackActivity.class, "/gkfwtc/feedback", new Bundle());
        feedback.findViewById(R.id.cltSuggest).performClick();
        // The suggestion row's click starts the content page on the application, where
        // awaitStarted finds it.
        GkFeedBackContentActivity content = controller(GkFeedBackContentActivity.class, RouterTestSupport.awaitStarted(app)).get();
        // The text field is not looked up by id; the first EditText found under rich_layout is
        // used.
        first(content.findViewById(R.id.rich_layout), EditText.class).setText("页面打不开");
        tap(content.getTitleRightTextView());
        // Waits until the page finishes, which the test takes as both calls having been answered.
        RceTestServer.await(content::isFinishing);
        // The typed text went to the rich-text call.
        assertTrue(server.last("/op/common/richText").body.contains("页面打不开"));
        String sent = server.last("/op/question/feedback").body;
        // The body must carry the uid from the rich-text answer and feedbackType 2, as sent from
        // the suggestion row; passing sent as the message shows the body if this fails.
        assertTrue(sent, sent.contains("\"textUid\":\"t1\"") && sent.contains("\"feedbackType\":2"));
    }

    @Test
    public void aUsersPageShowsWhoTheServerSaysTheyAre() throws Exception {
        // The profile for u2; hasFollowed false is what the follow button's text below is checked
        // against.
        server.put(PERSONAL, "/userInfoMore/homePageInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"username\":\"u2\","
                + "\"nickname\":\"李四\",\"gkNumber\":\"100002\",\"gender\":\"1\",\"realIpRegion\":\"北京\",\"identity\":1,"
                + "\"hasFollowed\":false,\"publicCardCount\":0}}");
        Bundle extras = new Bundle();
        extras.putString("username", "u2"); // as a found user's row opens it, for a signed-in user
        // Sign-in flags the page reads from the gkfwtc store; tearDown removes them again.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        OtherPersonalCenterActivity page = route(OtherPersonalCenterActivity.class, "/gkfwtc/other_personal_center", extras);
        android.widget.TextView name = page.findViewById(R.id.tvName);
        // Waits for the nickname; the other fields come from the same answer, so they are checked
        // at once after it.
        RceTestServer.await(() -> "李四".contentEquals(name.getText()));
        // Each field is shown after its label prefix: the number, then the IP region.
        assertEquals("国科号：100002", ((android.widget.TextView) page.findViewById(R.id.tvId)).getText().toString());
        assertEquals("IP属地：北京", ((android.widget.TextView) page.findViewById(R.id.tvIP)).getText().toString());
        assertEquals("+ 关注", ((android.widget.TextView) page.findViewById(R.id.btnAttention)).getText().toString());
        // The profile is asked for by the username extra.
        assertEquals("username=u2", server.last("/userInfoMore/homePageInfo").query);
    }

    @Test
    public void theOwnPageShowsItsBadgesLawyerChecksAndVideos() throws Exception {
        server.put(PERSONAL, "/userInfoMore/homePageInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"username\":\"u1\","
                + "\"nickname\":\"张三\",\"realIpRegion\":\"北京\",\"identity\":1,\"publicCardCount\":0}}");
        // A notice count of 150 is expected to show as 99+ in the badge.
        server.put(PERSONAL, "/usernotice/query-noticenum", "{\"code\":200,\"msg\":\"ok\",\"data\":150}");
        // A change count of 3 is expected to show as 3 on the cards badge.
        server.put(PERSONAL, "/userCollectCard/newGetChangeInfo", "{\"code\":200,\"msg\":\"ok\",\"data\":3}");
        server.put("gkzp-api.backend.example", "/works/queryWorksPageByType", "{\"code\":200,\"data\":{\"page\":{\"records\":["
                + "{\"contentId\":\"w1\",\"type\":\"1\",\"fileType\":2},{\"contentId\":\"w2\",\"type\":\"1\",\"fileType\":2}]}}}");
        // This identity answer for u1 is what the test expects to show both the firm and the
        // lawyer marks.
        server.put("srls-api.backend.example", "/custom/checkIdentity", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"uid\":\"u1\",\"identity\":4}}");
        // the signed-in user (as sign-in stores them) opens the page under their own name
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_user_name", "u1");
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        Bundle extras = new Bundle();
        extras.putString("username", "u1");
        // Same route as for another user; here the stored user name matches the username extra.
        OtherPersonalCenterActivity page = route(OtherPersonalCenterActivity.class, "/gkfwtc/other_personal_center", extras);
        android.widget.TextView notices = page.findViewById(R.id.bvNum), cards = page.findViewById(R.id.imgRedCards);
        // Waits until the notice badge, the cards badge and the firm mark all show, since they
        // come from separate answers.
        StandInServer.await(() -> "99+".contentEquals(notices.getText()) && "3".contentEquals(cards.getText())
                && page.findViewById(R.id.imgFirm).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgLawyer).getVisibility());
        // The identity check is asked for by uid u1.
        assertEquals("uid=u1", server.last("/custom/checkIdentity").query);
        RecyclerView works = page.findViewById(R.id.rlvWork); // the works tab opens on the user's videos
        StandInServer.await(() -> works.getAdapter().getItemCount() == 2);
        // The works query carries type=2 for the videos tab, and its two records become two rows.
        assertTrue(server.last("/works/queryWorksPageByType").query.contains("type=2"));
        // The change count is asked for by the signed-in user's name.
        assertEquals("username=u1", server.last("/userCollectCard/newGetChangeInfo").query);
    }

    @Test
    public void aReportOnAWorkIsSentAndConfirmed() throws Exception {
        server.put(PERSONAL, "/tipoff/content/add", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        // as a work's "report" action opens it
        Intent intent = new Intent(app, GkWorkReportActivity.class).putExtra(cn.rongcloud.rce.kit.ui.util.Const.TARGET_ID, "w1");
        // The work id w1 goes in under TARGET_ID and is expected back as businessId in the report
        // body.
        GkWorkReportActivity report = controller(GkWorkReportActivity.class, intent).get();
        ((EditText) report.findViewById(R.id.et_content_advice)).setText("这个作品含有不实内容请核查");
        ShadowLooper.idleMainLooper(600, java.util.concurrent.TimeUnit.MILLISECONDS); // the button takes one click per 500 ms
        // tap sleeps a further 850 ms on top of the 600 ms the looper was advanced above.
        tap(report.findViewById(R.id.bt_commit));
        // Waits until a shown text view with the confirm label appears anywhere in the page's
        // window.
        RceTestServer.await(() -> first(report.getWindow().getDecorView(), android.widget.TextView.class, "确认") != null);
        String sent = server.last("/tipoff/content/add").body;
        // The body must name the work, the works report type and the typed text; sent is the
        // failure message.
        assertTrue(sent, sent.contains("\"businessId\":\"w1\"") && sent.contains("\"businessType\":\"WORKS_TIPOFF\"")
                && sent.contains("这个作品含有不实内容请核查"));
        // Clicking the confirm label is expected to finish the page.
        first(report.getWindow().getDecorView(), android.widget.TextView.class, "确认").performClick();
        assertTrue(report.isFinishing());
    }

    @Test
    public void anArticleForwardedFromItsPageIsCountedAndOffersTheShareSheet() throws Exception {
        // The share count call is answered with a plain success.
        server.put("gkzp-api.backend.example", "/works/incrShareNum", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        Bundle extras = new Bundle();
        extras.putString("web_url", "https://h5.example/article?id=w1");
        // The browser is routed with the article's address under web_url.
        com.gk.app.mine.webview.CommonBrowserActivity page = route(com.gk.app.mine.webview.CommonBrowserActivity.class, "/mine/web/main", extras);
        // getView gives the platform WebView underneath, whose shadow holds the added JavaScript
        // interfaces and the last loaded URL.
        android.webkit.WebView web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) page.findViewById(R.id.mine_web_view)).getView();
        // the article page's script calls the bridge as the user taps its forward button
        ((com.gk.app.mine.webview.manager.JSInterface) org.robolectric.Shadows.shadowOf(web).getJavascriptInterface("JSInterface"))
                .NativeFunction("{\"command\":\"gk_article_forward\",\"callback\":\"onForward\",\"params\":{\"worksId\":\"w1\","
                        + "\"content\":\"文章\",\"shareH5Url\":\"https://h5.example/s/w1\"}}");
        ShadowLooper.idleMainLooper();
        // The latest dialog must be shown and hold the share button.
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.layout_share_wx) != null);
        // The count request is awaited on its own, apart from the sheet.
        StandInServer.await(() -> server.last("/works/incrShareNum") != null);
        // A POST with form fields: the work id w1 and type 1.
        assertEquals("POST id=w1&type=1", server.last("/works/incrShareNum").method + " " + server.last("/works/incrShareNum").body);
        // Advances the main looper's clock by 1.5 s, so anything posted to run within that time
        // runs.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The page is answered by loading a javascript: URL that calls the callback named in the
        // command.
        assertTrue(org.robolectric.Shadows.shadowOf(web).getLastLoadedUrl().startsWith("javascript:onForward("));
    }

    /**
     * Like the other first, but the view must also be shown and be a text view whose text equals
     * text; contentEquals compares the CharSequence without turning it into a String.
     */
    private static <T extends android.widget.TextView> T first(View v, Class<T> type, String text) {
        if (type.isInstance(v) && text.contentEquals(((android.widget.TextView) v).getText()) && v.isShown()) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T t = first(((ViewGroup) v).getChildAt(i), type, text);
                if (t != null) return t;
            }
        }
        return null;
    }
}
