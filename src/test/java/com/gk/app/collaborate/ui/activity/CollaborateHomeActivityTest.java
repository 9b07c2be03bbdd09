/*
 * Drives CollaborateHomeActivity under Robolectric with the app's base Application. The title
 * comes from the childAppName extra, and the status bar takes the blue colour resource. Clicking
 * the date opens a calendar dialog, and the day confirmed there is written to both the date view
 * and getDateStr. With the interstitial ad switch on, nothing is started or shown over the home.
 */
package com.gk.app.collaborate.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.collaborate.R;
import com.gk.lib.ad.constant.AdConstants;
import com.haibin.calendarview.CalendarView;
import com.norrinix.loader.ReaperAdSDK;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** The cooperation home ("/sphjhz/main"): the module's name as title, and a calendar to pick the day of the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (sub-apps are not needed here)
public class CollaborateHomeActivityTest {

    /**
     * Runs the full lifecycle with setup, then idles the main looper so work posted during
     * start-up has run before the test reads the screen.
     */
    private static CollaborateHomeActivity open() {
        // the test's Application made utilcode's: the calendar's bottom dialog sits on its top activity
        Intent intent = new Intent(com.gk.app.testing.AppScreens.app(), CollaborateHomeActivity.class)
                .putExtra("childAppName", "商谈合作");
        CollaborateHomeActivity screen = Robolectric.buildActivity(CollaborateHomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    @Test
    public void opensUnderTheModulesNameWithTheBlueStatusBar() {
        CollaborateHomeActivity screen = open();
        assertEquals("商谈合作", ((TextView) screen.findViewById(R.id.tv_title_home)).getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.common_color_FF1181E6), screen.getWindow().getStatusBarColor());
    }

    @Test
    public void aDayPickedInTheCalendarBecomesTheListsDate() {
        CollaborateHomeActivity screen = open();
        screen.findViewById(R.id.tv_select_time).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());

        CalendarView calendar = dialog.findViewById(R.id.calendar_view);
        // The month header must equal the month format filled with the collaborate_three string,
        // which ties month 3 to that resource.
        calendar.scrollToCalendar(2026, 3, 7);
        assertEquals(screen.getString(R.string.collaborate__month, screen.getString(R.string.collaborate_three)),
                ((TextView) dialog.findViewById(R.id.tv_month)).getText().toString());
        // Confirming with tv_real_order writes the day as yyyy-MM-dd to the view and to
        // getDateStr, and closes the dialog.
        dialog.findViewById(R.id.tv_real_order).performClick();

        assertEquals("2026-03-07", ((TextView) screen.findViewById(R.id.tv_select_time)).getText().toString());
        assertEquals("2026-03-07", screen.getDateStr());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withTheAdSwitchOnTheInterstitialEndsInNoAdAndNothingCoversTheHome() {
        // The SDK, switch and vendor are set before the activity opens so the home sees them while
        // starting. The finally block restores both singleton fields for later tests.
        ReaperAdSDK.init(RuntimeEnvironment.getApplication(), "app", "key");
        AdConstants.INSTANCE.setKEY_AD_TABLE_SCREEN_HZPT(true);
        AdConstants.INSTANCE.setAPP_AD_VENDOR("1002");
        try {
            CollaborateHomeActivity screen = open();
            // No started activity, no dialog and a home that is not finishing show the ad path
            // ended without covering or closing the screen.
            assertNull(shadowOf(screen).getNextStartedActivity());
            assertNull(ShadowDialog.getLatestDialog());
            assertFalse(screen.isFinishing());
        } finally {
            AdConstants.INSTANCE.setKEY_AD_TABLE_SCREEN_HZPT(false);
            AdConstants.INSTANCE.setAPP_AD_VENDOR("0");
        }
    }
}
