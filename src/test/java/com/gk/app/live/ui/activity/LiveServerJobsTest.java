/*
 * Drives the live module's screens under Robolectric against canned server answers, and checks
 * both what each screen shows and what it sent. Every test puts its answers first and then opens
 * the screen the way the app does: a router or room-entry call starts an intent,
 * RouterTestSupport.awaitStarted returns that intent, and the activity is built from it so its
 * extras arrive unchanged. Waits poll until the answer reaches the views, and then the last
 * request to a path is inspected. Screens that use the chat kit's lookup need chatKit or room run
 * first, and push or viewer screens are ended through their controllers.
 */
package com.gk.app.live.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.live.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import testing.StandInServer;

/** The live server's lists on good answers of the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class LiveServerJobsTest {

    /**
     * Host that the module's own jobs are answered on. The room lookup in room() is answered on a
     * separate host with a different reply envelope.
     */
    private static final String HOST = "gkzb-api.backend.example";

    /**
     * JUnit builds a fresh instance of the class for each test method, so every test gets its own
     * server and an answer put in one test never serves another.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Reads a row's text without laying the list out: a fresh holder is created and bound at the
     * position, then the TextView with the given id is read. The position must be below the
     * adapter's count, and the id must name a TextView in that row's layout, or the lookup or the
     * cast fails.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // Asks the adapter for the item's view type, so an adapter with several row layouts
        // inflates the one that position really uses.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * Builds one list item as JSON in which only the id, title and online count vary; every other
     * field is fixed. The title is pasted in without escaping, so it must not hold quotes or
     * backslashes. For example, live(11, "新春联欢直播", 36) gives an item with id 11 whose heat view is
     * expected to read "36".
     */
    private static String live(int id, String title, int online) {
        return "{\"id\":" + id + ",\"title\":\"" + title + "\",\"liveStatus\":2,\"liveType\":2,\"liveWay\":1,\"onlineNum\":" + online
                + ",\"liveCover\":\"\",\"trailerTime\":\"2026-12-13 10:00\",\"createTime\":\"2026-12-13 09:00\",\"appName\":\"直播\"}";
    }

    @Test
    public void theOnlineListShowsTheLivesOfTheAnswer() throws Exception {
        // The answer holds two lives in order, 11 then 12, and the checks below expect the rows in
        // that same order.
        server.put(HOST, "/gkzbLive/search", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"pageSize\":10,\"totalCount\":2,"
                + "\"totalPage\":1,\"list\":[" + live(11, "新春联欢直播", 36) + "," + live(12, "党课直播", 8) + "]}}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putString("live_type", "2"); // as the follow page's online row sends it
        // The router call only starts an intent. awaitStarted on the next line returns that
        // intent, which is how the bundle reaches the screen.
        SkipRouterUtil.skip("/live/online", bundle);
        // setup() runs create, start and resume, and the search goes out during them. That is why
        // the answer had to be put first.
        LiveOnLineActivity online = Robolectric.buildActivity(LiveOnLineActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = online.findViewById(R.id.online_recyclerView);
        // Waiting on the second row's title as well as the count makes sure the rows are bound
        // from this answer before the first row is read.
        await(() -> list.getAdapter().getItemCount() == 2 && "党课直播".equals(rowText(list, 1, R.id.common_title_tv)));
        assertEquals("新春联欢直播", rowText(list, 0, R.id.common_title_tv));
        // The heat view shows onlineNum as plain text.
        assertEquals("36", rowText(list, 0, R.id.common_heat_tv));
        // The live_type extra of "2" comes back as the type parameter of the search query.
        assertTrue(server.last("/gkzbLive/search").query.contains("type=2"));
    }

    @Test
    public void anEndedLivesEndScreenShowsTheDetailOfTheAnswer() throws Exception {
        // Answer for the end page. liveLength 3725, lookNum 40 and recordSwitch 1 drive the three
        // checks below.
        server.put(HOST, "/gkzbLive/detail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"gkzbLiveDetail\":{\"liveLength\":3725,"
                + "\"userNickname\":\"主播甲\",\"recordSwitch\":1},\"gkzbStaticticDetail\":{\"lookNum\":40,\"likeNum\":7},\"isFans\":false}}");
        Application app = RouterTestSupport.currentApplication();
        cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject.GkzbLiveDetail detail = new cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject.GkzbLiveDetail();
        detail.setId("501");
        detail.setLiveStatus(4); // ended: the room's lookup answered this, as enterLiveRoom hands it on
        cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject room = new cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject();
        room.setGkzbLiveDetail(detail);
        // The room entry is given the ended detail and starts a screen. The intent it started
        // builds the end activity next and carries the id 501 that is checked at the end.
        cn.rongcloud.rce.lib.EnterLiveRoomKt.skipPrivateLive(app, room, null);
        LiveEndAcitivty end = Robolectric.buildActivity(LiveEndAcitivty.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView name = end.findViewById(R.id.nc);
        // The nc view is filled from the detail answer, so its text marks the moment the answer
        // has arrived.
        await(() -> "主播甲".equals(name.getText().toString()));
        // liveLength is split into hours, minutes and seconds without padding: 3725 = 3600 + 120 +
        // 5, which gives 1, 2 and 5, hence "1:2:5".
        assertEquals("直播时长：1:2:5", ((TextView) end.findViewById(R.id.zbsc)).getText().toString());
        // zbrs shows the statistic's lookNum of 40.
        assertEquals("40", ((TextView) end.findViewById(R.id.zbrs)).getText().toString());
        // With recordSwitch 1 in the answer, the ckhf_end view is expected to be visible.
        assertEquals(android.view.View.VISIBLE, end.findViewById(R.id.ckhf_end).getVisibility());
        // The id set on the room detail travels to the detail request as its id parameter.
        assertTrue(server.last("/gkzbLive/detail").query.contains("id=501"));
    }

    @Test
    public void theLiveHomesSquareListsTheLivesOfTheAnswer() throws Exception {
        // The answer has two default lives, one popular live and no notices. The list below
        // expects exactly the two default rows, in their order.
        server.put(HOST, "/gkzbLive/appLives", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"defaultLiveList\":[" + live(11, "新春联欢直播", 36)
                + "," + live(12, "党课直播", 8) + "],\"popularLiveList\":[" + live(13, "普法直播", 50) + "],\"noticeLiveList\":[]}}");
        // as the "/live/main" route starts it; the square is its first tab
        LiveMainActivity home = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The square fragment inflates after the activity's setup, so the list id is null at first
        // and is waited for before the lookup.
        await(() -> home.findViewById(R.id.onLine_recyclerView) != null);
        RecyclerView list = home.findViewById(R.id.onLine_recyclerView);
        // Count 2 together with the second default title means the popular live 13 is not among
        // these rows.
        await(() -> list.getAdapter().getItemCount() == 2 && "党课直播".equals(rowText(list, 1, R.id.common_title_tv)));
        assertEquals("新春联欢直播", rowText(list, 0, R.id.common_title_tv));
    }

    @Test
    public void theLiveHomesSquareListsTheOtherLivesWhenTheAnswerHasNoPopularList() throws Exception {
        // The same default list without any popularLiveList key, to show that the square still
        // lists the default lives when that key is absent.
        server.put(HOST, "/gkzbLive/appLives", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"defaultLiveList\":[" + live(11, "新春联欢直播", 36)
                + "," + live(12, "党课直播", 8) + "],\"noticeLiveList\":[]}}");
        LiveMainActivity home = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // Waits for a LiveSquareFragment whose view exists, since that view is created after the
        // activity's setup.
        await(() -> home.getSupportFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof com.gk.app.live.ui.fragment.LiveSquareFragment && f.getView() != null));
        // Reaches the list through that fragment's own view rather than the activity, so the id is
        // resolved inside the square.
        RecyclerView list = home.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.live.ui.fragment.LiveSquareFragment).findFirst().get()
                .requireView().findViewById(R.id.onLine_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && "党课直播".equals(rowText(list, 1, R.id.common_title_tv)));
    }

    @Test
    public void aTypedSearchAsksForTheKeywordAndListsTheAnswer() throws Exception {
        // Both items contain the keyword, and they come back in answer order, 21 then 22.
        server.put(HOST, "/gkzbLive/search", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"pageSize\":10,\"totalCount\":2,"
                + "\"totalPage\":1,\"list\":[" + live(21, "普法直播", 5) + "," + live(22, "普法讲堂", 3) + "]}}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putString(com.gk.app.live.ui.helper.LiveConfig.liveType, "");
        bundle.putString(com.gk.app.live.ui.helper.LiveConfig.liveSearchType, "");
        SkipRouterUtil.skipGreen("/live/search", bundle);
        LiveSearchActivity search = Robolectric.buildActivity(LiveSearchActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView box = search.findViewById(R.id.search_ev);
        // The keyword goes into the search box, then the IME search action is fired on the box as
        // the keyboard's search key would fire it, and that sends the search.
        box.setText("普法");
        box.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.search_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && "普法讲堂".equals(rowText(list, 1, R.id.common_title_tv)));
        // The query is percent-encoded, so it is decoded as UTF-8 before the keyword is looked
        // for.
        assertTrue(java.net.URLDecoder.decode(server.last("/gkzbLive/search").query, "UTF-8").contains("keyword=普法"));
    }

    @Test
    public void anEndedLivesFollowAnsweredWithoutDataTurnsTheButton() throws Exception {
        // A short detail answer that lets the end page load; its nickname is waited on before the
        // follow tap.
        server.put(HOST, "/gkzbLive/detail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"gkzbLiveDetail\":{\"liveLength\":60,"
                + "\"userNickname\":\"主播甲\",\"recordSwitch\":1},\"gkzbStaticticDetail\":{\"lookNum\":4},\"isFans\":false}}");
        // The follow answer has code 200 but no data field, and the test expects the follow to
        // count as done all the same.
        server.put(HOST, "/gkzbRoom/addOrCancelFans", "{\"code\":200,\"msg\":\"ok\"}");
        // Readies the chat kit's task layer before the end page opens.
        chatKit();
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putString("id", "501");
        SkipRouterUtil.skipGreen("/live/end", bundle);
        LiveEndAcitivty end = Robolectric.buildActivity(LiveEndAcitivty.class, RouterTestSupport.awaitStarted(app)).setup().get();
        await(() -> "主播甲".equals(((TextView) end.findViewById(R.id.nc)).getText().toString()));
        // The tap comes only after the nickname appears, so the page already has its detail when
        // the follow is sent.
        end.findViewById(R.id.gz).performClick();
        // Success shows as a toast. RouterTestSupport.latestToast returns the newest toast's text,
        // which is polled until it reads "关注成功".
        await(() -> "关注成功".equals(RouterTestSupport.latestToast()));
    }

    /** The live room lookup (GkfwtcTask.gkzbDetail, the chat kit's client to the fixed live host) answers this room. */
    private void room(String id, boolean streamer) throws Exception {
        // This host answers with code 10000 and a result envelope, unlike the code 200 and data
        // envelope used on HOST. The room id becomes "room-" plus the id, which the follow and
        // settings tests look for in their request bodies. The streamer flag is pasted in as a
        // JSON boolean.
        server.put("gkzb-api.apihub.example", "/gkzbLive/detail", "{\"code\":10000,\"message\":\"ok\",\"result\":{\"gkzbLiveDetail\":{\"id\":\""
                + id + "\",\"title\":\"普法预告\",\"userNickname\":\"主播甲\",\"trailerTime\":\"2026-12-20 10:00\",\"liveStatus\":3,\"liveWay\":1,"
                + "\"liveType\":2,\"isPublic\":1,\"recordSwitch\":1,\"liveCover\":\"http://img.example/c.png\",\"roomid\":\"room-" + id
                + "\"},\"isStreamer\":" + streamer + ",\"isFans\":false}}");
        // The dispatcher is readied after the answer is put. The lookup itself is sent only when a
        // screen asks for the room.
        chatKit();
    }

    /** The chat kit's data layer as the app's start leaves it (its live lookup, the user's cache). */
    private static void chatKit() {
        // The kit's TaskManager is held statically, and it is set up only when getInstance returns
        // null, so later calls in the same run reuse the first instance.
        Application app = RouterTestSupport.currentApplication();
        if (cn.rongcloud.rce.lib.TaskManager.getInstance() == null) { // as the app's sign-in start leaves it
            cn.rongcloud.rce.lib.TaskManager.init(app, new cn.rongcloud.rce.lib.config.EABConfig.Builder().setAppServer("http://localhost:9/").build());
        }
        // Both tasks are registered with the dispatcher on every call, whether the manager was
        // just created or left over from an earlier test.
        cn.rongcloud.rce.lib.TaskManager.getInstance().getDispatcher().init(cn.rongcloud.rce.lib.GkfwtcTask.getInstance());
        cn.rongcloud.rce.lib.TaskManager.getInstance().getDispatcher().init(cn.rongcloud.rce.lib.CacheTask.getInstance()); // the form reads the user
    }

    @Test
    public void aNoticeOfTheListIsLookedUpAndOpensItsNoticePage() throws Exception {
        // Two announced lives with an online count of 0. Row 0, live 31, is the one tapped later.
        server.put(HOST, "/gkzbLive/search", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"pageSize\":10,\"totalCount\":2,"
                + "\"totalPage\":1,\"list\":[" + live(31, "普法预告", 0) + "," + live(32, "党课预告", 0) + "]}}");
        // The room lookup answers live 31 for a viewer, which gives the notice page opened from
        // row 0 its title, host name and time.
        room("31", false);
        Application app = RouterTestSupport.currentApplication();
        SkipRouterUtil.skip("/live/notices", new Bundle());
        LiveNoticesActivity notices = Robolectric.buildActivity(LiveNoticesActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = notices.findViewById(R.id.yg_recyclerView);
        await(() -> list.getAdapter().getItemCount() == 2 && "党课预告".equals(rowText(list, 1, R.id.common_title_tv)));
        // The notices list is a search filtered by liveStatus=3.
        assertTrue(server.last("/gkzbLive/search").query.contains("liveStatus=3"));
        // The row tap passes through a debounce that compares against lastActionTime. Moving that
        // field 10 000 ms before zero lets the tap through no matter how recently another action
        // ran in this process.
        org.robolectric.util.ReflectionHelpers.setStaticField(com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt.class, "lastActionTime", -10_000L);
        // The row is bound by hand so that its item layout has a click listener for position 0.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.common_item_ll).performClick();
        // The intent started by the row tap builds the notice page.
        LiveNoticeActivity notice = Robolectric.buildActivity(LiveNoticeActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView title = notice.findViewById(R.id.tvLiveName);
        await(() -> "普法预告".equals(title.getText().toString()));
        assertEquals("主播甲", ((TextView) notice.findViewById(R.id.tvName)).getText().toString());
        // tvTime shows the room's trailerTime followed by "直播".
        assertEquals("2026-12-20 10:00直播", ((TextView) notice.findViewById(R.id.tvTime)).getText().toString());
        // The lookup carries the tapped row's id, 31.
        assertTrue(server.last("/gkzbLive/detail").query.contains("id=31"));
    }

    @Test
    public void aNoticesFollowIsSentForItsRoomAndTheButtonTurns() throws Exception {
        room("33", false);
        // The follow answer; its data "0" is part of the successful reply.
        server.put(HOST, "/gkzbRoom/addOrCancelFans", "{\"code\":200,\"msg\":\"ok\",\"data\":\"0\"}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putString(LiveNoticeActivity.LIVE_NOTICE_ID, "33"); // as the room lookup opens an announced live
        // 2 is passed as LIVE_NOTICE_PROCESS along with the id.
        bundle.putInt(LiveNoticeActivity.LIVE_NOTICE_PROCESS, 2);
        SkipRouterUtil.skipGreen("/live/notice", bundle);
        LiveNoticeActivity notice = Robolectric.buildActivity(LiveNoticeActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView follow = notice.findViewById(R.id.tvAttention);
        TextView title = notice.findViewById(R.id.tvLiveName); // the layout already reads "关注": wait for the room's answer
        await(() -> "普法预告".equals(title.getText().toString()) && notice.getString(R.string.live_notice_add_attention).equals(follow.getText().toString()));
        follow.performClick();
        // After the tap, the button text turns to the cancel-follow string.
        await(() -> notice.getString(R.string.live_notice_cancel_attention).equals(follow.getText().toString()));
        String body = server.last("/gkzbRoom/addOrCancelFans").body;
        // roomid comes from the room answer ("room-33"), not from the id extra, so the follow
        // depends on the lookup having finished. isLive is sent as the string "1".
        assertTrue(body, body.contains("\"roomid\":\"room-33\"") && body.contains("\"isLive\":\"1\""));
    }

    @Test
    public void aLivesSettingsShowTheLiveAndSendItsUpdate() throws Exception {
        // The lookup answers live 41 with isStreamer true.
        room("41", true);
        server.put(HOST, "/gkzbLive/update", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"id\":\"41\"}}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putInt(LiveSetActivity.LIVE_SET_SOURCE, 4); // as the notice page's settings open it
        bundle.putString(LiveSetActivity.LIVE_SET_ID, "41");
        SkipRouterUtil.skip("/live/set", bundle);
        LiveSetActivity form = Robolectric.buildActivity(LiveSetActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        TextView title = form.findViewById(R.id.editTitle);
        // The form's title is filled from the room answer, which shows that the lookup has
        // finished.
        await(() -> "普法预告".equals(title.getText().toString()));
        // The time field shows the room's trailerTime unchanged.
        assertEquals("2026-12-20 10:00", ((TextView) form.findViewById(R.id.tvTime)).getText().toString());
        title.setText("普法直播");
        // the form's tap guard keeps the last tap of the process (600 ms of real time, across screens and tests)
        org.robolectric.util.ReflectionHelpers.<java.util.Map<?, ?>>getStaticField(com.dorvarex.lib.sdk.utils.GkUtils.class, "mapLastClickTime").clear();
        // tvNext sends the update with the form's current values.
        form.findViewById(R.id.tvNext).performClick();
        await(() -> server.last("/gkzbLive/update") != null);
        String body = server.last("/gkzbLive/update").body;
        // The body mixes the edited title with untouched fields from the room answer: the trailer
        // time goes out as startTime, and liveWay and recordSwitch go out as strings.
        assertTrue(body, body.contains("\"id\":\"41\"") && body.contains("\"title\":\"普法直播\"") && body.contains("\"startTime\":\"2026-12-20 10:00\"")
                && body.contains("\"liveWay\":\"1\"") && body.contains("\"recordSwitch\":\"1\""));
        // After the update succeeds, the form finishes with RESULT_OK.
        await(form::isFinishing);
        assertEquals(android.app.Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(form).getResultCode());
    }

    /**
     * A plain success with empty data, for calls whose reply content is not checked.
     */
    private static final String OK = "{\"code\":200,\"msg\":\"ok\",\"data\":{}}";

    /**
     * Builds the room object that the kit's room entry takes, without any server lookup. Status
     * and streamer vary per test. The room id is "room-" plus the id and the push path ends in the
     * id, so a test can match either one in a request.
     */
    private static cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject liveRoom(String id, int status, boolean streamer) {
        cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject.GkzbLiveDetail detail = new cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject.GkzbLiveDetail();
        detail.setId(id);
        detail.setRoomid("room-" + id);
        detail.setTitle("书法入门");
        detail.setLiveStatus(status);
        detail.setLiveWay(1);
        detail.setIsTrailer(2);
        detail.setPushStreamPath("rtmp://push.example/live/" + id);
        cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject room = new cn.rongcloud.rce.lib.model.GkRTCLiveDetailProject();
        room.setGkzbLiveDetail(detail);
        room.setIsStreamer(streamer);
        return room;
    }

    /**
     * Grants these permissions through Robolectric's application shadow, so checks for them pass
     * without a request dialog.
     */
    private static void grantLivePermissions(Application app) {
        org.robolectric.Shadows.shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.BLUETOOTH,
                android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.READ_PHONE_STATE,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.BLUETOOTH_CONNECT);
    }

    @Test
    public void theStreamersStartIsSentAndOpensThePush() throws Exception {
        // Only the start call needs an answer; the preview is opened from the room object
        // directly.
        server.put(HOST, "/gkzbLive/start", OK);
        Application app = RouterTestSupport.currentApplication();
        grantLivePermissions(app);
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        cn.rongcloud.rce.lib.EnterLiveRoomKt.skipPrivateLive(list, liveRoom("51", 3, true), null); // an announced live of its streamer
        // The controller is kept so that the preview can be paused, stopped and destroyed at the
        // end.
        org.robolectric.android.controller.ActivityController<LivePreviewSetAcitivty> controller =
                Robolectric.buildActivity(LivePreviewSetAcitivty.class, RouterTestSupport.awaitStarted(app)).setup();
        LivePreviewSetAcitivty preview = controller.get();
        // kszb's label shows that the preview is in its start state.
        assertEquals("开始直播", ((TextView) preview.findViewById(R.id.kszb)).getText().toString());
        preview.findViewById(R.id.kszb).performClick();
        // The click starts the push screen, and awaitStarted returns that intent.
        android.content.Intent push = RouterTestSupport.awaitStarted(app);
        assertEquals(PersonalLivePushActivity.class.getName(), push.getComponent().getClassName());
        // The start body carries the id as a JSON number, 51 without quotes.
        assertTrue(server.last("/gkzbLive/start").body.contains("\"id\":51"));
        // The preview finishes itself once the push has been started.
        assertTrue(preview.isFinishing());
        // Takes the preview through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    @Test
    public void thePushRecordsOnceItRunsAndItsEndIsSentAndOpensTheEndPage() throws Exception {
        // Answers for the record start and the stop; the push screen sends both for live 41.
        server.put(HOST, "/gkzbLive/startRecord", OK);
        server.put(HOST, "/gkzbLive/stop", OK);
        Application app = RouterTestSupport.currentApplication();
        org.robolectric.android.controller.ActivityController<PersonalLivePushActivity> controller = push();
        PersonalLivePushActivity push = controller.get();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // the push starts 3 s in
        await(() -> server.last("/gkzbLive/startRecord") != null);
        // Recording is sent only after the push has run, which is why the looper is advanced 3 s
        // first.
        assertTrue(server.last("/gkzbLive/startRecord").body.contains("\"id\":41"));
        // Back does not leave at once. It shows a pop-up whose tv_pop_end ends the live.
        push.onBackPressed();
        popped(push, R.id.tv_pop_end).performClick();
        // Ending starts the end page, and its intent carries the live's id "41" as the id extra.
        android.content.Intent end = RouterTestSupport.awaitStarted(app);
        assertEquals(LiveEndAcitivty.class.getName(), end.getComponent().getClassName());
        assertEquals("41", end.getStringExtra("id"));
        // The stop call carries the id as a number.
        assertTrue(server.last("/gkzbLive/stop").body.contains("\"id\":41"));
        // Takes the push screen through the rest of its lifecycle before the test ends.
        controller.pause().stop().destroy();
    }

    /** The push screen of live 41 as the preview's start opens it. */
    private static org.robolectric.android.controller.ActivityController<PersonalLivePushActivity> push() throws InterruptedException {
        // The bean carries the id, room id, push path and liveWay for live 41, and it goes into
        // the bundle as a Serializable under "data".
        cn.rongcloud.rce.lib.LiveSettingBean bean = new cn.rongcloud.rce.lib.LiveSettingBean();
        bean.setId("41");
        bean.setRoomid("room-41");
        bean.setPushStreamPath("rtmp://push.example/live/41");
        bean.setLiveWay(1);
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", bean);
        // skipGreen is reached through INSTANCE here, the Kotlin object's singleton.
        SkipRouterUtil.INSTANCE.skipGreen("/live/push_stream", bundle);
        // Returns the controller rather than the activity so callers can end the lifecycle. The
        // intent is the one the route started.
        return Robolectric.buildActivity(PersonalLivePushActivity.class, RouterTestSupport.awaitStarted(RouterTestSupport.currentApplication())).setup();
    }

    /** A view of a pop-up (XPopup) once it shows over the screen. */
    private static android.view.View popped(android.app.Activity screen, int id) throws InterruptedException {
        // The search covers the whole decor view, where the pop-up's views sit, and polls until
        // the id shows up there.
        await(() -> screen.getWindow().getDecorView().findViewById(id) != null);
        return screen.getWindow().getDecorView().findViewById(id);
    }

    @Test
    public void theStreamersAnnouncementIsSentAndShownInTheRoom() throws Exception {
        server.put(HOST, "/gkzbLive/updateNotice", OK);
        org.robolectric.android.controller.ActivityController<PersonalLivePushActivity> controller = push();
        PersonalLivePushActivity push = controller.get();
        // The more button opens a pop-up whose announce item opens a second pop-up with the input
        // and send button. Each view is awaited through popped before it is used.
        push.findViewById(R.id.live_push_bottom_more).performClick();
        popped(push, R.id.live_tv_push_announce).performClick();
        ((TextView) popped(push, R.id.live_announce_pop_input)).setText("今晚八点开讲");
        popped(push, R.id.live_pop_announce_send).performClick();
        TextView notice = push.findViewById(R.id.live_meeting_notice_tv);
        // The room's notice view shows the text that was sent.
        await(() -> "今晚八点开讲".equals(notice.getText().toString()));
        String body = server.last("/gkzbLive/updateNotice").body;
        // The body carries the notice text and the live's id 41.
        assertTrue(body, body.contains("\"notice\":\"今晚八点开讲\"") && body.contains("41"));
        controller.pause().stop().destroy();
    }

    @Test
    public void aViewersLikesAreSentTogetherForTheRoom() throws Exception {
        server.put(HOST, "/gkzbRoom/like", OK);
        chatKit();
        Application app = RouterTestSupport.currentApplication();
        // A live room with status 1, entered as a viewer; its room id is "room-61".
        cn.rongcloud.rce.lib.EnterLiveRoomKt.skipPrivateLive(app, liveRoom("61", 1, false), null);
        org.robolectric.android.controller.ActivityController<LivePersonalActivity> controller =
                Robolectric.buildActivity(LivePersonalActivity.class, RouterTestSupport.awaitStarted(app)).setup();
        android.view.View like = controller.get().findViewById(R.id.live__meeting_bottom_favor);
        // Three taps in a row; the like is not sent once per tap.
        like.performClick();
        like.performClick();
        like.performClick();
        ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS); // three seconds after the last tap
        await(() -> server.last("/gkzbRoom/like") != null);
        String body = server.last("/gkzbRoom/like").body;
        // One request carries all three taps as num 3, for the room id "room-61".
        assertTrue(body, body.contains("\"num\":3") && body.contains("\"roomid\":\"room-61\""));
        controller.pause().stop().destroy();
    }

    @Test
    public void theReplaysOfAnEndedLiveAreListedFromTheAnswer() throws Exception {
        // The end page's detail; recordSwitch 1 is set in it, and the replay view is tapped later.
        server.put(HOST, "/gkzbLive/detail", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"gkzbLiveDetail\":{\"liveLength\":60,"
                + "\"userNickname\":\"主播甲\",\"recordSwitch\":1},\"gkzbStaticticDetail\":{\"lookNum\":4,\"likeNum\":1},\"isFans\":false}}");
        // A video item template. String.format fills in the id, the sn, a single digit in the
        // start time, the title, and the number in the video path. For example, format(video, 2,
        // 2, 2, "第二段", 2) gives id 2, sn 2, title "第二段" and path /v/2.mp4.
        String video = "{\"createTime\":\"\",\"endTime\":\"\",\"id\":%d,\"liveId\":501,\"liveTime\":\"\",\"liveType\":1,\"sn\":%d,"
                + "\"startTime\":\"2026-12-0%d 10:00\",\"liveTitle\":\"%s\",\"liveCover\":\"\",\"videoLength\":60,\"videoUrl\":\"/v/%d.mp4\"}";
        // Two videos in order; row 1 is expected to show the second title.
        server.put(HOST, "/gkzbVideo/selectVideos", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"liveId\":501,\"liveType\":1,\"serverUrl\":\"https://vod.example\","
                + "\"total\":2,\"liveCover\":\"\",\"videoList\":[" + String.format(video, 1, 1, 1, "第一段", 1) + "," + String.format(video, 2, 2, 2, "第二段", 2) + "]}}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        // flag true and id 501, as the stop of a live opens this page.
        bundle.putBoolean("flag", true);
        bundle.putString("id", "501");
        SkipRouterUtil.skipGreen("/live/end", bundle); // as the stop of a live opens it
        LiveEndAcitivty end = Robolectric.buildActivity(LiveEndAcitivty.class, RouterTestSupport.awaitStarted(app)).setup().get();
        await(() -> "主播甲".equals(((TextView) end.findViewById(R.id.nc)).getText().toString()));
        // The replay view opens the replay list for this live.
        end.findViewById(R.id.ckhf_end).performClick();
        LiveRepalyListActivity replays = Robolectric.buildActivity(LiveRepalyListActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = replays.findViewById(R.id.repaly_recycle_view);
        // The count is checked without waiting, because the list is expected to hold both videos
        // once setup returns.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("第二段", rowText(list, 1, R.id.common_title_tv));
        // The replay request sends liveId as the string "501".
        assertTrue(server.last("/gkzbVideo/selectVideos").body.contains("\"liveId\":\"501\""));
    }
}
