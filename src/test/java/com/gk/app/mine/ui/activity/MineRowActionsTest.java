/*
 * Tests the actions on the rows of the 我的 lists when the server answers well: channel rename,
 * hide, move and delete, job-file delete and open, card-case mute, delete and level, introduction
 * level, and removing a firm relation. Each list helper first registers a canned list reply, opens
 * the screen and waits until the rows show. The test then registers the action's reply, taps
 * through the row's controls and any dialog, and waits. Afterwards it checks the last request on
 * the action's path, and where the list should reload, uses askedAfter to check the list path was
 * asked for again after the action.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineServerJobsTest.askedAfter;
import static com.gk.app.mine.ui.activity.MineServerJobsTest.launched;
import static com.gk.app.mine.ui.activity.MineServerJobsTest.rowsShow;
import static com.gk.app.mine.ui.activity.MineServerJobsTest.tapText;
import static testing.StandInServer.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.mine.R;
import com.gk.app.mine.ui.fragment.MineCardCaseListFragment;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.FolderServer;
import testing.StandInServer;

/** The 我的 list rows' actions on good answers: the request each sends and what the screen does next. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineRowActionsTest {
    private static final String PERSONAL = "grzx-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void startUtilcode() throws Exception {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // the card case rows take one action per 500 ms app-wide (a static the other tests' clocks leave behind)
        java.lang.reflect.Field last = Class.forName("com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt").getDeclaredField("lastActionTime");
        last.setAccessible(true);
        last.setLong(null, Long.MIN_VALUE / 2);
    }

    /**
     * Returns the list and hands the screen back through the one-slot array, so callers get both
     * from a single call.
     */
    private RecyclerView channels(Activity[] screen) throws Exception {
        server.put(PERSONAL, "/electronicCard/appChannelList", "{\"code\":200,\"data\":[{\"id\":\"c1\",\"cardId\":\"card-1\",\"channelName\":\"个人简介\","
                + "\"hidden\":0,\"isCustom\":1,\"sortNum\":1},{\"id\":\"c2\",\"cardId\":\"card-1\",\"channelName\":\"荣誉资质\",\"hidden\":0,\"isCustom\":1,\"sortNum\":2}]}");
        screen[0] = launched(MineChannelActivity.class, h -> MineChannelActivity.Companion.launch(h, "card-1"));
        RecyclerView list = screen[0].findViewById(R.id.recycler_view);
        assertTrue(rowsShow(list, 2, "荣誉资质"));
        return list;
    }

    /**
     * Checks all current rows for the text and turns the interrupt into an AssertionError so the
     * check fits in an await lambda.
     */
    private static boolean showsNow(RecyclerView list, String text) {
        try {
            return rowsShow(list, list.getAdapter().getItemCount(), text);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /** Opens a row's more menu and taps an entry of it. */
    private void more(Activity screen, RecyclerView list, int row, int entry) {
        // The menu opens in a window attached to the screen's decor view, so the entry is looked
        // up there, not in the row.
        list.getChildAt(row).findViewById(R.id.load_more_iv).performClick();
        screen.getWindow().getDecorView().findViewById(entry).performClick();
    }

    @Test
    public void channelRenameSendsTheNewNameAndTheRowShowsIt() throws Exception {
        Activity[] screen = new Activity[1];
        RecyclerView list = channels(screen);
        server.put(PERSONAL, "/electronicCard/renameChannel", "{\"code\":200}");
        // Row 1 is channel c2; entry tv3 opens the rename dialog.
        more(screen[0], list, 1, R.id.tv3);
        View decor = screen[0].getWindow().getDecorView();
        ((TextView) decor.findViewById(R.id.edit)).setText("合作伙伴");
        decor.findViewById(R.id.tvSure).performClick();
        // The row must show the new name, and the PUT carries c2's id with that name.
        await(() -> showsNow(list, "合作伙伴"));
        FolderServer.Request sent = server.last("/electronicCard/renameChannel");
        assertEquals("PUT", sent.method);
        assertTrue(sent.body, sent.body.contains("\"channelId\":\"c2\"") && sent.body.contains("\"channelName\":\"合作伙伴\""));
    }

    @Test
    public void channelHideSendsTheFlagAndReloads() throws Exception {
        Activity[] screen = new Activity[1];
        RecyclerView list = channels(screen);
        server.put(PERSONAL, "/electronicCard/hideChannel", "{\"code\":200}");
        // Row 0 is channel c1; the hidden flag is sent as the string "1".
        more(screen[0], list, 0, R.id.tv2); // 隐藏
        // Passes once askedAfter finds the channel list path asked for again after the hide
        // request.
        await(() -> askedAfter(server, "/electronicCard/hideChannel", "/electronicCard/appChannelList"));
        String body = server.last("/electronicCard/hideChannel").body;
        assertTrue(body, body.contains("\"channelId\":\"c1\"") && body.contains("\"hidden\":\"1\""));
    }

    @Test
    public void channelMoveSwapsWithTheRowBelowAndReloads() throws Exception {
        Activity[] screen = new Activity[1];
        RecyclerView list = channels(screen);
        server.put(PERSONAL, "/electronicCard/moveChannel", "{\"code\":200}");
        ((MineChannelActivity) screen[0]).getTitleRightTextView().performClick(); // 编辑
        // Called for its wait on the two rows; its result is not checked here.
        rowsShow(list, 2, "");
        // Moving row 0 pairs c1 with c2 below it as A and B.
        list.getChildAt(0).findViewById(R.id.to_up_tv).performClick();
        await(() -> askedAfter(server, "/electronicCard/moveChannel", "/electronicCard/appChannelList"));
        String body = server.last("/electronicCard/moveChannel").body;
        assertTrue(body, body.contains("\"channelIdA\":\"c1\"") && body.contains("\"channelIdB\":\"c2\""));
    }

    @Test
    public void channelDeleteAsksThenDeletesAndReloads() throws Exception {
        Activity[] screen = new Activity[1];
        RecyclerView list = channels(screen);
        server.put(PERSONAL, "/electronicCard/delChannel", "{\"code\":200}");
        ((MineChannelActivity) screen[0]).getTitleRightTextView().performClick();
        rowsShow(list, 2, "");
        // Row 1's delete, confirmed with "确认", sends c2's id as the query.
        list.getChildAt(1).findViewById(R.id.delete_tv).performClick();
        tapText(screen[0].getWindow().getDecorView(), "确认");
        await(() -> askedAfter(server, "/electronicCard/delChannel", "/electronicCard/appChannelList"));
        assertEquals("id=c2", server.last("/electronicCard/delChannel").query);
    }

    private MineJobListActivity jobs() throws Exception {
        // Two files for job j1; the second has a urlPath, and the row tests use that row.
        server.put(PERSONAL, "/jobFile/pageByJobId", "{\"code\":200,\"data\":{\"list\":[{\"id\":\"f1\",\"fileName\":\"简历甲.pdf\",\"fileSize\":1024,"
                + "\"fileType\":\"pdf\",\"jobId\":\"j1\"},{\"id\":\"f2\",\"fileName\":\"简历乙.pdf\",\"fileSize\":2048,\"fileType\":\"pdf\",\"jobId\":\"j1\",\"urlPath\":\"https://f.example/2.pdf\"}]}}");
        MineJobListActivity screen = launched(MineJobListActivity.class, h -> MineJobListActivity.Companion.launch(h, "j1"));
        assertTrue(rowsShow(screen.findViewById(R.id.jobListRecyclerview), 2, "简历乙.pdf"));
        return screen;
    }

    @Test
    public void jobFileDeleteAsksThenDeletesAndReloads() throws Exception {
        MineJobListActivity screen = jobs();
        server.put(PERSONAL, "/jobFile/deleteById", "{\"code\":200,\"data\":\"ok\"}");
        ((RecyclerView) screen.findViewById(R.id.jobListRecyclerview)).getChildAt(1).findViewById(R.id.delete_view).performClick();
        tapText(screen.getWindow().getDecorView(), "确定");
        await(() -> askedAfter(server, "/jobFile/deleteById", "/jobFile/pageByJobId"));
        assertEquals("id=f2", server.last("/jobFile/deleteById").query);
    }

    @Test
    public void jobFileOpenMarksItReadAndShowsTheFile() throws Exception {
        MineJobListActivity screen = jobs();
        server.put(PERSONAL, "/jobFile/update/readByJobId", "{\"code\":200,\"data\":\"ok\"}");
        ((RecyclerView) screen.findViewById(R.id.jobListRecyclerview)).getChildAt(1).findViewById(R.id.deatils_ll).performClick();
        android.content.Intent preview = org.robolectric.Shadows.shadowOf(screen).getNextStartedActivity();
        assertEquals(cn.rongcloud.rce.kit.agk.ui.activity.GkFilePreviewActivity.class.getName(), preview.getComponent().getClassName());
        await(() -> askedAfter(server, "/jobFile/update/readByJobId", "/jobFile/pageByJobId"));
        assertEquals("id=f2", server.last("/jobFile/update/readByJobId").query);
    }

    private RecyclerView cardCase(Activity[] screen) throws Exception {
        // Two collected cards; only the second has an electronicUsername, which the level request
        // sends as "followed".
        server.put(PERSONAL, "/userCollectCard/getList", "{\"code\":200,\"data\":{\"list\":["
                + "{\"type\":1,\"realName\":\"张三\",\"phoneNumber\":\"13800000001\",\"cardId\":\"c1\",\"id\":\"1\",\"noDisturb\":0},"
                + "{\"type\":1,\"realName\":\"李四\",\"phoneNumber\":\"13800000002\",\"cardId\":\"c2\",\"id\":\"2\",\"noDisturb\":0,\"electronicUsername\":\"lisi\"}]}}");
        screen[0] = openRoute(MineCardCaseListActivity.class, "/mine/e_card_case_list", null);
        // The rows live in the fragment inside layout_container, so the list is taken from the
        // fragment's view.
        MineCardCaseListFragment cards = (MineCardCaseListFragment) ((MineCardCaseListActivity) screen[0]).getSupportFragmentManager()
                .findFragmentById(R.id.layout_container);
        RecyclerView list = cards.requireView().findViewById(R.id.recycler_view);
        // The two cards give four rows; row 1 is 李四, the card with id "2".
        assertTrue(rowsShow(list, 4, "李四")); // under L, first
        return list;
    }

    @Test
    public void cardCaseMutesACardAndTheRowKeepsIt() throws Exception {
        Activity[] screen = new Activity[1];
        cardCase(screen).getChildAt(1).findViewById(R.id.cltMore).performClick();
        server.put(PERSONAL, "/userCollectCard/updateById", "{\"code\":200}");
        // The mute choice sends noDisturb 1 for id "2", then a success toast shows.
        tapText(screen[0].getWindow().getDecorView(), "设为免打扰");
        await(() -> server.last("/userCollectCard/updateById") != null);
        String body = server.last("/userCollectCard/updateById").body;
        assertTrue(body, body.contains("\"id\":\"2\"") && body.contains("\"noDisturb\":1"));
        await(() -> MineAccountScreensTest.toastShown("设置成功"));
    }

    @Test
    public void cardCaseDeleteAsksThenDeletesAndReloads() throws Exception {
        Activity[] screen = new Activity[1];
        cardCase(screen).getChildAt(1).findViewById(R.id.cltMore).performClick();
        server.put(PERSONAL, "/userCollectCard/delete", "{\"code\":200}");
        View decor = screen[0].getWindow().getDecorView();
        tapText(decor, "删除名片");
        // A second confirmation dialog appears; only its "删除" sends the delete.
        await(() -> MineServerJobsTest.shows(decor, "确定要删除电子名片吗？"));
        tapText(decor, "删除");
        await(() -> askedAfter(server, "/userCollectCard/delete", "/userCollectCard/getList"));
        assertEquals("id=2", server.last("/userCollectCard/delete").query);
    }

    @Test
    public void cardCaseLevelSendsTheChosenLevelAndReloads() throws Exception {
        Activity[] screen = new Activity[1];
        cardCase(screen).getChildAt(1).findViewById(R.id.cltLevel).performClick();
        server.put(PERSONAL, "/userClose/save", "{\"code\":200}");
        View decor = screen[0].getWindow().getDecorView();
        // The level popup is shown after the tap, so the test waits for its confirm button.
        await(() -> decor.findViewById(R.id.pop_confirm) != null);
        // tv_3 picks level 3, which is sent as closeNum 3.
        decor.findViewById(R.id.tv_3).performClick();
        decor.findViewById(R.id.pop_confirm).performClick();
        await(() -> askedAfter(server, "/userClose/save", "/userCollectCard/getList"));
        String body = server.last("/userClose/save").body;
        assertTrue(body, body.contains("\"closeNum\":3") && body.contains("\"followed\":\"lisi\""));
    }

    @Test
    public void introductionLevelSendsTheChosenLevelAndTheRowShowsIt() throws Exception {
        server.put(PERSONAL, "/electronicCard/getListByChannelId", "{\"code\":200,\"data\":[{\"id\":\"i1\",\"title\":\"公司简介\",\"closeNum\":0,"
                + "\"content\":{\"contentList\":[]}},{\"id\":\"i2\",\"title\":\"团队介绍\",\"closeNum\":0,\"content\":{\"contentList\":[]}}]}");
        server.put(PERSONAL, "/electronicCard/setIntroClose", "{\"code\":200}");
        MinePersonalIntroductionActivity screen = launched(MinePersonalIntroductionActivity.class,
                h -> MinePersonalIntroductionActivity.Companion.launch(h, "card-1", "ch-1", "我的频道"));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        assertTrue(rowsShow(list, 2, "团队介绍"));
        list.getChildAt(1).findViewById(R.id.cltLevel).performClick();
        View decor = screen.getWindow().getDecorView();
        await(() -> decor.findViewById(R.id.pop_confirm) != null);
        decor.findViewById(R.id.tv_3).performClick();
        decor.findViewById(R.id.pop_confirm).performClick();
        await(() -> server.last("/electronicCard/setIntroClose") != null);
        // The level goes out as query parameters: row 1's id i2 and closeNum 3.
        assertEquals("id=i2&closeNum=3", server.last("/electronicCard/setIntroClose").query);
        // The row's level text updates to "3" after the reply.
        await(() -> "3".contentEquals(((TextView) list.getChildAt(1).findViewById(R.id.tv_level)).getText()));
    }

    @Test
    public void firmRelationDeleteAsksThenDeletesAndReloads() throws Exception {
        server.put(PERSONAL, "/electronicCard/getSubCompanyCards", "{\"code\":200,\"data\":[{\"companyName\":\"甲分公司\",\"relationId\":\"r1\"},"
                + "{\"companyName\":\"乙分公司\",\"relationId\":\"r2\"}]}");
        server.put(PERSONAL, "/electronicCard/delCompanyRelation", "{\"code\":200,\"data\":\"ok\"}");
        // as the card's "机构" channel opens it: with the delete
        MineFirmShowActivity screen = launched(MineFirmShowActivity.class, h -> MineFirmShowActivity.Companion.launch(h, "firm-1", false));
        RecyclerView list = screen.findViewById(R.id.rv_list);
        assertTrue(rowsShow(list, 2, "乙分公司"));
        list.getChildAt(1).findViewById(R.id.tv_delete).performClick();
        tapText(screen.getWindow().getDecorView(), "确定");
        await(() -> askedAfter(server, "/electronicCard/delCompanyRelation", "/electronicCard/getSubCompanyCards"));
        // Row 1 is the second company, so relationId r2 is sent.
        assertEquals("relationId=r2", server.last("/electronicCard/delCompanyRelation").query);
    }
}
