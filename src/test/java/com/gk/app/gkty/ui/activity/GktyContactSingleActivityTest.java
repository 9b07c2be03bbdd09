/*
 * Tests the single-contact picker, which hands a person chosen on its search screen back to its
 * caller. open launches the picker for project "p-100" through its companion helper and builds it
 * from the intent it started for a result. searchAndAnswer taps search, takes the started search
 * intent and delivers an OK result carrying the chosen list, as the search screen would. One test
 * expects one chosen person to be returned as a project user and the picker to finish. The other
 * expects an empty answer to leave it open.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.sdk.utils.contact.CommonUserDataBean;
import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyContactBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyContactSingleActivityTest {

    private static GktyContactSingleActivity open() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyContactSingleActivity.Companion.launch(host, "p-100", 5);
        // launch starts the picker for a result, so its intent is read from the for-result queue.
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        return Robolectric.buildActivity(GktyContactSingleActivity.class, intent).setup().get();
    }

    /** Taps search and answers it as the search screen does. */
    private static Intent searchAndAnswer(GktyContactSingleActivity screen, ArrayList<GktyContactBean> chosen) {
        screen.findViewById(R.id.gkyw_choice_search).performClick();
        // The search is read from the plain started queue and answered directly; no search screen
        // is built.
        Intent search = shadowOf(screen).getNextStartedActivity();
        // receiveResult calls the picker's onActivityResult with the search intent, as if the
        // search had finished.
        shadowOf(screen).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("dataList", chosen));
        return search;
    }

    @Test
    public void thePersonChosenInSearchIsHandedBackAsAProjectUser() {
        GktyContactSingleActivity screen = open();
        GktyContactBean picked = new GktyContactBean();
        picked.setId("u-1");
        picked.setName("王五");
        picked.setPosition("保安");
        ArrayList<GktyContactBean> chosen = new ArrayList<>();
        chosen.add(picked);

        Intent search = searchAndAnswer(screen, chosen);

        assertEquals(GktyContactSearchActivity.class.getName(), search.getComponent().getClassName());
        // The search is given the picker's project uid and is told to allow only one choice.
        assertEquals("p-100", search.getStringExtra(GktyContactSingleActivity.KEY_PROJECT_UID));
        assertTrue(search.getBooleanExtra(GktyContactSingleActivity.KEY_SINGLE_SELECT, false));
        assertTrue(screen.isFinishing());
        ArrayList<?> result = (ArrayList<?>) shadowOf(screen).getResultIntent().getSerializableExtra("dataList");
        // The chosen contact returns as a CommonUserDataBean with id, name, an empty third field
        // and position; the check relies on that class's equals.
        assertEquals(new CommonUserDataBean("u-1", "王五", "", "保安"), result.get(0));
    }

    @Test
    public void aSearchWithNobodyChosenKeepsThePickerOpen() {
        GktyContactSingleActivity screen = open();
        searchAndAnswer(screen, new ArrayList<>());
        // An empty answer does not close the picker, so the user can search again.
        assertFalse(screen.isFinishing());
    }
}
