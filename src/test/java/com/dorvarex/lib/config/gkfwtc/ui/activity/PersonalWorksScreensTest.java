/*
 * Opens three work-related screens as the app would, and checks what each shows or returns. The
 * two routed screens come through routed, which fires a green-channel route and polls the
 * application's shadow for the started intent. Each test then builds the activity from that intent
 * and destroys it at the end, so nothing it left running reaches later tests. The editor is built
 * directly from a hand-made intent and is checked for the result it hands back on save.
 */
package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;
import com.dorvarex.lib.config.gkfwtc.ui.adapter.Constant;
import com.dorvarex.lib.config.gkfwtc.ui.fragment.TablePersonalCenterGkfwtcFragment;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * The pages the main screen's pages open for a user's works: a user's personal page, a work's detail page and the
 * work editor.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class PersonalWorksScreensTest {

    /** The intent that a route starts (green channel: no interceptor). */
    private static Intent routed(String path, Bundle extras) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        // The start is recorded on the application's shadow, not on an activity's, which is where
        // the loop below looks.
        SkipRouterUtil.skipGreen(path, extras);
        Intent started = null;
        // Tries up to 100 times, 20 ms apart (about 2 s), draining the main looper each time so a
        // start posted to the main thread gets run.
        for (int i = 0; i < 100 && started == null; i++) {
            ShadowLooper.idleMainLooper();
            started = shadowOf(app).getNextStartedActivity();
            Thread.sleep(20);
        }
        // Fails with the path in the message when nothing started in time, instead of with a null
        // pointer later.
        assertNotNull(path + " started nothing", started);
        return started;
    }

    @Test
    public void anotherUsersRouteShowsTheirPersonalPage() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("username", "other_user");
        // setup() runs create, start and resume with the routed intent, so the page reads its
        // username extra as it would on a real start.
        org.robolectric.android.controller.ActivityController<OtherPersonalCenterActivity> opened = Robolectric.buildActivity(
                OtherPersonalCenterActivity.class, routed("/gkfwtc/other_personal_center", extras)).setup();
        OtherPersonalCenterActivity page = opened.get();

        // The page puts the personal-center fragment in this container; its isOther argument is
        // expected to be true for another user's page.
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.gkfwtc_other_personal_container);
        assertTrue(shown instanceof TablePersonalCenterGkfwtcFragment);
        assertTrue(shown.requireArguments().getBoolean("isOther"));
        ((TablePersonalCenterGkfwtcFragment) shown).getOrganizationSuccess(new java.util.ArrayList<>()); // the role sheet's list sits in the ConstraintLayout its code casts to (it crashed)
        // Passes only if tvSure can be found from the page's views after the empty list is handed
        // to the fragment.
        assertNotNull(page.findViewById(R.id.tvSure));
        opened.pause().stop().destroy(); // its page listens to the app-wide bus (a later test's card change reloaded it)
    }

    @Test
    public void theWorkDetailRouteOpensTheWorkPage() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("worksId", "w1");
        org.robolectric.android.controller.ActivityController<TablePersonalFindActivity> opened = Robolectric.buildActivity(
                TablePersonalFindActivity.class, routed("/gkfwtc/work_deatil", extras)).setup();

        // Only checks that the list got an adapter. No server answer is set up in this class, so
        // its rows are not checked.
        RecyclerView list = opened.get().findViewById(R.id.recyclerView);
        assertNotNull(list.getAdapter());
        opened.pause().stop().destroy(); // its timer thread counts read time (a points request a minute) until it stops
    }

    @Test
    public void theEditorSavesTheEditedTextBackWithTheRow() {
        // The work goes in as a Serializable extra (it is read back with getSerializableExtra),
        // together with the edit flag and row position 3.
        PersonalFxDataRecord work = new PersonalFxDataRecord();
        work.setContent("old text");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreatMaterialActivity.class)
                .putExtra(Constant.FX_MATE_BEAN, work).putExtra(Constant.ISEDIT, true).putExtra(Constant.ISEDIT_POS, 3);
        CreatMaterialActivity editor = Robolectric.buildActivity(CreatMaterialActivity.class, intent).setup().get();
        EditText text = editor.findViewById(R.id.material_content_et);
        assertEquals("old text", text.getText().toString());

        text.setText("new text");
        // The title's right text is the save action; the assertions below expect the edited record
        // and the same position as the result.
        editor.findViewById(R.id.common_title_right_text).performClick();

        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // -1 is only the default for a missing extra, so the check can't pass by accident; the
        // position must come back as 3 so the caller can tell which row to replace.
        assertEquals(3, shadow.getResultIntent().getIntExtra(Constant.ISEDIT_POS, -1));
        // The record comes back as a record that carries the new text; the assertion below checks
        // its content, not whether it is the same object.
        PersonalFxDataRecord saved = (PersonalFxDataRecord) shadow.getResultIntent().getSerializableExtra(Constant.FX_MATE_BEAN);
        assertEquals("new text", saved.getContent());
        assertTrue(editor.isFinishing());
    }
}
