/*
 * Robolectric tests of the complaint and repair response-time screens, each launched by its
 * companion navigator from a bare host activity. Loaded values are injected by calling
 * loadDataSuccess directly, so the steppers can be checked without a server answer. Each stepper
 * keeps its value within 0..999 and toasts at either bound. A save pressed before the stored time
 * has loaded must send nothing.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyRepairResponseTimeBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.server.FolderServer;
import testing.StandInServer;

/** The two response-time settings of the operation area (complaints; repairs), steppers kept within 0..999. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyResponseTimeSettingsTest {

    /**
     * Records requests even when no answer is stubbed, which the unloaded-save test relies on to
     * confirm that no POST went out.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // The plain Application in the config does not set MMKV up, so it is initialised here
        // before any screen reads from it.
        MMKV.initialize(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads the current text of the view with this id; the view must be a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Whether a toast with this text was shown (the app's toasts carry their text in their own view). */
    private static boolean toasted(String expected) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), expected)) return true;
        }
        return expected.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of a toast's view for a TextView whose text equals the expected text
     * exactly; a null view yields false.
     */
    private static boolean contains(View v, String expected) {
        if (v instanceof TextView) return expected.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), expected)) return true;
        }
        return false;
    }

    /**
     * At the starting 0, minus toasts the lower bound. After 998 is loaded, one add gives 999 and
     * a second add leaves 999 and toasts the upper bound.
     */
    @Test
    public void theComplaintResponseTimeStaysWithinZeroAndNineHundredNinetyNine() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyComplainResponseTimeActivity.Companion.navigator(host, "p-1", 2);
        GktyComplainResponseTimeActivity screen = Robolectric.buildActivity(GktyComplainResponseTimeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        screen.findViewById(R.id.img_minus1).performClick();
        assertTrue(toasted("最小时间不能小于0"));

        screen.loadDataSuccess(new GktyRepairResponseTimeBean("p-1", 998, 0));
        assertEquals("998", text(screen, R.id.tv_max_response_time));
        screen.findViewById(R.id.img_add1).performClick();
        assertEquals("999", text(screen, R.id.tv_max_response_time));
        screen.findViewById(R.id.img_add1).performClick();
        assertEquals("999", text(screen, R.id.tv_max_response_time));
        assertTrue(toasted("最大时间不能大于999"));
    }

    @Test
    public void aSaveWhileTheStoredTimeIsNotLoadedSendsNothing() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyComplainResponseTimeActivity.Companion.navigator(host, "p-1", 2);
        GktyComplainResponseTimeActivity screen = Robolectric.buildActivity(GktyComplainResponseTimeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the load request has been recorded. No answer is stubbed for it, so the
        // stored time never arrives.
        StandInServer.await(() -> server.last("/op/complaint/cfg") != null); // the load, unanswered here

        screen.findViewById(R.id.tv_save).performClick();
        // A missing request cannot be awaited, so this waits up to two seconds for a second
        // request and then checks that none of the recorded requests is a POST.
        long end = System.currentTimeMillis() + 2_000;
        while (server.requests().size() < 2 && System.currentTimeMillis() < end) Thread.sleep(20);
        for (FolderServer.Request sent : server.requests()) assertNotEquals("POST", sent.method);
    }

    /**
     * A null completion time is shown as "0". Then add2 raises only the completion time to 1 and
     * minus1 lowers only the response time from 5 to 4, so each stepper moves its own value.
     */
    @Test
    public void theRepairSettingStepsItsResponseAndCompletionTimesApartAndAMissingValueCountsAsZero() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyRepairResponseTimeActivity.Companion.navigator(host, "p-1", 2);
        GktyRepairResponseTimeActivity screen = Robolectric.buildActivity(GktyRepairResponseTimeActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();

        screen.loadDataSuccess(new GktyRepairResponseTimeBean("p-1", 5, null));
        assertEquals("5", text(screen, R.id.tv_max_response_time));
        assertEquals("0", text(screen, R.id.tv_repair_max_time));

        screen.findViewById(R.id.img_add2).performClick();
        screen.findViewById(R.id.img_minus1).performClick();
        assertEquals("4", text(screen, R.id.tv_max_response_time));
        assertEquals("1", text(screen, R.id.tv_repair_max_time));
    }
}
