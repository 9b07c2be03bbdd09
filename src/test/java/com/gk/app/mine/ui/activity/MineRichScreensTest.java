package com.gk.app.mine.ui.activity;

import static testing.StandInServer.await;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.toastShown;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import standin.server.FolderServer;

/** Writing an introduction for a card channel (new, or a saved one loaded, edited and updated), and picking cards to put in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineRichScreensTest {

    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    private static final String PERSONAL = "grzx-api.backend.example";
    private Application app;

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        // The application the router starts activities on; awaitStarted reads the next start from
        // it.
        app = RouterTestSupport.currentApplication();
    }

    /** Opens the page as the introductions page adds one (MinePersonalIntroductionActivity). */
    private MineDescRichActivity openNew() throws InterruptedException {
        // cardId, channelId, type 0 and title match what the introductions page passes when adding
        // a new introduction.
        Bundle extras = new Bundle();
        extras.putString("cardId", "card-1");
        extras.putString("channelId", "ch-1");
        extras.putInt("type", 0);
        extras.putString("title", "我的频道");
        SkipRouterUtil.INSTANCE.skip("/mine/desc_rich", extras, null, null);
        // The router starts the page asynchronously, so the test waits for the started intent
        // before building the activity.
        Intent intent = RouterTestSupport.awaitStarted(app);
        return Robolectric.buildActivity(MineDescRichActivity.class, intent).setup().get();
    }

    @Test
    public void aNewIntroductionIsSavedToItsChannel() throws Exception {
        server.put("grzx-api.backend.example", "/electronicCard/saveIntro", "{\"code\":200,\"data\":{}}");
        MineDescRichActivity screen = openNew();
        ((TextView) screen.findViewById(R.id.tv_title)).setText("简介");
        // The rich layout's first child holds the blocks; its first block is the text field the
        // content is typed into.
        android.view.ViewGroup rich = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.rich_layout)).getChildAt(0);
        ((TextView) rich.getChildAt(0)).setText("我们是一家服务公司");
        // The title bar's right action is save.
        screen.getTitleRightTextView().performClick();
        await(screen::isFinishing);
        String body = server.last("/electronicCard/saveIntro").body;
        // The saved body must carry the channel id from the extras and the typed text.
        assertTrue(body, body.contains("\"channelId\":\"ch-1\"") && body.contains("我们是一家服务公司"));
    }

    /** Opens an introduction as its row on the introductions page does (type 1 with its id): loaded from the server. */
    private MineDescRichActivity openSaved() throws Exception {
        // Row template filled by String.format with an id and a title; contentList is empty, so
        // only the titles show.
        String row = "{\"id\":\"%s\",\"title\":\"%s\",\"textContent\":\"\",\"createTime\":\"\",\"electronicId\":\"card-1\",\"content\":{\"contentList\":[]}}";
        server.put(PERSONAL, "/electronicCard/getListByChannelId", "{\"code\":200,\"data\":[" + String.format(row, "i1", "公司简介") + ","
                + String.format(row, "i2", "团队介绍") + "]}");
        // Details for i2: one text block and one job block titled "会计岗位", which the delete test
        // removes later.
        server.put(PERSONAL, "/electronicCard/getIntroDetail", "{\"code\":200,\"data\":{\"id\":\"i2\",\"title\":\"团队介绍\",\"electronicId\":\"card-1\","
                + "\"createTime\":\"\",\"contentList\":[{\"type\":\"text\",\"content\":\"我们有十人\"},{\"type\":\"more\",\"moreType\":\"job\",\"content\":\"j9\",\"title\":\"会计岗位\"}]}}");
        MinePersonalIntroductionActivity intros = MineServerJobsTest.launched(MinePersonalIntroductionActivity.class,
                h -> MinePersonalIntroductionActivity.Companion.launch(h, "card-1", "ch-1", "我的频道"));
        androidx.recyclerview.widget.RecyclerView list = intros.findViewById(R.id.recycler_view);
        assertTrue(MineServerJobsTest.rowsShow(list, 2, "团队介绍"));
        // Row index 1 is "团队介绍", so the editor should ask for id i2.
        list.getChildAt(1).findViewById(R.id.itemView).performClick();
        // One-slot array so the lambda below can keep the start it found.
        org.robolectric.shadows.ShadowActivity.IntentForResult[] edit = {null};
        // The page may start other activities too, so starts are taken one by one until one with
        // request code 101 appears, and that one is kept.
        await(() -> edit[0] != null && edit[0].requestCode == 101 || (edit[0] = shadowOf(intros).getNextStartedActivityForResult()) != null
                && edit[0].requestCode == 101); // after the page's own start
        MineDescRichActivity screen = Robolectric.buildActivity(MineDescRichActivity.class, edit[0].intent).setup().get();
        // The title appears only once the detail reply has arrived.
        await(() -> "团队介绍".equals(text(screen, R.id.tv_title)));
        assertEquals("id=i2", server.last("/electronicCard/getIntroDetail").query);
        return screen;
    }

    @Test
    public void aSavedIntroductionLoadsAndIsSavedAsAnUpdate() throws Exception {
        server.put(PERSONAL, "/electronicCard/updateIntro", "{\"code\":200,\"data\":{}}");
        MineDescRichActivity screen = openSaved();
        // The job block from the detail reply is shown inside the rich layout.
        assertTrue(MineServerJobsTest.shows(screen.findViewById(R.id.rich_layout), "会计岗位"));
        screen.getTitleRightTextView().performClick();
        await(screen::isFinishing);
        FolderServer.Request sent = server.last("/electronicCard/updateIntro");
        assertEquals("PUT", sent.method);
        // The update carries the loaded id, the loaded text and the channel id, and the editor
        // finishes with RESULT_OK.
        assertTrue(sent.body, sent.body.contains("\"id\":\"i2\"") && sent.body.contains("我们有十人") && sent.body.contains("\"channelId\":\"ch-1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void aJobInTheIntroductionIsDeletedOnTheServerThenDropped() throws Exception {
        server.put(PERSONAL, "/userJob/deleteById", "{\"code\":200,\"data\":\"ok\"}");
        MineDescRichActivity screen = openSaved();
        android.view.View rich = screen.findViewById(R.id.rich_layout);
        // Deleting a job block first asks for confirmation; tapping "确定" sends the delete.
        rich.findViewById(R.id.iv_image_delete).performClick();
        MineServerJobsTest.tapText(screen.getWindow().getDecorView(), "确定");
        await(() -> !MineServerJobsTest.shows(rich, "会计岗位"));
        FolderServer.Request sent = server.last("/userJob/deleteById");
        // The delete goes out as DELETE with the job id j9 from the detail reply as its query.
        assertEquals("DELETE " + "id=j9", sent.method + " " + sent.query);
    }

    @Test
    public void newIntroductionCountsItsTitleAndNeedsContent() throws InterruptedException {
        MineDescRichActivity screen = openNew();
        assertEquals("我的频道", screen.getTitleCenterTextView().getText().toString());
        ((TextView) screen.findViewById(R.id.tv_title)).setText("简介");
        // The counter shows typed length over the limit: "简介" is 2 characters, so "2/8".
        assertEquals("2/8", text(screen, R.id.tv_title_count));
        screen.getTitleRightTextView().performClick();
        // A title with no body content is refused with a toast, and the page stays open.
        assertTrue(toastShown("请输入内容"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cardPickerSearchesAmongTheCards() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Picker opened for a result with request code 10012 and no preselected list.
        MineAddCardActivity.Companion.launch(host, null, 10012);
        MineAddCardActivity picker = Robolectric.buildActivity(MineAddCardActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        picker.findViewById(R.id.search_right).performClick();
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MineAddCardSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search screen is started with the picker's card list under "list".
        assertTrue(search.hasExtra("list"));
        MineAddCardSearchActivity searchScreen = Robolectric.buildActivity(MineAddCardSearchActivity.class, search).setup().get();
        assertFalse(searchScreen.isFinishing());
        // The close icon finishes the picker.
        picker.findViewById(R.id.close_image).performClick();
        assertTrue(picker.isFinishing());
    }
}
