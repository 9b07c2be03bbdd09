/*
 * Checks which template id YqqModuleMainActivity hands to its search screen. The activity is built
 * from a hand-made intent, its search layout is clicked, and the intent recorded on its shadow is
 * read for the "mid" and "subjectId" extras.
 */
package com.gk.app.yqq.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.gk.app.yqq.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YqqModuleMainActivityTest {

    /**
     * Runs the activity through create, start and resume with the given intent, so its click
     * handlers are wired before the test clicks.
     */
    private static YqqModuleMainActivity open(Intent intent) {
        return Robolectric.buildActivity(YqqModuleMainActivity.class, intent).setup().get();
    }

    @Test
    public void theTemplateScreenSearchesWithinTheTemplateItWasOpenedFor() {
        // As skipToModuleMain(7) routes to "/yqq/module": the template id under "mid".
        Application app = RuntimeEnvironment.getApplication();
        YqqModuleMainActivity screen = open(new Intent(app, YqqModuleMainActivity.class).putExtra("mid", 7));
        screen.findViewById(R.id.yqq_search_layout).performClick();
        Intent search = shadowOf(screen).getNextStartedActivity();
        assertEquals(YqqModuleSearchActivity.class.getName(), search.getComponent().getClassName());
        // getIntExtra defaults to 0 here, so 7 and -1 can only come from extras the screen put on
        // the intent.
        assertEquals(7, search.getIntExtra("mid", 0));
        assertEquals(-1, search.getIntExtra("subjectId", 0));

        // Opened without a template id (skipToModuleMain()), the search covers all templates (-1).
        YqqModuleMainActivity all = open(new Intent(app, YqqModuleMainActivity.class));
        all.findViewById(R.id.yqq_search_layout).performClick();
        // With no "mid" extra, the screen must pass -1 rather than leave the 0 default.
        assertEquals(-1, shadowOf(all).getNextStartedActivity().getIntExtra("mid", 0));
    }
}
