/*
 * Checks the lawyer entry guide on a plain Application rather than the module's base application.
 * Its launcher must target the guide activity. The agreement line must read a fixed prefix
 * followed by the agreement string resource. With the agreement box unchecked, the next button
 * must leave the screen open.
 */
package com.gk.app.srls.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.TextView;

import com.gk.app.srls.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SrlsEnterGuideActivityTest {

    @Test
    public void theGuideOpensFromItsLauncherAndHoldsTheStepUntilTheAgreementIsAccepted() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsEnterGuideActivity.Companion.launch(host);
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(SrlsEnterGuideActivity.class.getName(), started.getComponent().getClassName());

        SrlsEnterGuideActivity guide = Robolectric.buildActivity(SrlsEnterGuideActivity.class, started).setup().get();
        String agreement = guide.getString(R.string.srls_lawyer_enter_agreement);
        // The expected text is built from the resource, so changing the agreement's wording alone
        // does not break this; only the "我已阅读并同意" prefix is fixed here.
        assertEquals("我已阅读并同意" + agreement,
                ((TextView) guide.findViewById(R.id.tv_law_enter_agreement)).getText().toString());

        assertFalse(((CheckBox) guide.findViewById(R.id.input_law_check_image_main)).isChecked());
        // Next while unchecked must not finish the guide. Nothing is asserted about any message it
        // may show.
        guide.findViewById(R.id.srls_guide_next).performClick();
        assertFalse(guide.isFinishing());
    }
}
