/*
 * Drives the add-floor-or-unit screen in a JVM Android environment, opened for a new unit of a
 * project that has no uid yet. openNewUnit builds the launch intent from a list of existing level
 * beans and runs the activity through setup. save types a name, clears recorded toasts, taps the
 * title's right-hand text and drains the main looper before any check. One test expects a valid
 * name to finish the screen and return the new level. The other expects blank and repeated names
 * to be refused with a toast, which textOf reads out of the toast's view tree.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.mvp.bean.GktyPlotListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyAddFloorOrUnitActivityTest {

    /** The intent GktyFloorOrUnitActivity's add button sends for a new unit of a project not yet created. */
    private static GktyAddFloorOrUnitActivity openNewUnit(String... existing) {
        // Each given name becomes a bean with only its name set, so openNewUnit("1单元") makes "1单元"
        // the name a later save must not repeat.
        ArrayList<GktyPlotListBean> list = new ArrayList<>();
        for (String name : existing) {
            GktyPlotListBean b = new GktyPlotListBean();
            b.name = name;
            list.add(b);
        }
        // The cast selects the String overload of putExtra, so the extra is present with a null
        // value rather than absent.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GktyAddFloorOrUnitActivity.class)
                .putExtra("projectUid", (String) null)
                .putExtra("parentUid", "b-1")
                .putExtra("type", 1)
                .putExtra("list", list);
        // setup() takes the activity through create, start, resume and visible, so views are bound
        // and clickable when the helper returns.
        return Robolectric.buildActivity(GktyAddFloorOrUnitActivity.class, intent).setup().get();
    }

    private static void save(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.editName)).setText(name);
        // Clearing here means the latest toast seen after the click can only have come from this
        // save.
        ShadowToast.reset();
        screen.findViewById(R.id.common_title_right_text).performClick();
        // Idling runs tasks queued on the main looper, so a toast posted from there is recorded
        // before the caller asserts on it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aNewUnitIsSavedAsAUnitLevelAndReturnedToTheList() {
        GktyAddFloorOrUnitActivity screen = openNewUnit("1单元");
        // Launched with type 1, the screen titles itself for adding a unit.
        assertEquals("添加单元", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        save(screen, "2单元");

        // A valid name ends the screen at once, with no looper wait beyond the one in save.
        assertTrue(screen.isFinishing());
        GktyPlotListBean saved = (GktyPlotListBean) shadowOf(screen).getResultIntent().getSerializableExtra("data");
        assertEquals("2单元", saved.name);
        // For type 1 the returned bean has branch type 3 and parent uid "0", even though the
        // intent's parent uid was "b-1".
        assertEquals(Integer.valueOf(3), saved.branchType);
        assertEquals("0", saved.parentUid);
    }

    @Test
    public void aBlankOrRepeatedUnitNameIsRefused() {
        GktyAddFloorOrUnitActivity screen = openNewUnit("1单元");

        // Two spaces count as an empty name, so whitespace-only input never reaches the duplicate
        // check.
        save(screen, "  ");
        assertEquals("单元名称不允许为空！", textOf(ShadowToast.getLatestToast()));
        save(screen, "1单元");
        // The name matches the one bean passed to openNewUnit, so the screen refuses it.
        assertEquals("单元号不允许重复！", textOf(ShadowToast.getLatestToast()));
        // Neither refusal finishes the screen.
        assertFalse(screen.isFinishing());
    }

    private static String textOf(Toast toast) {
        // With no toast shown this returns null, so the assertion fails with a value mismatch
        // instead of a NullPointerException.
        return toast == null ? null : textOf(toast.getView());
    }

    /**
     * Searches the view tree depth first and returns the first non-empty TextView text; an empty
     * child is passed over, but a TextView given directly returns its text even if empty.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
