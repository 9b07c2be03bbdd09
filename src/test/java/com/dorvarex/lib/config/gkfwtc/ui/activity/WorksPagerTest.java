package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;
import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/**
 * The works pager ("/gkfwtc/work_deatil_list"), opened by a personal page's works tab with the works it lists, the
 * tapped one's position, the owner and the works type. A picture work shows its author, views, place and pictures; a work
 * taken down shows only the notice to other users; loading more goes on from the last work loaded, and a work
 * loaded so is liked like the others.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class WorksPagerTest {

    /**
     * Fake backend used only for sign-in: started and signed in as u1 in setUp, shut down in
     * tearDown, so every test sees the works of u2 as someone else's work unless it stores u2 as
     * the user's name.
     */
    private final RceTestServer server = new RceTestServer();
    /**
     * JUnit rule that holds canned JSON answers set with put by host and path, and records each
     * request it gets; tests read them back through last and requests.
     */
    @org.junit.Rule
    public testing.StandInServer standIn = new testing.StandInServer();

    @Before
    public void setUp() {
        // the works tab of the own personal page: the user is signed in (through the app's sign-in)
        server.start();
        server.signIn("u1", "张三", "13800000001");
    }

    /**
     * Undoes what the tests leave behind process-wide: the opened pager, the signed-in user info,
     * and the mall token and id keys that the goods test causes to be stored. Only after that is
     * the server stopped.
     */
    @After
    public void tearDown() {
        closePager();
        cn.rongcloud.rce.kit.agk.util.GkLoginUtils.updateUserInfo(null);
        for (String key : new String[] {"h5_token", "h5_id"}) com.dorvarex.lib.config.platform.utils.MmkvUtil.removeKey("gkfwtc", key);
        server.shutdown();
    }

    /**
     * Controller of the pager the current test opened. It is static so the static helpers can
     * reach it, and it is null when no pager is open.
     */
    static org.robolectric.android.controller.ActivityController<TablePersonalWorksActivity> opened;

    /**
     * Accepts a null opened, so tearDown can call it after tests that never built a pager or built
     * only a detail screen.
     */
    static void closePager() {
        if (opened != null) opened.pause().stop().destroy(); // the pager listens to the app-wide bus
        opened = null;
        // the rows' tap guard keeps its last tap time process-wide: at this test's clock it would swallow a later test's taps
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    /**
     * Builds a picture work (type 1, fileType 1) with id w1 by u2, holding the view count 12 and
     * the place that the tests assert on. delFlag picks the row's state: the tests pass "" or "0"
     * for a live work and "1" for one that was taken down.
     */
    static PersonalFxDataRecord pictureWork(String delFlag) {
        PersonalFxDataRecord work = new PersonalFxDataRecord();
        work.setType("1");
        work.setFileType(1);
        work.setContentId("w1");
        work.setUsername("u2");
        work.setNickname("李四");
        work.setBrowseNum(12);
        work.setIp("上海");
        work.setDelFlag(delFlag);
        return work;
    }

    /** Opens the pager as the works tab does and returns the first row. */
    static View firstRow(PersonalFxDataRecord... works) {
        // Copied into a java.util.ArrayList, so the Serializable list extra is of that concrete
        // class and not the Arrays.asList view.
        ArrayList<PersonalFxDataRecord> list = new ArrayList<>(java.util.Arrays.asList(works));
        Bundle bundle = new Bundle();
        // Position 0 makes the tapped work the first row, which is the one getChildAt(0) returns
        // below. Username u2 and workType 1 are what the load-more query sends, as
        // theOwnersWorksAfterTheShownOneAreAppended checks.
        bundle.putInt("position", 0);
        bundle.putSerializable("list", list);
        bundle.putString("username", "u2");
        bundle.putInt("workType", 1);
        Application app = RouterTestSupport.currentApplication();
        // Routed as the works tab does it, through the login-checking skip from the main route.
        // The assertions then fail if the route stops resolving to TablePersonalWorksActivity.
        ModuleSkipUtils.INSTANCE.handleNeedLoginSkip(app, "/gkfwtc/main/rce", "/gkfwtc/work_deatil_list", bundle);
        // nextStarted gives the intent the router started, or null; assertNotNull turns null into
        // a plain failure instead of a later NullPointerException.
        Intent intent = RouterTestSupport.nextStarted(app);
        assertNotNull(intent);
        assertEquals(TablePersonalWorksActivity.class.getName(), intent.getComponent().getClassName());
        // setup runs the activity through create, start, resume and visible with the router's
        // intent, so the pager reads the same extras it gets in the app.
        opened = Robolectric.buildActivity(TablePersonalWorksActivity.class, intent).setup();
        TablePersonalWorksActivity pager = opened.get();
        // Lets posted work, such as the adapter's first bind, run before the list is laid out.
        ShadowLooper.idleMainLooper();
        RecyclerView rows = pager.findViewById(R.id.recyclerView);
        // The list is measured and laid out explicitly at a fixed 1080 by 1920, so it has made its
        // child rows before getChildAt(0) is read.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildAt(0);
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the row
     * has no view with that id.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void aPictureWorkShowsItsAuthorViewsAndPlace() {
        View row = firstRow(pictureWork(""));
        assertEquals("李四", text(row, R.id.zp_username));
        // The view count and the place are the browseNum 12 and the ip set in pictureWork, each
        // shown after a fixed label.
        assertEquals("累计浏览量 12", text(row, R.id.lll_tv));
        assertEquals("IP属地：上海", text(row, R.id.location_tv));
        assertEquals(View.VISIBLE, row.findViewById(R.id.lll_tv).getVisibility());
    }

    @Test
    public void aPictureWorksBannerHoldsItsPictures() {
        PersonalFxDataRecord work = pictureWork("");
        // Two picture files, so the banner's real count, which leaves out its looping copies, must
        // be 2.
        java.util.List<com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailFile> files = new ArrayList<>();
        for (String url : new String[] {"https://img.example/1.jpg", "https://img.example/2.jpg"}) {
            com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailFile file = new com.dorvarex.lib.config.gkfwtc.mvp.bean.QueryWorksDetailFile();
            file.setFileType(1);
            file.setUrlPath(url);
            files.add(file);
        }
        work.setFiles(files);
        com.youth.banner.Banner<?, ?> banner = firstRow(work).findViewById(R.id.image_bannar);
        assertEquals(2, banner.getRealCount());
    }

    @Test
    public void aVideoWorkShowsItsAuthorAndPlace() {
        // the video row's holder casts bottom_view_ik to RelativeLayout (it was a bare View: the row threw)
        PersonalFxDataRecord work = pictureWork("");
        // fileType 2 switches the row to the video layout; every other field stays as in
        // pictureWork.
        work.setFileType(2);
        View row = firstRow(work);
        assertEquals("李四", text(row, R.id.zp_username));
        assertEquals("IP属地：上海", text(row, R.id.location_tv));
    }

    @Test
    public void aLikeIsSentAndTheRowCountsIt() throws Exception {
        // Canned success for the like endpoint. The work starts unliked with 3 likes, so one tap
        // should show 4.
        standIn.put("gkzp-api.backend.example", "/works/addWorksLike", "{\"code\":200,\"data\":\"ok\"}");
        PersonalFxDataRecord work = pictureWork("");
        work.setLike("0");
        work.setLikeNum(3);
        View row = firstRow(work);
        // a like takes one action per 500 ms app-wide (a static other tests' clocks leave behind)
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        RecyclerView rows = (RecyclerView) row.getParent(); // the row itself may be rebound away once the answer is shown
        row.findViewById(R.id.like_img).performClick();
        // Lays the list out again on each poll so a rebound first row is the one read. It passes
        // once the like count there reads 4.
        RceTestServer.await(() -> {
            rows.layout(0, 0, 1080, 1920);
            return "4".contentEquals(((TextView) rows.getChildAt(0).findViewById(R.id.like_tv)).getText());
        });
        // The like goes out as a query string that starts with the work's id.
        assertTrue(standIn.last("/works/addWorksLike").query.startsWith("id=w1"));
    }

    @Test
    public void aCollectIsSent() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/addWorksCollect", "{\"code\":200,\"data\":\"ok\"}");
        PersonalFxDataRecord work = pictureWork("");
        work.setCollect("0");
        View row = firstRow(work);
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        row.findViewById(R.id.collection_img).performClick();
        // Waits only for the request to arrive; the collect count on the row is not checked in
        // this test.
        RceTestServer.await(() -> standIn.last("/works/addWorksCollect") != null);
        // Unlike the like, the collect sends the id in the body, and the body doubles as the
        // failure message.
        assertTrue(standIn.last("/works/addWorksCollect").body, standIn.last("/works/addWorksCollect").body.contains("id=w1"));
    }

    /**
     * Lays the list out again and compares the first row's text. It returns false while the list
     * has no rows, so await keeps polling instead of failing on a null child.
     */
    private static boolean shows(RecyclerView rows, int id, String text) {
        rows.layout(0, 0, 1080, 1920);
        return rows.getChildCount() > 0 && text.equals(text(rows.getChildAt(0), id));
    }

    @Test
    public void aLikedAndCollectedWorkIsUnlikedAndUncollected() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/cancelWorksLike", "{\"code\":200,\"data\":\"ok\"}");
        standIn.put("gkzp-api.backend.example", "/works/cancelWorksCollect", "{\"code\":200,\"data\":\"ok\"}");
        PersonalFxDataRecord work = pictureWork("");
        work.setLike("1");
        work.setLikeNum(3);
        work.setCollect("1");
        work.setCollectNum(5);
        // Liked with 3 likes and collected with 5, so undoing each should show 2 and 4.
        View row = firstRow(work);
        RecyclerView rows = (RecyclerView) row.getParent();
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        row.findViewById(R.id.like_img).performClick();
        testing.StandInServer.await(() -> shows(rows, R.id.like_tv, "2"));
        // Reset again between the two taps, because the like tap has just set the guard's time.
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        // The first row is looked up afresh, since the like's answer may have rebound the row
        // built before it.
        rows.getChildAt(0).findViewById(R.id.collection_img).performClick();
        testing.StandInServer.await(() -> shows(rows, R.id.collection_tv, "4"));
        assertTrue(standIn.last("/works/cancelWorksLike").query.startsWith("id=w1"));
        assertTrue(standIn.last("/works/cancelWorksCollect").query.startsWith("id=w1"));
    }

    @Test
    public void theOwnersWorksAfterTheShownOneAreAppended() throws Exception {
        // Two more works come back, so the one shown plus the two appended gives 3 items.
        standIn.put("gkzp-api.backend.example", "/works/queryWorksPageByType", "{\"code\":200,\"data\":{\"page\":{\"records\":["
                + "{\"contentId\":\"w2\",\"type\":\"1\",\"fileType\":1},{\"contentId\":\"w3\",\"type\":\"1\",\"fileType\":1}]}}}");
        RecyclerView rows = (RecyclerView) firstRow(pictureWork("")).getParent();
        testing.StandInServer.await(() -> rows.getAdapter().getItemCount() == 3);
        String query = standIn.last("/works/queryWorksPageByType").query;
        // The load-more request names the owner and the works type taken from the opening bundle.
        assertTrue(query, query.contains("username=u2") && query.contains("type=1"));
    }

    @Test
    public void theNextLoadGoesOnFromTheLastWorkAppended() throws Exception {
        // The shown work has timestamp 300 and the answered works 200 and 100. The first load must
        // ask from 300 and the next one from 100, the last work appended.
        standIn.put("gkzp-api.backend.example", "/works/queryWorksPageByType", "{\"code\":200,\"data\":{\"page\":{\"records\":["
                + "{\"contentId\":\"w2\",\"type\":\"1\",\"fileType\":1,\"timestamp\":200},"
                + "{\"contentId\":\"w3\",\"type\":\"1\",\"fileType\":1,\"timestamp\":100}]}}}");
        PersonalFxDataRecord shown = pictureWork("");
        shown.setTimestamp(300L);
        RecyclerView rows = (RecyclerView) firstRow(shown).getParent();
        testing.StandInServer.await(() -> rows.getAdapter().getItemCount() == 3);
        assertTrue(standIn.last("/works/queryWorksPageByType").query.contains("timestamp=300"));
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = opened.get().findViewById(R.id.smartRef);
        // Read from the layout's private mLoadMoreListener field, so the load can start without a
        // gesture.
        com.scwang.smart.refresh.layout.listener.OnLoadMoreListener more =
                org.robolectric.util.ReflectionHelpers.getField(layout, "mLoadMoreListener");
        more.onLoadMore(layout); // the user pulls up for more
        testing.StandInServer.await(() -> rows.getAdapter().getItemCount() == 5);
        assertTrue(standIn.last("/works/queryWorksPageByType").query.contains("timestamp=100"));
    }

    @Test
    public void aWorkAppendedAfterTheShownOneIsLiked() throws Exception {
        // One appended work, unliked with 3 likes, so the list reaches 2 items.
        standIn.put("gkzp-api.backend.example", "/works/queryWorksPageByType", "{\"code\":200,\"data\":{\"page\":{\"records\":["
                + "{\"contentId\":\"w2\",\"type\":\"1\",\"fileType\":1,\"isLike\":\"0\",\"likeNum\":3}]}}}");
        standIn.put("gkzp-api.backend.example", "/works/addWorksLike", "{\"code\":200,\"data\":\"ok\"}");
        RecyclerView rows = (RecyclerView) firstRow(pictureWork("")).getParent();
        testing.StandInServer.await(() -> rows.getAdapter().getItemCount() == 2);
        java.util.List<String> liked = new ArrayList<>();
        // Subscribed before the tap so the bus event the like posts is caught, and disposed
        // afterwards so the subscription does not outlive the test.
        io.reactivex.disposables.Disposable sub = com.dorvarex.lib.sdk.bus.RxBus.getDefault()
                .toObservable(com.dorvarex.lib.sdk.bus.RxEventEntity.class) // event 7 tells the other screens of the like
                .subscribe(e -> { if (e.getType() == 7) liked.add(((Bundle) e.getObject()).getString("workId")); });
        // Scrolled and laid out so that position 1 has a bound view holder;
        // findViewHolderForAdapterPosition returns null for a row that is not laid out.
        rows.scrollToPosition(1);
        rows.layout(0, 0, 1080, 1920);
        org.robolectric.util.ReflectionHelpers.setStaticField(Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt"), "lastActionTime", Long.MIN_VALUE / 2);
        rows.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.like_img).performClick();
        testing.StandInServer.await(() -> !liked.isEmpty());
        sub.dispose();
        // The event names the appended work w2 and not the shown w1, so the like used the appended
        // row's own data.
        assertEquals("w2", liked.get(0));
    }

    @Test
    public void theAuthorIsFollowedFromTheirWork() throws Exception {
        // The follow endpoint is on a different host from the works endpoints.
        standIn.put("grzx-api.backend.example", "/follow/saveOrDel", "{\"code\":200,\"data\":\"ok\"}");
        View row = firstRow(pictureWork(""));
        RecyclerView rows = (RecyclerView) row.getParent();
        row.findViewById(R.id.gz_tv).performClick();
        testing.StandInServer.await(() -> shows(rows, R.id.gz_tv, "已关注"));
        String sent = standIn.last("/follow/saveOrDel").body;
        // The follow is sent as JSON naming the followed user u2 with status 1. The button text
        // has already changed once the wait above ends.
        assertTrue(sent, sent.contains("\"followed\":\"u2\"") && sent.contains("\"status\":\"1\""));
    }

    @Test
    public void aWorksGoodsOpenTheMallPageOnceTheMallSignsIn() throws Exception {
        // The mall sign-in answers token m1 and id 7. The goods page opens only after that answer,
        // so awaitStarted waits on the router.
        standIn.put("gksc-front-api.backend.example", "/api/front/login/gkfw", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"token\":\"m1\",\"id\":\"7\"}}");
        PersonalFxDataRecord work = pictureWork("");
        work.setGoodsId("g1");
        firstRow(work).findViewById(R.id.shop_rl).performClick();
        Intent mall = RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication());
        assertEquals("com.gk.app.mine.webview.CommonBrowserActivity", mall.getComponent().getClassName());
        // The mall address ends with the goods id, the work's author as bringUid, and fixed source
        // and priceType values.
        assertTrue(mall.getStringExtra("web_url"), mall.getStringExtra("web_url").endsWith("?id=g1&bringUid=u2&source=1&priceType=0"));
        // The token from the mall sign-in is kept under h5_token, which tearDown removes.
        assertEquals("m1", com.dorvarex.lib.config.platform.utils.MmkvUtil.getString("gkfwtc", "h5_token", ""));
    }

    @Test
    public void theNextWorkPagedToIsRecordedAsBrowsed() throws Exception {
        standIn.put("gkzp-api.backend.example", "/circle/saveWorksBrowse", "{\"code\":200}");
        PersonalFxDataRecord next = pictureWork("");
        next.setContentId("w2");
        // Two works, so there is a next page; the second differs from the first only in its id,
        // w2.
        RecyclerView rows = (RecyclerView) firstRow(pictureWork(""), next).getParent();
        ShadowLooper.idleMainLooper(1100, java.util.concurrent.TimeUnit.MILLISECONDS); // the delayed start of the first
        rows.smoothScrollToPosition(1);
        testing.StandInServer.await(() -> { // the scroll's frames go on with the clock
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            return standIn.last("/circle/saveWorksBrowse") != null;
        });
        // The browse record names w2, the work paged to, not the w1 shown first.
        assertTrue(standIn.last("/circle/saveWorksBrowse").body.contains("worksId=w2"));
    }

    /** The more menu of the user's own work: the signed-in user's name (as sign-in stores it) is the work's author. */
    static RecyclerView ownMenu(PersonalFxDataRecord work) {
        // Written before the pager opens, so the name is in place whenever the pager checks who
        // owns the work.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_user_name", "u2");
        return menu(firstRow(work));
    }

    /**
     * Opens the more popup of the given row and lays out its list of entries at a fixed size so
     * that its children exist. It needs opened to be set.
     */
    static RecyclerView menu(View row) {
        row.findViewById(R.id.forward_img).performClick();
        ShadowLooper.idleMainLooper();
        // The entries' list has the id rlv inside the pager's forward popup.
        RecyclerView menu = opened.get().getForwardPop().findViewById(R.id.rlv);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 1920);
        return menu;
    }

    /**
     * Joins the texts of the laid-out entries in order, separated by spaces. Used in assertions
     * and in tap's failure message.
     */
    static String labels(RecyclerView menu) {
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < menu.getChildCount(); i++) shown.append(text(menu.getChildAt(i), R.id.tv)).append(' ');
        return shown.toString().trim();
    }

    /**
     * Clicks the itemClt view of the first entry whose text equals entry, not the text view
     * itself. It fails and lists the shown labels when nothing matches.
     */
    static void tap(RecyclerView menu, String entry) {
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (entry.equals(text(menu.getChildAt(i), R.id.tv))) {
                menu.getChildAt(i).findViewById(R.id.itemClt).performClick();
                return;
            }
        }
        throw new AssertionError(entry + " not in " + labels(menu));
    }

    @Test
    public void theOwnWorkIsDeletedFromItsMenuAfterTheQuestion() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/deleteWorksById", "{\"code\":200}");
        tap(ownMenu(pictureWork("0")), "删除");
        ShadowLooper.idleMainLooper();
        // The confirm popup is added on top of the activity's content view, so the last child of
        // android.R.id.content is taken as the question.
        android.view.ViewGroup content = opened.get().findViewById(android.R.id.content);
        View question = content.getChildAt(content.getChildCount() - 1);
        ((com.lxj.xpopup.impl.ConfirmPopupView) question).getConfirmTextView().performClick();
        // Deleting closes the pager, so its finishing is the sign that the answer has been
        // handled.
        testing.StandInServer.await(() -> opened.get().isFinishing());
        assertTrue(standIn.last("/works/deleteWorksById").body.contains("id=w1"));
    }

    @Test
    public void theOwnWorksViewRangeIsSet() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/setViewRange", "{\"code\":200}");
        tap(ownMenu(pictureWork("0")), "隐私设置");
        // zj is the choice in the range dialog that leads to viewRange 1, as the body assertion
        // shows.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.zj).performClick();
        // Waits for the success toast, which follows the server's answer, rather than only for the
        // request.
        testing.StandInServer.await(() -> "设置成功".equals(RouterTestSupport.latestToast()));
        assertEquals("id=w1&viewRange=1", standIn.last("/works/setViewRange").body);
    }

    @Test
    public void theOwnWorksDownloadIsAllowed() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/allowDownload", "{\"code\":200}");
        PersonalFxDataRecord work = pictureWork("0");
        // With allowDownload 0 the menu offers the entry that changes it, and the body shows it is
        // sent as 1.
        work.setAllowDownload(0);
        tap(ownMenu(work), "禁止下载");
        RecyclerView rows = opened.get().findViewById(R.id.recyclerView);
        // Waits on the adapter's data, which the pager updates after the answer.
        testing.StandInServer.await(() -> Integer.valueOf(1).equals(opened.get().getAdapter().getDataList().get(0).getAllowDownload()));
        Thread.sleep(800); // the more icon takes one tap in 800 ms
        rows.layout(0, 0, 1080, 1920);
        assertTrue(labels(menu(rows.getChildAt(0))).contains("允许下载")); // the menu opened again shows the new state
        assertEquals("id=w1&allowDownload=1", standIn.last("/works/allowDownload").body);
    }

    @Test
    public void aSharedWorksDetailShowsTheServersWork() throws Exception {
        // The detail answer carries the fields the row shows; id w1 is what the query asks for.
        standIn.put("gkzp-api.backend.example", "/works/queryWorksDetail", "{\"code\":200,\"data\":{\"id\":\"w1\",\"type\":1,"
                + "\"username\":\"u2\",\"nickname\":\"李四\",\"browseNum\":12,\"ip\":\"上海\",\"delFlag\":\"0\",\"state\":1,"
                + "\"files\":[{\"fileType\":1,\"urlPath\":\"http://img.example/1.png\"}]}}");
        Bundle extras = new Bundle();
        extras.putString("worksId", "w1"); // as a work shared into a chat opens it
        // skipGreen starts the detail route with worksId; awaitStarted waits for the router to
        // hand over the intent.
        com.dorvarex.lib.config.platform.utils.SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", extras);
        org.robolectric.android.controller.ActivityController<TablePersonalFindActivity> detail = Robolectric.buildActivity(
                TablePersonalFindActivity.class, RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication())).setup();
        RecyclerView rows = detail.get().findViewById(R.id.recyclerView);
        testing.StandInServer.await(() -> shows(rows, R.id.zp_username, "李四"));
        assertEquals("累计浏览量 12", text(rows.getChildAt(0), R.id.lll_tv));
        assertTrue(standIn.last("/works/queryWorksDetail").query.startsWith("id=w1"));
        // The detail screen is not kept in opened, so it is destroyed here instead of in tearDown.
        detail.pause().stop().destroy();
    }

    @Test
    public void cancellingTheOwnWorksViewRangeSheetOnItsDetailSendsNoRange() throws Exception {
        standIn.put("gkzp-api.backend.example", "/works/queryWorksDetail", "{\"code\":200,\"data\":{\"id\":\"w1\",\"type\":1,"
                + "\"username\":\"u2\",\"nickname\":\"李四\",\"delFlag\":\"0\",\"state\":1,"
                + "\"files\":[{\"fileType\":1,\"urlPath\":\"http://img.example/1.png\"}]}}");
        standIn.put("gkzp-api.backend.example", "/works/setViewRange", "{\"code\":200}");
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc", "user_user_name", "u2"); // the user's own work
        Bundle extras = new Bundle();
        extras.putString("worksId", "w1");
        com.dorvarex.lib.config.platform.utils.SkipRouterUtil.skipGreen("/gkfwtc/work_deatil", extras);
        org.robolectric.android.controller.ActivityController<TablePersonalFindActivity> detail = Robolectric.buildActivity(
                TablePersonalFindActivity.class, RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication())).setup();
        RecyclerView rows = detail.get().findViewById(R.id.recyclerView);
        testing.StandInServer.await(() -> shows(rows, R.id.zp_username, "李四"));
        for (String range : new String[] {"qx", "zj"}) { // 取消, then 仅自己可见 so that a sent range has come in
            Thread.sleep(800); // the more icon takes one tap in 800 ms
            rows.getChildAt(0).findViewById(R.id.forward_img).performClick();
            ShadowLooper.idleMainLooper();
            RecyclerView menu = detail.get().getForwardPop().findViewById(R.id.rlv);
            menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            menu.layout(0, 0, 1080, 1920);
            tap(menu, "隐私设置");
            // qx closes the sheet without a choice; zj picks a range.
            org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById("qx".equals(range) ? R.id.qx : R.id.zj).performClick();
        }
        // Waiting for the zj request shows the qx pass has had its chance to send. Only then does
        // the count of setViewRange requests, which must be 1, mean something.
        testing.StandInServer.await(() -> standIn.requests().stream().anyMatch(r -> "id=w1&viewRange=1".equals(r.body)));
        assertEquals(1, standIn.requests().stream().filter(r -> r.path.endsWith("/works/setViewRange")).count());
        detail.pause().stop().destroy();
    }

    @Test
    public void aWorkTakenDownShowsOnlyTheNoticeToOthers() {
        // Signed in as u1 while the author is u2: the notice view shows, and both the content
        // block and the warning text are gone.
        View row = firstRow(pictureWork("1"));
        assertEquals(View.VISIBLE, row.findViewById(R.id.no_data_rl_view).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.bg_ll).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.warnTv).getVisibility());
    }

    @Test
    public void theWorksCircleOpensOnTheAskedTabAndReturnsItOnBack() {
        // the extras PersonalChangeActivity.launch puts (the home page's circle, picture tab)
        Intent intent = new Intent(RouterTestSupport.currentApplication(), PersonalChangeActivity.class)
                .putExtra("bean", (PersonalFxDataRecord) null).putExtra("tag", 1)
                .putExtra("timeString", 5L).putExtra("isRecommendTimeString", 6L);
        // The cast picks the Serializable overload of putExtra for the null bean, and tag 1
        // selects the pager's second page.
        PersonalChangeActivity circle = Robolectric.buildActivity(PersonalChangeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        assertEquals(1, ((androidx.viewpager.widget.ViewPager) circle.findViewById(R.id.serverViewPager)).getCurrentItem());
        assertEquals(1, circle.getIntentTag());

        circle.onBackPressed();
        // onBackPressed is called directly; the result code and intent are then read from the
        // activity's shadow.
        Intent result = shadowOf(circle).getResultIntent();
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(circle).getResultCode());
        // The tag comes back as a Serializable Integer, so it is read with getSerializableExtra.
        assertEquals(Integer.valueOf(1), result.getSerializableExtra("tag"));
        // the times go back only from the video tab
        assertFalse(result.hasExtra("timeString"));
    }
}
