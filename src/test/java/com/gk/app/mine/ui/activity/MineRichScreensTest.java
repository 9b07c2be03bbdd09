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

/** Writing an introduction for a card channel, and picking cards to put in it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineRichScreensTest {

    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer();

    private Application app;

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        app = RouterTestSupport.currentApplication();
    }

    /** Opens the page as the introductions page adds one (MinePersonalIntroductionActivity). */
    private MineDescRichActivity openNew() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("cardId", "card-1");
        extras.putString("channelId", "ch-1");
        extras.putInt("type", 0);
        extras.putString("title", "我的频道");
        SkipRouterUtil.INSTANCE.skip("/mine/desc_rich", extras, null, null);
        Intent intent = RouterTestSupport.awaitStarted(app);
        return Robolectric.buildActivity(MineDescRichActivity.class, intent).setup().get();
    }

    @Test
    public void aNewIntroductionIsSavedToItsChannel() throws Exception {
        server.put("grzx-api.backend.example", "/electronicCard/saveIntro", "{\"code\":200,\"data\":{}}");
        MineDescRichActivity screen = openNew();
        ((TextView) screen.findViewById(R.id.tv_title)).setText("简介");
        android.view.ViewGroup rich = (android.view.ViewGroup) ((android.view.ViewGroup) screen.findViewById(R.id.rich_layout)).getChildAt(0);
        ((TextView) rich.getChildAt(0)).setText("我们是一家服务公司");
        screen.getTitleRightTextView().performClick();
        await(screen::isFinishing);
        String body = server.last("/electronicCard/saveIntro").body;
        assertTrue(body, body.contains("\"channelId\":\"ch-1\"") && body.contains("我们是一家服务公司"));
    }

    @Test
    public void newIntroductionCountsItsTitleAndNeedsContent() throws InterruptedException {
        MineDescRichActivity screen = openNew();
        assertEquals("我的频道", screen.getTitleCenterTextView().getText().toString());
        ((TextView) screen.findViewById(R.id.tv_title)).setText("简介");
        assertEquals("2/8", text(screen, R.id.tv_title_count));
        screen.getTitleRightTextView().performClick();
        assertTrue(toastShown("请输入内容"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void cardPickerSearchesAmongTheCards() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        MineAddCardActivity.Companion.launch(host, null, 10012);
        MineAddCardActivity picker = Robolectric.buildActivity(MineAddCardActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        picker.findViewById(R.id.search_right).performClick();
        Intent search = shadowOf(picker).getNextStartedActivityForResult().intent;
        assertEquals(MineAddCardSearchActivity.class.getName(), search.getComponent().getClassName());
        assertTrue(search.hasExtra("list"));
        MineAddCardSearchActivity searchScreen = Robolectric.buildActivity(MineAddCardSearchActivity.class, search).setup().get();
        assertFalse(searchScreen.isFinishing());
        picker.findViewById(R.id.close_image).performClick();
        assertTrue(picker.isFinishing());
    }
}
