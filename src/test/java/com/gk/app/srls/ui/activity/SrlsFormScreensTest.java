/*
 * Opens each form the way its caller does: a routed path waited on through RouterTestSupport, or a
 * companion launcher whose intent is read from a bare host's shadow. Either way, AppScreens.open
 * builds the screen. The text and title helpers read TextViews by id, and title reads the shared
 * title bar. Most tests check a guard, a toast or a popup that leaves the screen open, or a result
 * handed back as the screen finishes.
 */
package com.gk.app.srls.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsDateResult;
import com.gk.app.srls.bean.SrlsLsSubmitBean;
import com.gk.app.srls.utils.StrategyUtils;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

/**
 * The lawyer module's (srls) forms: the meeting's time step and its date picker, the text input, the case files, the
 * lawyer's evaluation, the waiting-for-a-lawyer screen and the lawyer's consultations, each opened as its caller does
 * (the module's host does not answer here).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsFormScreensTest {

    /**
     * The application the router starts activities in, which awaitStarted reads back.
     */
    private Application app;
    private Activity host;

    @Before
    public void setUp() {
        app = AppScreens.app();
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String title(Activity screen) {
        // Reads the centre text of the common title bar, the id these screens share for their
        // titles.
        return text(screen, R.id.common_title_center_text);
    }

    @Test
    public void theTimeStepAfterTheDocumentsNamesTheCentreAndWantsAMeetingDate() throws InterruptedException {
        // Only the centre and prison are set, which is enough for the time step to open and show
        // the centre name from the dataBean extra.
        SrlsLsSubmitBean bean = new SrlsLsSubmitBean(); // as the documents step hands it on
        bean.setCenterUid("c-1");
        bean.setCenterName("城东会见中心");
        bean.setPrisonUid("p-1");
        Bundle b = new Bundle();
        b.putString("uid", "m-1");
        b.putSerializable("dataBean", bean);
        SkipRouterUtil.skip("/srls/select_time", b);
        SrlsSelectTimeActivity time = AppScreens.open(SrlsSelectTimeActivity.class, RouterTestSupport.awaitStarted(app));
        assertEquals("城东会见中心", text(time, R.id.center_tv));

        // Submitting before any date is picked must give the date toast.
        time.findViewById(R.id.submit_tv).performClick();
        assertTrue(toastShown("请选择会见日期！"));
    }

    @Test
    public void theDatePickerOpensOnTheFirstOfferedDayAndHandsItBackForItsField() {
        // setCalender sets singleton state that the picker reads. The finally block clears it so
        // it cannot leak into later tests, even when an assertion fails.
        StrategyUtils.INSTANCE.setCalender("2030-03-05"); // the days the time step was offered
        try {
            ArrayList<SrlsDateResult> days = new ArrayList<>();
            days.add(new SrlsDateResult("2030-03-05", 1, "", 3));
            SrlsSelectDateActivity.Companion.navigator(host, 2077, days); // the first alternative date
            SrlsSelectDateActivity picker = AppScreens.open(SrlsSelectDateActivity.class,
                    shadowOf(host).getNextStartedActivityForResult().intent);
            // The year label is a formatted resource with the year as its argument, so "2030"
            // comes from the offered day.
            assertEquals(picker.getString(R.string.srls_appointment_time_year, "2030"), text(picker, R.id.tv_year));

            // Tapping center_tv picks the offered day and finishes, returning it as a Parcelable
            // under result.
            picker.findViewById(R.id.center_tv).performClick();
            assertTrue(picker.isFinishing());
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            SrlsDateResult picked = shadowOf(picker).getResultIntent().getParcelableExtra("result");
            assertEquals("2030-03-05", picked.getDate());
            assertEquals("备选时间1", picked.getDateString());
        } finally {
            StrategyUtils.INSTANCE.clearCalender();
        }
    }

    @Test
    public void theTextInputTakesItsTitleAndSavesWhatWasTyped() {
        // The first argument becomes the title. The right title action must finish and return
        // whatever et_input holds under the value extra.
        SrlsTxtInputActivity.Companion.navigator(host, "案件名称", "请输入案件名称", 10, "", 5);
        SrlsTxtInputActivity input = AppScreens.open(SrlsTxtInputActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("案件名称", title(input));
        ((TextView) input.findViewById(R.id.et_input)).setText("张三诉李四");
        input.getTitleRightTextView().performClick();
        assertTrue(input.isFinishing());
        assertEquals("张三诉李四", shadowOf(input).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void aNewCaseHasNoFilesAndOffersWaysToAddOne() {
        // An empty case id opens with no files: the empty label shows and the list is hidden.
        SrlsCaseFileActivity.Companion.lunch(host, "", 3);
        SrlsCaseFileActivity files = AppScreens.open(SrlsCaseFileActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, files.findViewById(R.id.no_data_text).getVisibility());
        assertEquals(View.GONE, files.findViewById(R.id.rv_case_file).getVisibility());

        files.getTitleRightTextView().performClick();
        // popupText yields the open popup's text; as the message reads, null means no popup was
        // offered.
        assertNotNull("no way to add a file offered", AppScreens.popupText(files));
    }

    @Test
    public void anEvaluationCountsItsTextAndNeedsATag() {
        SrlsEvaluateActivity.Companion.launch(host, "l-1", "u-1", "c-1");
        SrlsEvaluateActivity evaluate = AppScreens.open(SrlsEvaluateActivity.class, shadowOf(host).getNextStartedActivity());
        ((TextView) evaluate.findViewById(R.id.srls_elt_et_input)).setText("回复及时");
        // The counter shows characters typed out of 100. The four Chinese characters count as 4,
        // so it counts chars, not bytes.
        assertEquals("4/100", text(evaluate, R.id.srls_elt_tv_input));

        // With text typed but no tag chosen, submitting must give the tag toast and keep the
        // screen open.
        evaluate.findViewById(R.id.srls_elt_tv_do).performClick();
        assertTrue(toastShown("请选择评价标签"));
        assertFalse(evaluate.isFinishing());
    }

    @Test
    public void waitingForALawyerOffersToCancelTheOrder() {
        // Built from an explicit intent whose only extra is the order id under _uid.
        Intent intent = new Intent(app, SrlsOrderGrabbingActivity.class).putExtra("_uid", "o-1");
        SrlsOrderGrabbingActivity waiting = Robolectric.buildActivity(SrlsOrderGrabbingActivity.class, intent).setup().get();
        assertEquals(waiting.getString(R.string.srls_user_qdz), text(waiting, R.id.state_tv));
        assertEquals(View.VISIBLE, waiting.findViewById(R.id.timer_ll).getVisibility());

        // Cancel must first ask for confirmation in a popup whose text includes srls_cancle_order,
        // rather than cancelling at once.
        waiting.findViewById(R.id.qxdd_bt).performClick();
        String popup = AppScreens.popupText(waiting);
        assertNotNull("no confirmation asked", popup);
        assertTrue(popup, popup.contains(waiting.getString(R.string.srls_cancle_order)));
    }

    @Test
    public void theLawyersConsultationsOpenByTheirRoute() throws InterruptedException {
        // An empty bundle is enough to open the consultations list; the checks stop at its title
        // and its RecyclerView.
        SkipRouterUtil.skip("/srls/lawyer_consultation", new Bundle());
        SrlsLawyerConsultationActivity list = AppScreens.open(SrlsLawyerConsultationActivity.class,
                RouterTestSupport.awaitStarted(app));
        assertEquals(list.getString(R.string.srls_mine_consultation), title(list));
        assertNotNull(list.findViewById(R.id.rv_lawyer_consultation));
    }
}
