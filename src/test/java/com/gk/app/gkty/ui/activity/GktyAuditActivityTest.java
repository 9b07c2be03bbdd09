/*
 * Opens the audit screen with the extras its route supplies, under a plain Application instead of
 * the app's base one, and checks its container, its empty title and a back button that closes it.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyAuditActivityTest {

    /** The extras skipToAudit ("/gkty/audit") puts in its bundle. */
    @Test
    public void auditScreenOpensFromItsRouteExtrasWithABackButton() {
        // The project type value is passed through unchanged; the test only needs the screen to
        // accept it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GktyAuditActivity.class)
                .putExtra("param_project_type", 312)
                .putExtra("projectName", "幸福小区");

        GktyAuditActivity screen = Robolectric.buildActivity(GktyAuditActivity.class, intent).setup().get();

        // The content container is present once setup has run, so the screen's layout inflated.
        assertNotNull(screen.findViewById(R.id.fl_container));
        // The title is left empty: the screen does not take the project name from its extras.
        TextView title = screen.findViewById(R.id.common_title_center_text);
        assertEquals("", title.getText().toString());
        View back = screen.findViewById(R.id.common_title_left_image);
        assertEquals(View.VISIBLE, back.getVisibility());
        // Back finishes the screen synchronously; no looper idle is needed before the check.
        back.performClick();
        assertTrue(screen.isFinishing());
    }
}
