package com.wellenor.prison.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Registration for community correction. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV, utilcode) until GkfwtcApplication compiles
public class CorrectionRegisterActivityTest {

    /**
     * Opened the way the refused-registration notice opens it. The sex is chosen in the bottom sheet;
     * with name, address and sex given but no voice print, face or ID card the form cannot be sent.
     */
    @Test
    public void theSexComesFromTheSheetAndTheFormWaitsForEveryPart() {
        // The prison module is set up on the base application before the form opens.
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(RuntimeEnvironment.getApplication());
        prison.onCreate();
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication()); // the permission prompt asks it for the top screen
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CorrectionRegisterActivity.Companion.launch(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity form = Robolectric.buildActivity(CorrectionRegisterActivity.class, intent).setup().get();
        assertEquals(form.getString(R.string.correction_register),
                ((TextView) form.findViewById(R.id.tv_main_title)).getText().toString());

        ((EditText) form.findViewById(R.id.et_cor_name)).setText("李四");
        ((EditText) form.findViewById(R.id.et_cor_address)).setText("幸福路8号");
        // Tapping the sex row opens the bottom sheet, which becomes the latest dialog.
        form.findViewById(R.id.ll_cor_sex).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_sex_dialog_woman).performClick();
        // The choice reaches the form once OK is tapped, and the tap also closes the sheet.
        sheet.findViewById(R.id.tv_sex_dialog_ok).performClick();

        assertEquals(form.getString(R.string.woman), ((TextView) form.findViewById(R.id.tv_cor_sex)).getText().toString());
        assertFalse(sheet.isShowing());
        // Name, address and sex alone leave submit disabled; voice print, face and ID card are
        // still missing.
        assertFalse(form.findViewById(R.id.tv_submit).isEnabled());
    }
}
