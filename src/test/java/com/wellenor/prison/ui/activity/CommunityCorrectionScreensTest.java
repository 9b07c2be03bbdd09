/*
 * Drives community-correction screens from a plain host activity. Each test launches a screen
 * through its companion launcher and takes the started intent from the host's shadow. It builds
 * the real activity from that intent, then passes data in through setData and reads the views or
 * the returned result. setUp starts the prison sub-app and resets toasts before each test.
 */
package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.help.Tip;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.google.gson.Gson;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.bean.info.CorrectionDetail;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Community correction (社区矫正): the screens the check-in page opens, and their answers from the server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class CommunityCorrectionScreensTest {

    /**
     * The host exists only to launch screens; its shadow records the intents they start.
     */
    private Activity host;

    @Before
    public void startPrisonApp() {
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        host = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowToast.reset();
    }

    /**
     * Asserts that the next started intent targets the expected class, then builds and sets up
     * that activity from the same intent so that its extras reach it.
     */
    private <T extends Activity> T next(Class<T> type) {
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Waits for the toast the prison observer shows when the request fails. */
    private static String awaitToast() throws InterruptedException {
        String toast = null;
        // Polls up to 500 times at 20 ms, about ten seconds, on wall time rather than the looper,
        // and returns null if no toast appears.
        for (int i = 0; i < 500 && toast == null; i++) {
            Thread.sleep(20);
            toast = RouterTestSupport.latestToast();
        }
        return toast;
    }

    /** The reporting window is the period's days that end on the reporting day; the first address is shown. */
    @Test
    public void theFileShowsTheReportingWindowEndingOnTheReportingDay() {
        CorInfoActivity.Companion.launch(host);
        CorInfoActivity screen = next(CorInfoActivity.class);
        // reportingDay 10 with reportingPeriod 3 gives the window 8 to 10: three days ending on
        // the reporting day, since 10 − 3 + 1 = 8.
        screen.setData(new Gson().fromJson("{\"realName\":\"李四\",\"reportingDay\":\"10\",\"reportingPeriod\":\"3\","
                + "\"addressList\":[{\"addressDetail\":\"和平路1号\"},{\"addressDetail\":\"解放路2号\"}]}", CorrectionDetail.class));
        assertEquals("李四", text(screen, R.id.tv_name));
        assertEquals(screen.getString(R.string.report_day, "8", "10"), text(screen, R.id.tv_reporting_day));
        // Of the two addresses, only the first is shown.
        assertEquals("和平路1号", text(screen, R.id.tv_report_address));
    }

    /** Registration picks the reporting address: a found place, once tapped and confirmed, goes back as the result. */
    @Test
    public void aChosenReportAddressGoesBackToRegistration() {
        CorReportAddressActivity.Companion.launchForResult(host, 7);
        CorReportAddressActivity screen = next(CorReportAddressActivity.class);
        assertEquals(screen.getString(R.string.report_address_title), text(screen, R.id.tv_main_title));

        Tip tip = new Tip();
        tip.setName("司法所");
        tip.setDistrict("城关区");
        tip.setAddress("和平路1号");
        tip.setPostion(new LatLonPoint(36.0, 103.8));
        List<Tip> found = new ArrayList<>();
        found.add(tip);
        // setData fills the list as a search result would. The RecyclerView is then measured and
        // laid out at 480×800 by hand so that the view holder at position 0 exists to be clicked.
        screen.setData(found);
        RecyclerView list = screen.findViewById(R.id.rcv_report_address);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_bottom_view).getVisibility());
        // The bottom bar shows the district followed by the address, 城关区 then 和平路1号.
        assertEquals("城关区和平路1号", text(screen, R.id.tv_address_context));

        screen.findViewById(R.id.tv_address_ok).performClick();
        // Confirming sets RESULT_OK and returns the whole Tip in the locationData extra; its name,
        // which the bar does not show, confirms that the same place came back.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Tip chosen = shadowOf(screen).getResultIntent().getParcelableExtra("locationData");
        assertNotNull(chosen);
        assertEquals("司法所", chosen.getName());
    }
}
