/*
 * Opens the personal page's list screens through their routes and checks their titles, the message
 * pager's two tabs, the points rules link and the close button. One check covers an order's detail
 * screen. The helpers openRoute and text are shared from the account and wallet tests.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The personal page's lists: follows, collections, messages, points and an order's details. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineSocialScreensTest {

    /**
     * Binds the utilcode library to the test application before every test, ahead of any screen
     * being built.
     */
    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void followsOpenAsTheUsersOwnList() {
        // The follow list needs no extras; only its title is checked.
        MineGzActivity screen = openRoute(MineGzActivity.class, "/mine/guanzhu", new Bundle());
        assertEquals("我的关注", screen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void collectionsOpenOnTheCollectedTab() {
        Bundle extras = new Bundle();
        // flag 0 is the value this route is given here; the test then checks the resulting title.
        extras.putInt("flag", 0);
        MineScActivity screen = openRoute(MineScActivity.class, "/mine/shoucang", extras);
        assertEquals("收藏", text(screen, R.id.tv_title));
        // The close view finishes the screen itself.
        screen.findViewById(R.id.close).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void messagesSwitchBetweenLikesAndReplies() {
        MineMessageListActivity screen = openRoute(MineMessageListActivity.class, "/mine/message", new Bundle());
        // tv2 moves the pager to page 1 and swaps the indicators, showing view2 and hiding view1.
        // tv1 brings both back.
        screen.findViewById(R.id.tv2).performClick();
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.vpContainer)).getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view2).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.view1).getVisibility());
        screen.findViewById(R.id.tv1).performClick();
        assertEquals(0, ((ViewPager) screen.findViewById(R.id.vpContainer)).getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.view1).getVisibility());
    }

    @Test
    public void pointsLinkTheirRules() {
        MinePointsListActivity screen = openRoute(MinePointsListActivity.class, "/mine/points/list", new Bundle());
        assertEquals("积分明细", screen.getTitleCenterTextView().getText().toString());
        assertEquals("积分规则", screen.getTitleRightTextView().getText().toString());
        // The right title link starts a web screen whose "web_url" extra is the points rule URL.
        screen.getTitleRightTextView().performClick();
        Intent web = RouterTestSupport.nextStarted(RouterTestSupport.currentApplication());
        assertEquals(GkfwtcCommonConfig.GK_POINTS_RULE_URL, web.getStringExtra("web_url"));
    }

    @Test
    public void orderDetailsOpenForTheOrderOfTheList() {
        Bundle extras = new Bundle();
        // The order type, business id and business type select the order, but only the detail
        // title is checked.
        extras.putInt("orderType", 1);
        extras.putString("businessId", "b1");
        extras.putString("businessType", "video_call");
        MineOrderDetailActivity screen = openRoute(MineOrderDetailActivity.class, "/mine/order/with/detail", extras);
        assertEquals(screen.getString(R.string.mine_order_detail), screen.getTitleCenterTextView().getText().toString());
    }
}
