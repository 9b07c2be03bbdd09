package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.rongcloud.rce.kit.ui.util.Const;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.sdk.bus.RxBus;
import com.dorvarex.lib.sdk.bus.RxEventEntity;

import io.reactivex.disposables.Disposable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Pages that a work or a personal page opens by intent: reporting a work (the work menu's 举报, with the work's id)
 * and the goods a user brings (the personal page's shop tab). The app's servers are not here: the goods request
 * fails and the page says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class WorkSidePagesTest {

    /**
     * Builds and sets up the page, then runs what it posted to the main looper.
     */
    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void aReportNeedsTenCharactersAndClosesOnceReceived() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        GkWorkReportActivity report = open(GkWorkReportActivity.class,
                new Intent(app, GkWorkReportActivity.class).putExtra(Const.TARGET_ID, "w1"));
        assertEquals(report.getString(R.string.gk_report), report.getTitleCenterTextView().getText().toString());

        EditText text = report.findViewById(R.id.et_content_advice);
        text.setText("太短了");
        // The counter shows length out of 300: "太短了" has 3 characters.
        assertEquals("3/300", ((TextView) report.findViewById(R.id.tv_text_count)).getText().toString());
        ShadowToast.reset();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the button takes one tap per half second of uptime
        report.findViewById(R.id.bt_commit).performClick();
        // Under ten characters the page shows the hint and stays open.
        assertEquals(report.getString(R.string.rce_complain_msg_hint), RouterTestSupport.latestToast());
        assertFalse(report.isFinishing());

        // the presenter's answer when the report was saved: a notice whose button closes the page
        report.saveReportSuccess();
        ShadowLooper.idleMainLooper();
        // The notice has no id here; its button is found by its text in the window.
        TextView confirm = findText(report.getWindow().getDecorView(), "确认");
        assertNotNull("no confirm button", confirm);
        assertNotNull(findText(report.getWindow().getDecorView(), "您的举报我们已经收到，会尽快为您处理"));
        confirm.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(report.isFinishing());
    }

    @Test
    public void broughtGoodsOfAUserReportTheFailedRequest() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        List<Integer> events = new java.util.concurrent.CopyOnWriteArrayList<>();
        // Subscribed before the page opens, so no event is missed. The list is read on the test
        // thread while the bus may add to it from another.
        Disposable sub = RxBus.getDefault().toObservable(RxEventEntity.class).subscribe(e -> events.add(e.getType()));
        ShadowToast.reset();
        // as the shop tab of another user's page opens it (from the page's activity)
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // launch starts the page from the host. The intent it built is read back from the host.
        TablePersonalCenterMallShippingActivity.Companion.launch(host, "u2", true);
        Intent intent = shadowOf(host).getNextStartedActivity();
        TablePersonalCenterMallShippingActivity goods = open(TablePersonalCenterMallShippingActivity.class, intent);
        assertEquals(goods.getString(R.string.gkfwtc_mall_dhsp), goods.getTitleCenterTextView().getText().toString());
        assertEquals(View.GONE, goods.findViewById(R.id.title_rl).getVisibility());

        // The failure toast is the two messages joined by a comma.
        String failed = app.getString(R.string.net_cant_connect_server) + "," + app.getString(R.string.net_please_check_net);
        // the bus is app-wide: wait for this page's failure toast too, not only for an end-of-list event
        testing.StandInServer.await(() -> events.contains(2) && failed.equals(RouterTestSupport.latestToast()));
        // The bus is app-wide: dispose, so this list stops growing.
        sub.dispose();
        // the list is over (refresh finished) and the failure is shown
        assertTrue(events.toString(), events.contains(2));
        // the host can't be reached: "can't reach the server, check the network"
        assertEquals(failed, RouterTestSupport.latestToast());
    }

    /**
     * Depth-first search for the first TextView whose text equals the given text; returns null if
     * there is none. contentEquals also matches styled text.
     */
    private static TextView findText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                TextView t = findText(g.getChildAt(i), text);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void aSignedOutVisitorOpensAnotherUsersWorkFromTheWorksTab() throws InterruptedException {
        // the works tab of another user's page, which is open to visitors: the pager is not on the sign-in list
        com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord work = new com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord();
        work.setType("1");
        work.setFileType(0);
        work.setContentId("w9");
        work.setNickname("王五");
        ArrayList<com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord> list = new ArrayList<>();
        list.add(work);
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putInt("position", 0);
        bundle.putSerializable("list", list);
        bundle.putString("username", "u9");
        bundle.putInt("workType", 1);
        Application app = RouterTestSupport.currentApplication();
        // Routed without signing in; the page opens because its path is open to visitors.
        com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils.INSTANCE.handleNeedLoginSkip(app, "/gkfwtc/main/rce",
                "/gkfwtc/work_deatil_list", bundle);
        // Waits for the start instead of reading it at once.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals(TablePersonalWorksActivity.class.getName(), intent.getComponent().getClassName());

        org.robolectric.android.controller.ActivityController<TablePersonalWorksActivity> pager =
                Robolectric.buildActivity(TablePersonalWorksActivity.class, intent).setup();
        androidx.recyclerview.widget.RecyclerView rows = pager.get().findViewById(R.id.recyclerView);
        // One row for the one work passed in the bundle.
        assertEquals(1, rows.getAdapter().getItemCount());
        pager.pause().stop().destroy(); // its timer thread counts read time (a points request a minute) until it stops
    }
}
