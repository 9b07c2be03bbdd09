/*
 * Follows the doctor entry path from its route helper. skipToEnterGuide is called on a plain host
 * Activity, the intent it starts is read from the host's shadow and built into the guide, and the
 * guide's next button is followed into step one. Step one is then submitted empty to check that
 * validation stops at the hospital field. The toast text is read by walking the toast's view tree,
 * because that view may be a layout rather than a single TextView.
 */
package com.gk.app.srys.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.gk.app.srys.R;
import com.gk.app.srys.utils.SrysRouteUtilsKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SrysEnterGuideActivityTest {

    @Test
    public void theGuideOpensFromItsRouteAndLeadsToTheEntryFormWhichWantsAHospitalFirst() {
        // A bare Activity is enough as host, since only the intent it is asked to start is
        // inspected.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysRouteUtilsKt.skipToEnterGuide(host);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SrysEnterGuideActivity.class.getName(), started.getComponent().getClassName());

        SrysEnterGuideActivity guide = Robolectric.buildActivity(SrysEnterGuideActivity.class, started).setup().get();
        assertEquals(guide.getString(R.string.srys_guide_title),
                ((TextView) guide.findViewById(R.id.common_title_center_text)).getText().toString());

        // "Next" opens step one and closes the guide, so back from step one skips it.
        guide.findViewById(R.id.srys_guide_next).performClick();
        Intent stepOne = shadowOf(guide).getNextStartedActivity();
        assertEquals(SrysEnterOneActivity.class.getName(), stepOne.getComponent().getClassName());
        assertTrue(guide.isFinishing());

        SrysEnterOneActivity form = Robolectric.buildActivity(SrysEnterOneActivity.class, stepOne).setup().get();
        form.findViewById(R.id.srys_enter_one_next).performClick();
        // Nothing is filled in: the first check (the hospital) stops the submit with its toast.
        ShadowLooper.idleMainLooper();
        // The expected message is the field label followed by the shared empty-field string.
        assertEquals("所在医院" + form.getString(R.string.srys_cannot_be_empty), textOf(ShadowToast.getLatestToast().getView()));
        assertFalse(form.isFinishing());
    }

    /**
     * Searches depth first and returns the first non-empty text of a TextView under v, or null if
     * there is none. For example, a toast layout holding one TextView gives that view's text.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                // Empty texts are skipped, so an empty view earlier in the tree does not hide the
                // message.
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
