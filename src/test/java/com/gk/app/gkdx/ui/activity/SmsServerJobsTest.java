/*
 * Exercises the SMS module's screens against a local server rule that answers fixed JSON for a
 * host and path and records each request it receives. Each test registers its answers with
 * server.put and opens the screen the way the app does, through router skips, route helpers or the
 * class itself. It then builds the activity from the started intent and polls with await until the
 * list shows the expected rows, before checking the recorded query or body. rowText binds a fresh
 * view holder to read one row without any layout. familyUser stores a signed-in family in MMKV and
 * returns the step that clears it again.
 */
package com.gk.app.gkdx.ui.activity;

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
import com.gk.app.gkdx.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;


import testing.StandInServer;

/** The SMS server's lists on good answers of the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SmsServerJobsTest {

    /**
     * Every answer is registered under this host, and the screens' requests are matched against
     * it.
     */
    private static final String HOST = "ksdh-api.backend.example";

    /**
     * Public because JUnit requires rule fields to be public.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Creates and binds a holder directly through the adapter, using the view type the adapter
     * gives for that position, so any row can be read without measuring the list.
     */
    private static String rowText(RecyclerView list, int position, int id) {
        RecyclerView.Adapter adapter = list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /**
     * One monthly-service JSON object; the prisonerId also forms the prisoner number, A followed
     * by the id, and only the id and name differ between rows.
     */
    private static String service(long prisonerId, String name) {
        return "{\"jailId\":3,\"familyId\":21,\"prisonerId\":" + prisonerId + ",\"blacklist\":0,\"prisonerNumber\":\"A" + prisonerId
                + "\",\"prisonerName\":\"" + name + "\",\"startTime\":\"2026-12-01\",\"endTime\":\"2027-11-30\",\"status\":1,\"type\":1,"
                + "\"charge\":10.0,\"termsService\":\"\",\"tag\":0}";
    }

    @Test
    public void theFamilyServiceListShowsThePrisonersOfTheAnswer() throws Exception {
        // The answer for family 21 lists two prisoners in order.
        server.put(HOST, "/ywgk-app/api/familyMessage/smsMonthlyService/21", "{\"code\":200,\"msg\":\"ok\",\"data\":["
                + service(137, "张三") + "," + service(138, "李四") + "]}");
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        bundle.putLong("familyId", 21L);
        // skipGreen routes with the bundle, and awaitStarted returns the intent the router
        // started, which is used to build the activity.
        SkipRouterUtil.skipGreen("/gkdx/sms_family_open", bundle);
        SmsFamilyOpenActivity screen = Robolectric.buildActivity(SmsFamilyOpenActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Waits for both rows and the second name because the answer arrives later; the first row
        // is checked once the list is full.
        await(() -> list.getAdapter().getItemCount() == 2 && "李四".equals(rowText(list, 1, R.id.gkdx_username)));
        assertEquals("张三", rowText(list, 0, R.id.gkdx_username));
        // The family id is in the request path and also in the query string.
        assertTrue(server.last("/smsMonthlyService/21").query.contains("familyId=21"));
    }

    @Test
    public void theTemplatesOfThePrisonersJailAreListedFromTheAnswer() throws Exception {
        // %d fills in the id and %s the title; both rows share the same content, subject and
        // price.
        String row = "{\"id\":%d,\"title\":\"%s\",\"content\":\"天冷了\",\"subjectName\":\"问候\",\"price\":0.0,\"templateType\":1}";
        server.put(HOST, "/ywgk-app/api/messagetemplate/getMsgTemplateList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"list\":["
                + String.format(row, 1, "天冷加衣") + "," + String.format(row, 2, "新年问候") + "],\"pageSize\":10,\"totalCount\":2,\"totalPage\":1}}");
        Application app = RouterTestSupport.currentApplication();
        com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo prison = new com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo();
        prison.setJailid(137);
        prison.setFamilyid(21);
        prison.setPrisonerid(9);
        // skipToSmsMould takes the prison info, and its jail id 137 is what the template request
        // has to carry.
        com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt.skipToSmsMould(prison);
        SmsDxmbActivity templates = Robolectric.buildActivity(SmsDxmbActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = templates.findViewById(R.id.dxmb_recycle);
        await(() -> list.getAdapter().getItemCount() == 2 && "新年问候".equals(rowText(list, 1, R.id.title)));
        assertEquals("天冷加衣", rowText(list, 0, R.id.title));
        assertTrue(server.last("/getMsgTemplateList").query.contains("jailId=137"));
    }

    @Test
    public void aRefreshOfTheTemplatesAsksForTheSelectedPrisonsJail() throws Exception {
        server.put(HOST, "/ywgk-app/api/messagetemplate/getMsgTemplateList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"list\":[],"
                + "\"pageSize\":10,\"totalCount\":0,\"totalPage\":1}}");
        Application app = RouterTestSupport.currentApplication();
        com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo prison = new com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo();
        prison.setJailid(138);
        com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt.skipToSmsMould(prison);
        SmsDxmbActivity templates = Robolectric.buildActivity(SmsDxmbActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        // Waits for the first request so that the refresh below counts as the second.
        await(() -> server.last("/getMsgTemplateList") != null);
        com.scwang.smart.refresh.layout.SmartRefreshLayout layout = templates.findViewById(R.id.dxmb_srl);
        // Takes the refresh listener from the layout's private mRefreshListener field and calls it
        // directly, just as a pull-to-refresh would.
        com.scwang.smart.refresh.layout.listener.OnRefreshListener listener = org.robolectric.util.ReflectionHelpers.getField(layout, "mRefreshListener");
        listener.onRefresh(layout);
        // Exactly two template requests: the first load and the refresh.
        await(() -> server.requests().stream().filter(r -> r.path.endsWith("/getMsgTemplateList")).count() == 2);
        // The refresh still asks for jail 138.
        assertTrue(server.last("/getMsgTemplateList").query.contains("jailId=138"));
    }

    @Test
    public void aConversationShowsItsMessagesOldestFirst() throws Exception {
        // The placeholders fill in id, content, day and sendType: the first row gets day 2 and
        // send type 1, the second day 1 and send type 0.
        String msg = "{\"id\":%d,\"content\":\"%s\",\"status\":\"1\",\"messageTime\":\"2026-12-0%d 10:00\",\"payStatus\":1,\"messageType\":1,\"sendType\":%d}";
        // the server sends the newest first
        server.put(HOST, "/ywgk-app/api/familyMessage/21/137", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"messageList\":["
                + String.format(msg, 2, "收到，谢谢", 2, 1) + "," + String.format(msg, 1, "天冷加衣", 1, 0) + "]}}");
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt.skipToSmsDetail(list, 1002, "王五", 21L, 9L, 137L);
        android.content.Intent intent = null;
        // Idles the main looper and checks for a started activity every 20 ms for up to 15
        // seconds, so a start that is posted later is still caught; intent stays null if nothing
        // starts in that time.
        for (long end = System.currentTimeMillis() + 15_000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            intent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        }
        SmsDetailActivity chat = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        RecyclerView rows = chat.findViewById(R.id.gkfwtc_recyclerview);
        // The answer lists the newer message first, but the rows show it second, so the screen
        // reverses the order.
        await(() -> rows.getAdapter().getItemCount() == 2 && "收到，谢谢".equals(rowText(rows, 1, R.id.sms_content_text)));
        assertEquals("天冷加衣", rowText(rows, 0, R.id.sms_content_text));
    }

    /**
     * Depth-first search that returns the first EditText it meets, or null if there is none.
     */
    private static android.widget.EditText firstEditText(android.view.View view) {
        if (view instanceof android.widget.EditText) return (android.widget.EditText) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.EditText found = firstEditText(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void aFreeTextIsSentWithItsRecipientAndTheScreenSaysSo() throws Exception {
        String api = "/ywgk-app/api/familyMessage/";
        // Five answers: the check, a precheck with zero charge for type 1, send type 1 allowed, an
        // empty conversation, and the add result.
        server.put(HOST, api + "check", "{\"code\":200,\"msg\":\"ok\",\"data\":null}");
        server.put(HOST, api + "messageprecheck", "{\"code\":200,\"msg\":\"ok\",\"data\":[{\"type\":1,\"charge\":0.0}]}");
        server.put(HOST, api + "getSendMessageType", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"familySendMsgType\":[1]}}");
        server.put(HOST, api + "21/137", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"messageList\":[]}}");
        server.put(HOST, api + "add", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"amount\":0}}");
        Application app = RouterTestSupport.currentApplication();
        android.app.Activity list = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt.skipToSmsDetail(list, 1002, "王五", 21L, 9L, 137L);
        android.content.Intent intent = null;
        for (long end = System.currentTimeMillis() + 15_000; intent == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            intent = org.robolectric.Shadows.shadowOf(list).getNextStartedActivity();
        }
        SmsDetailActivity chat = Robolectric.buildActivity(SmsDetailActivity.class, intent).setup().get();
        // a tap before the screen's settings have arrived only asks for them again: wait for their three guards
        android.view.View extension = chat.findViewById(R.id.sms_extension);
        // Reads the extension's private mInterceptors list by reflection; a size of 3 means the
        // screen is ready.
        await(() -> ((java.util.List<?>) org.robolectric.util.ReflectionHelpers.getField(extension, "mInterceptors")).size() == 3);
        firstEditText(chat.findViewById(R.id.sms_extension)).setText("天冷加衣");
        // Idles and searches again on each poll until a visible 发送 button exists.
        await(() -> { ShadowLooper.idleMainLooper(); return findSend(chat.findViewById(R.id.sms_extension)) != null; });
        findSend(chat.findViewById(R.id.sms_extension)).performClick();
        await(() -> server.last(api + "add") != null);
        // The form body is URL-decoded so the content can be matched as typed; the checks cover
        // the content, family 21, prisoner 137 and message type 1.
        String body = java.net.URLDecoder.decode(server.last(api + "add").body, "UTF-8");
        assertTrue(body, body.contains("content=天冷加衣") && body.contains("familyId=21") && body.contains("prisonerId=137")
                && body.contains("messageType=1"));
        // Success is judged by the text of the latest toast.
        await(() -> "发送成功".equals(RouterTestSupport.latestToast()));
    }

    /**
     * Depth-first search for a visible Button whose text is exactly 发送; hidden buttons are
     * skipped.
     */
    private static android.widget.Button findSend(android.view.View view) {
        if (view instanceof android.widget.Button && "发送".contentEquals(((android.widget.Button) view).getText())
                && view.getVisibility() == android.view.View.VISIBLE) return (android.widget.Button) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.widget.Button found = findSend(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A signed-in family user whose registration passed (family 21), as the prison module's sign-in stores it; undone by the returned step. */
    private static Runnable familyUser() {
        // Sets both login flags and stores the logon-user JSON with status PASSED and family id
        // 21, which the main list and the message centre then send as familyId.
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isLogin", true);
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isRceLogin", true);
        com.dorvarex.lib.config.platform.utils.MmkvUtil.putString("gkfwtc_prison", "key_logon_user", "{\"status\":\"PASSED\",\"families\":{\"id\":21,\"name\":\"赵六\"}}");
        // The returned runnable sets the flags back to false and removes the user key; the tests
        // run it in finally, so a failed test does not leave a user signed in for later tests.
        return () -> {
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isLogin", false);
            com.dorvarex.lib.config.platform.utils.MmkvUtil.putBoolean("gkfwtc", "isRceLogin", false);
            com.dorvarex.lib.config.platform.utils.MmkvUtil.removeKey("gkfwtc_prison", "key_logon_user");
        };
    }

    @Test
    public void theMainListShowsTheFamilysConversationsOfTheAnswer() throws Exception {
        String row = "{\"name\":\"%s\",\"createdAt\":\"2026-12-01 10:00\",\"isNoticedNum\":0,\"messageType\":1,\"content\":\"%s\","
                + "\"status\":\"1\",\"familyId\":21,\"jailId\":3,\"prisonerId\":%d}";
        // The conversations sit under the data key messagess, spelled as the answer spells it.
        server.put(HOST, "/ywgk-app/api/familyMessage/findPage", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"messagess\":["
                + String.format(row, "张三", "天冷加衣", 137) + "," + String.format(row, "李四", "新年好", 138) + "]}}");
        Runnable signOut = familyUser();
        try {
            Application app = RouterTestSupport.currentApplication();
            // skip routes with an empty bundle, so the family id comes from the stored user, as
            // the query check below shows.
            SkipRouterUtil.skip("/gkdx/main", new Bundle());
            SmsMainActivity screen = Robolectric.buildActivity(SmsMainActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
            RecyclerView list = screen.findViewById(R.id.gkfwtc_recyclerview);
            await(() -> list.getAdapter().getItemCount() == 2 && "李四".equals(rowText(list, 1, R.id.sms_main_name_text)));
            assertEquals("天冷加衣", rowText(list, 0, R.id.sms_main_content_text));
            assertTrue(server.last("/familyMessage/findPage").query.contains("familyId=21"));
        } finally {
            signOut.run();
        }
    }

    @Test
    public void theMessageCentreListsTheFamilysNoticesOfTheAnswer() throws Exception {
        // Here createdAt is a millisecond timestamp inside a string, unlike the formatted times in
        // the other answers.
        String row = "{\"id\":%d,\"title\":\"%s\",\"content\":\"短信已送达\",\"createdAt\":\"1765500000000\",\"isNoticed\":0,\"familyMessageId\":5}";
        server.put(HOST, "/ywgk-app/api/familyLog/findPage", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"logs\":["
                + String.format(row, 1, "发送成功") + "," + String.format(row, 2, "退款通知") + "]}}");
        Runnable signOut = familyUser();
        try {
            // opened by its class (no route leads to it)
            MessageCenterActivity screen = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
            RecyclerView list = screen.findViewById(R.id.gkfwtc_recyclerview);
            await(() -> list.getAdapter().getItemCount() == 2 && "退款通知".equals(rowText(list, 1, R.id.message_title_text)));
            assertEquals("短信已送达", rowText(list, 0, R.id.message_content_text));
            assertTrue(server.last("/familyLog/findPage").query.contains("familyId=21"));
        } finally {
            signOut.run();
        }
    }

    @Test
    public void thePostcardsShowTheSubjectsOfThePrisonersJail() throws Exception {
        String card = "{\"chargeGrade\":\"1\",\"content\":\"\",\"h5Url\":\"\",\"createdAt\":0,\"hotness\":0,\"id\":%d,\"remark\":\"\",\"sortNum\":0,"
                + "\"subjectId\":%d,\"subjectName\":\"%s\",\"price\":0.0,\"title\":\"卡%d\"}";
        // Two subjects, 3 and 4, each with one card; the list shows one row per subject.
        server.put(HOST, "/ywgk-app/api/messagetemplate/getAllPostcardTemplateList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"postcardTemplateCategoryList\":["
                + "{\"subjectId\":3,\"subjectName\":\"节日\",\"postcardTemplateList\":[" + String.format(card, 1, 3, "节日", 1) + "]},"
                + "{\"subjectId\":4,\"subjectName\":\"生日\",\"postcardTemplateList\":[" + String.format(card, 2, 4, "生日", 2) + "]}]}}");
        Application app = RouterTestSupport.currentApplication();
        com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo prison = new com.gk.app.gkdx.mvp.bean.GkdxPrisonInfo();
        prison.setJailid(137);
        prison.setFamilyid(21);
        prison.setPrisonerid(9);
        com.gk.app.gkdx.ui.utils.SmsRouteUtilsKt.skipToPostCard(prison);
        SmsMxpActivity cards = Robolectric.buildActivity(SmsMxpActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView list = cards.findViewById(R.id.dxmb_recycle);
        await(() -> list.getAdapter().getItemCount() == 2 && "生日".equals(rowText(list, 1, R.id.mxp_title)));
        assertEquals("节日", rowText(list, 0, R.id.mxp_title));
        // The postcard request names its parameter jailsId, not jailId.
        assertTrue(server.last("/getAllPostcardTemplateList").query.contains("jailsId=137"));

        // a subject's "more" opens all its cards
        server.put(HOST, "/ywgk-app/api/messagetemplate/getPostcardTemplateList", "{\"code\":200,\"msg\":\"ok\",\"data\":{\"currPage\":1,\"list\":["
                + String.format(card, 1, 3, "节日", 1) + "," + String.format(card, 5, 3, "节日", 5) + "],\"pageSize\":10,\"totalCount\":2,\"totalPage\":1}}");
        // The row is bound by hand so that its more button exists to be clicked; the click starts
        // the subject list through the router.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(0));
        list.getAdapter().bindViewHolder(row, 0);
        row.itemView.findViewById(R.id.mxp_gd).performClick();
        SmsMxpListActivity subject = Robolectric.buildActivity(SmsMxpListActivity.class, RouterTestSupport.awaitStarted(app)).setup().get();
        RecyclerView all = subject.findViewById(R.id.dxmb_recycle);
        await(() -> all.getAdapter().getItemCount() == 2 && "卡5".equals(rowText(all, 1, R.id.mc)));
        // The subject list asks for subject 3, the subject of the first row.
        assertTrue(server.last("/getPostcardTemplateList").query.contains("subjectId=3"));
    }
}
