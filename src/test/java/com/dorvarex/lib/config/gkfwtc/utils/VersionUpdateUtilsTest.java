/*
 * Opens the update notice on a bare Activity through show(), which builds a Version with fixed
 * values plus the given force flag and notes. view() reads the dialog's views by id. Each test
 * ends by calling destroy() on the helper.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.Version;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The update notice (version log screen): it names the new version and shows its notes with their line breaks; a
 * forced update has no "cancel", and the notice cannot be dismissed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class VersionUpdateUtilsTest {

    private static VersionUpdateUtils show(Integer isForce, String notes) {
        // A plain Activity is enough to host the dialog.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        VersionUpdateUtils utils = VersionUpdateUtils.Companion.create(activity);
        // Only the name 3.9.6, the notes and the force flag are checked below.
        utils.showDownloadDialog(new Version(9, "3.9.6", 396, "2026-12-01", "2026-12-01", 1, notes,
                "http://127.0.0.1:1/app/gk.apk", isForce));
        ShadowLooper.idleMainLooper();
        return utils;
    }

    private static View view(VersionUpdateUtils utils, int id) {
        return utils.getDownloadDialog().findViewById(id);
    }

    @Test
    public void theNoticeNamesTheVersionAndShowsItsNotes() {
        // The notes hold a literal backslash followed by n (escaped in the Java source), and the
        // notice must show it as a real line break.
        VersionUpdateUtils utils = show(0, "修复问题\\n优化体验");
        assertTrue(utils.getDownloadDialog().isShowing());
        // The title is V, then the version name, then the notice text.
        assertEquals("V3.9.6更新通知", ((TextView) view(utils, R.id.tv_version_number)).getText().toString());
        assertEquals("修复问题\n优化体验", ((TextView) view(utils, R.id.tv_desc)).getText().toString());
        // The update is not forced (0), so the cancel control stays visible.
        assertEquals(View.VISIBLE, view(utils, R.id.tv_cancel).getVisibility());
        utils.destroy();
    }

    @Test
    public void aForcedUpdateCannotBeCancelledAndEmptyNotesAreHidden() {
        // Forced (1), and with null notes.
        VersionUpdateUtils utils = show(1, null);
        assertEquals(View.GONE, view(utils, R.id.tv_cancel).getVisibility());
        assertEquals(View.GONE, view(utils, R.id.tv_desc).getVisibility());
        // Back is pressed on the dialog itself, and the following assertion shows it stays open.
        utils.getDownloadDialog().onBackPressed();
        assertTrue(utils.getDownloadDialog().isShowing());
        utils.destroy();
    }
}
