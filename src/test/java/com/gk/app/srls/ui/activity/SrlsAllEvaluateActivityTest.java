/*
 * Checks the evaluations screen in Robolectric. The launcher is called from a bare host activity,
 * and the intent it starts must carry the lawyer id under the "lsUid" extra. That same intent then
 * builds the screen, whose title, list and count label are checked.
 */
package com.gk.app.srls.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A lawyer's evaluations: the screen opens from its launcher with the lawyer's id under its title, with the list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsAllEvaluateActivityTest {

    @Test
    public void opensFromItsLauncherForTheLawyer() {
        // The plain host exists so the launcher has a context whose started intents the shadow
        // records.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsAllEvaluateActivity.Companion.launch(host, "lawyer-7");
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals("lawyer-7", started.getStringExtra("lsUid"));

        SrlsAllEvaluateActivity screen = Robolectric.buildActivity(SrlsAllEvaluateActivity.class, started).setup().get();
        assertEquals(screen.getString(R.string.srls_user_all_evaluate), screen.getTitleCenterTextView().getText().toString());
        assertNotNull(screen.findViewById(R.id.gkfwtc_recyclerview));
        // The count is pushed in directly rather than loaded, and 12 must render as "(12条)" in the
        // count label.
        screen.getAllCount(12);
        assertEquals("(12条)", ((TextView) screen.findViewById(R.id.srls_tv_count)).getText().toString());
    }
}
