/*
 * Checks three Me-module service screens, each opened through its route with the extras a caller
 * would pass: the quiet-hours editor, the feedback and complaint form, and the order list with its
 * tabs. Each test reads back titles, texts, visibility and pager position. Two tests also click
 * through and check what the screen starts or whether it finishes. The shared helpers openRoute,
 * toastShown and text come from the sibling account and wallet tests.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineAccountScreensTest.toastShown;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.dorvarex.lib.config.gkfwtc.config.GkfwtcCommonConfig;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.mine.R;
import com.gk.app.mine.bean.OrderTabBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;

/** The Me module's service pages: quiet hours, feedback and complaints, the order tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineServiceScreensTest {

    /**
     * Runs before every test and before any screen is built, so each screen starts with the
     * utilcode library bound to the test application.
     */
    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void quietHoursStartAtTheDefaultsOrTheGivenPeriod() {
        // An empty Bundle passes no period, so the screen falls back to its defaults: a 22:00
        // start and a 7:00 end, shown without a leading zero on the hour.
        MineTimeSettingActivity fresh = openRoute(MineTimeSettingActivity.class, "/mine/time_setting", new Bundle());
        assertEquals(fresh.getString(R.string.mine_time_setting), fresh.getTitleCenterTextView().getText().toString());
        assertEquals("每天", text(fresh, R.id.tv_repeat));
        assertEquals("22:00", text(fresh, R.id.tv_start_time));
        assertEquals("7:00", text(fresh, R.id.tv_end_time));
        // With no add flag passed, the screen treats the period as an existing one and keeps the
        // delete button shown.
        assertEquals(View.VISIBLE, fresh.findViewById(R.id.delete_time_data).getVisibility());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Times are passed as hhmm integers, so 2330 is shown as "23:30" and 630 as "6:30". The
        // false argument marks an existing period rather than a new one.
        MineTimeSettingActivity.Companion.launch(host, false, 4, "周一、周三", "1,3", 2330, 630, 5, 1);
        // launch starts the screen for a result from the host, so the intent is taken from the
        // host shadow's next started-for-result entry and the screen is built from it.
        MineTimeSettingActivity edit = Robolectric.buildActivity(MineTimeSettingActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        assertEquals("周一、周三", text(edit, R.id.tv_repeat));
        assertEquals("23:30", text(edit, R.id.tv_start_time));
        assertEquals("6:30", text(edit, R.id.tv_end_time));

        // With true as the add flag, the screen opens for a new period.
        MineTimeSettingActivity.Companion.launch(host, true, 1);
        MineTimeSettingActivity added = Robolectric.buildActivity(MineTimeSettingActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // A period being added has nothing to delete yet, so its delete button is hidden.
        assertEquals(View.GONE, added.findViewById(R.id.delete_time_data).getVisibility());
    }

    @Test
    public void feedbackOffersItsKindsAndNeedsTenCharacters() {
        Bundle extras = new Bundle();
        // messageType 1 opens the feedback form, whose kind picker card is shown. The next test
        // passes 2 and gets the complaint form with the card hidden.
        extras.putInt("messageType", 1);
        MineWriteMessageActivity screen = openRoute(MineWriteMessageActivity.class, "/mine/writeMessage", extras);
        assertEquals(screen.getString(R.string.mine_feed_back), screen.getTitleCenterTextView().getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.feed_type_layout_card).getVisibility());

        ((TextView) screen.findViewById(R.id.et_content_advice)).setText("太短了");
        // The content set just before is three characters, below the ten the commit needs, so the
        // commit is refused and the please-enter toast is shown.
        screen.findViewById(R.id.bt_commit).performClick();
        assertTrue(toastShown(screen.getString(R.string.mine_please_enter_content)));
    }

    @Test
    public void complaintsHaveNoKinds() {
        Bundle extras = new Bundle();
        extras.putInt("messageType", 2);
        MineWriteMessageActivity screen = openRoute(MineWriteMessageActivity.class, "/mine/writeMessage", extras);
        assertEquals(screen.getString(R.string.mine_feed_complain), screen.getTitleCenterTextView().getText().toString());
        assertEquals(View.GONE, screen.findViewById(R.id.feed_type_layout_card).getVisibility());
    }

    @Test
    public void orderTabsOpenOnTheAskedTabAndLinkTheInvoices() {
        Bundle extras = new Bundle();
        // tag 1 asks for the second tab, index 1. The pager only moves there once setTabs supplies
        // at least two tabs.
        extras.putInt("tag", 1);
        MineOrderTabActivity screen = openRoute(MineOrderTabActivity.class, "/mine/order_list", extras);
        OrderTabBean all = new OrderTabBean();
        all.setTab(screen.getString(R.string.mine_order_all));
        OrderTabBean calls = new OrderTabBean();
        calls.setTab("可视电话");
        calls.setType("1");
        // Tabs are handed in directly rather than loaded. Index 0 is the "all" tab and index 1 is
        // the tab of type "1", which the asked tag selects.
        screen.setTabs(Arrays.asList(all, calls));
        assertEquals(1, ((ViewPager) screen.findViewById(R.id.viewPager)).getCurrentItem());

        screen.findViewById(R.id.tvInvoice).performClick();
        // The invoice link starts a web screen, and the bill URL travels in its "web_url" extra.
        Intent web = RouterTestSupport.nextStarted(RouterTestSupport.currentApplication());
        assertEquals(GkfwtcCommonConfig.URL_ORDER_BILL, web.getStringExtra("web_url"));
        // The back image finishes the screen itself.
        screen.findViewById(R.id.imgBack).performClick();
        assertTrue(screen.isFinishing());
    }
}
