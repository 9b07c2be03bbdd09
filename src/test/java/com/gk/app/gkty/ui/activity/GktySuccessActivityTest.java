/*
 * Checks that GktySuccessActivity.Companion.launchSuccess starts the success screen from any
 * activity, then builds that screen from the captured intent and inspects its views.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktySuccessActivityTest {

    @Test
    public void launchSuccessOpensTheSuccessScreenUnderTheCommonTitle() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktySuccessActivity.Companion.launchSuccess(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        // The intent names its target class explicitly, so the component's class name is compared
        // directly.
        assertEquals(GktySuccessActivity.class.getName(), intent.getComponent().getClassName());

        GktySuccessActivity screen = Robolectric.buildActivity(GktySuccessActivity.class, intent).setup().get();

        // The success layout sits in the common frame, under a title bar with an empty title.
        View container = screen.findViewById(R.id.fl_container);
        assertNotNull(container);
        assertEquals(View.VISIBLE, container.getVisibility());
        // The centre title is compared with an empty string, so any title text the screen sets
        // would fail this check.
        TextView title = screen.findViewById(R.id.common_title_center_text);
        assertEquals("", title.getText().toString());
    }
}
