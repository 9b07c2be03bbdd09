/*
 * Opens the add-plot screen as if editing row 2 of a project still being created, then checks what
 * it shows and what it returns. openToEdit packs a plot bean into the launch intent and runs the
 * activity through setup. The first test edits the name and expects the saved bean back as a
 * top-level entry that keeps its manager uid. The second removes the chosen manager and expects
 * the saved bean to have none.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.mvp.bean.GktyPlotListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyAddPlotActivityTest {

    /** The intent GktyPlotActivity sends to edit a row while a project is still being created (no projectUid yet). */
    private static GktyAddPlotActivity openToEdit(GktyPlotListBean bean) {
        // The null projectUid extra is cast to String so it is present but empty of value.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GktyAddPlotActivity.class)
                .putExtra("position", 2)
                .putExtra("projectUid", (String) null)
                .putExtra("data", bean);
        return Robolectric.buildActivity(GktyAddPlotActivity.class, intent).setup().get();
    }

    @Test
    public void aPlotOpensWithItsNameAndChosenManagerAndSavingReturnsItAsALevel() {
        GktyPlotListBean bean = new GktyPlotListBean();
        bean.name = "一期";
        bean.upkeepUid = "u-1";
        bean.upkeepName = "李四";
        GktyAddPlotActivity screen = openToEdit(bean);

        // The title reads as adding a plot even though a row is being edited.
        assertEquals("添加小区", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());
        assertEquals("一期", ((EditText) screen.findViewById(R.id.editName)).getText().toString());
        // Because the bean carries a manager uid, the chosen-manager view shows and the choose
        // prompt is hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.pipvUpkeep).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.tvUpkeepChoose).getVisibility());

        ((EditText) screen.findViewById(R.id.editName)).setText("二期");
        // Saving is synchronous here: the screen is already finishing on the next line, with no
        // looper idle.
        screen.findViewById(R.id.common_title_right_text).performClick();

        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        GktyPlotListBean saved = (GktyPlotListBean) result.getSerializableExtra("data");
        assertEquals("二期", saved.name);
        // A saved plot comes back with branch type 1 and parent uid "0".
        assertEquals(Integer.valueOf(1), saved.branchType);
        assertEquals("0", saved.parentUid);
        assertEquals("u-1", saved.upkeepUid);
    }

    @Test
    public void removingTheChosenManagerClearsItFromThePlot() {
        GktyPlotListBean bean = new GktyPlotListBean();
        bean.name = "一期";
        bean.upkeepUid = "u-1";
        GktyAddPlotActivity screen = openToEdit(bean);

        // Searching inside pipvUpkeep picks that view's own delete icon rather than any other view
        // with the same id.
        screen.findViewById(R.id.pipvUpkeep).findViewById(R.id.imgDel).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.pipvUpkeep).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tvUpkeepChoose).getVisibility());

        // The name is still "一期", so saving passes the name check and only the manager changes.
        screen.findViewById(R.id.common_title_right_text).performClick();
        GktyPlotListBean saved = (GktyPlotListBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        // After removal the returned bean's manager uid is null, not the old "u-1".
        assertEquals(null, saved.upkeepUid);
    }
}
