/*
 * Tests the outing-application detail screen in its two modes. In one, a sent application is
 * opened by id and then given a detail record. In the other, a just-made application is passed
 * whole from the form. The before hook starts the prison module and makes one host activity; each
 * test calls a launch overload on the host, and next builds the screen from the intent the host
 * recorded. Two text helpers read a TextView either from the whole screen or from inside one
 * trip-leg view.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.ApplicationDetailData;
import com.wellenor.prison.bean.info.CorrApplyforBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** An outing application (外出申请) of community correction: a sent one by its id, a just-made one from the form. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class GooutDetailActivityTest {

    /**
     * Shared by the launch calls and by next; a new one is made before each test.
     */
    private Activity host;

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private GooutDetailActivity next() {
        Intent intent = shadowOf(host).getNextStartedActivity();
        return Robolectric.buildActivity(GooutDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * The go and return legs use the same view ids, so text is looked up inside one leg's view; a
     * screen-wide findViewById would return the first match.
     */
    private static String text(View leg, int id) {
        return ((TextView) leg.findViewById(id)).getText().toString();
    }

    /** The statistics page opens a sent application by its id; a refusal shows when and why. */
    @Test
    public void aRefusedApplicationShowsWhenAndWhy() {
        // Only the id is passed; the detail itself is not fetched here but handed over with
        // setData below.
        GooutDetailActivity.Companion.launch(host, "A-17");
        GooutDetailActivity screen = next();
        assertEquals(screen.getString(R.string.check_out_application_detail), text(screen, R.id.tv_main_title));

        // Status 2 shows as refused. The description joins the audit time and the refusal reason
        // with a full-width comma. With an empty reportList the report section is GONE.
        screen.setData(new Gson().fromJson("{\"status\":2,\"auditTime\":\"2026-12-01\",\"refusalReasons\":\"证明不全\","
                + "\"awayReasons\":\"探亲\",\"tripList\":[],\"reportList\":[]}", ApplicationDetailData.class));
        assertEquals(screen.getString(R.string.refused), text(screen, R.id.tv_status));
        assertEquals("2026-12-01，证明不全", text(screen, R.id.tv_status_description));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_report).getVisibility());
    }

    /** A just-made round trip shows both legs and the days away; 完成 closes the page. */
    @Test
    public void aJustMadeRoundTripShowsBothLegs() {
        // The legs are told apart by roundtripType, 0 for the outward trip and 1 for the return;
        // each carries its own cities, times and vehicle number.
        CorrApplyforBean made = new Gson().fromJson("{\"awayReasons\":\"探亲\",\"duration\":\"3\",\"tripList\":["
                + "{\"roundtripType\":0,\"detailedAddress\":\"西宁市城中区\",\"fromcityName\":\"兰州\",\"tocityName\":\"西宁\",\"startTime\":\"2026-12-20 08:00\","
                + "\"endTime\":\"2026-12-20 11:30\",\"vehicleType\":1,\"vehicleNum\":\"D2701\"},"
                + "{\"roundtripType\":1,\"detailedAddress\":\"兰州市城关区\",\"fromcityName\":\"西宁\",\"tocityName\":\"兰州\",\"startTime\":\"2026-12-22 15:00\","
                + "\"endTime\":\"2026-12-22 18:10\",\"vehicleType\":1,\"vehicleNum\":\"D2702\"}]}", CorrApplyforBean.class);
        GooutDetailActivity.Companion.launch(host, made);
        GooutDetailActivity screen = next();

        // When launched with a bean instead of an id, the title and status are fixed texts for a
        // new submission.
        assertEquals("外出申请", text(screen, R.id.tv_main_title));
        assertEquals("提交成功", text(screen, R.id.tv_status));
        View go = screen.findViewById(R.id.il_go), back = screen.findViewById(R.id.il_return);
        assertEquals("去程", text(go, R.id.tv_round_type));
        // Only the date part of startTime is shown; the clock time is dropped.
        assertEquals("2026-12-20", text(go, R.id.tv_start_date1));
        assertEquals("西宁", text(go, R.id.tv_end_city1));
        assertEquals("返程", text(back, R.id.tv_round_type));
        assertEquals("D2702", text(back, R.id.tv_shift));
        // duration "3" is wrapped into the total-duration label as three days.
        assertEquals("外出总时长（3天）", text(screen, R.id.tv_duration2));
        assertEquals(View.GONE, screen.findViewById(R.id.ll_round_trip1).getVisibility());

        // The subtitle button (完成) finishes the page.
        screen.findViewById(R.id.tv_sub_title).performClick();
        assertTrue(screen.isFinishing());
    }
}
