/*
 * Adds the user's consultation tab to a bare FragmentActivity while a StandInServer rule is active
 * with no answer put, so the first page request, made as the tab appears, fails. The test waits
 * for the failure toast and checks the no-data text. It then hands the tab one order through
 * provideData and lays out the list to read the first row's status, qualification line and action
 * buttons.
 */
package com.gk.app.srls.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsConsultationInfoData;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;

/** A user's consultations (the user page's third tab): the failed first page, then an order no lawyer has taken yet, waiting for payment. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsUserMyConsultationFragmentTest {

    /**
     * As a JUnit rule, the server is set up before and torn down after the test method.
     */
    @org.junit.Rule
    public testing.StandInServer server = new testing.StandInServer(); // with no answer put, the first page fails here

    @Test
    public void anUnpaidOrderWithoutALawyerOffersPayingAndCancelling() throws InterruptedException {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SrlsUserMyConsultationFragment tab = SrlsUserMyConsultationFragment.Companion.newInstance();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        // the first page is asked for as the tab shows; it fails, and the tab says so with an empty list
        testing.StandInServer.await(() -> com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown("数据请求失败，请重试"));
        // This check only holds once the await above has let the failed request finish.
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.rl_no_data_text).getVisibility());

        // Gson sets only the four fields given. State 0 is the value the row is expected to show
        // as "待付款", and no lawyer fields are present.
        SrlsConsultationInfoData order = new Gson().fromJson("{\"create_dt\":1765600000000,\"dict_item\":\"执业律师\","
                + "\"state\":0,\"uid\":\"o1\"}", SrlsConsultationInfoData.class);
        tab.provideData(Collections.singletonList(order), true);
        RecyclerView rows = tab.requireView().findViewById(R.id.rv_my_consultation);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // As in the first page check, idling the looper and laying out by hand at 1080×2000 makes
        // getChildAt(0) return a bound row.
        ShadowLooper.idleMainLooper();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        View row = rows.getChildAt(0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.tv_work_status)).getText().toString());
        // The qualification line puts a fixed label in front of dict_item.
        assertEquals("律师资质：执业律师", ((TextView) row.findViewById(R.id.tv_lawyer_lszz)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_pay).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_cancel_consultation).getVisibility());

    }
}
