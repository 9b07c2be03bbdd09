/*
 * Opens CommonTxtInputActivity through Robolectric with a title, a hint, an old value and a
 * maximum length of 6 in its intent extras, then checks what the screen shows and what the title
 * bar's right button does. open builds the intent and takes the activity to its resumed state.
 * Each test then reads the field and the counter text, or clicks the button and checks the
 * finishing flag and the result recorded by the shadow.
 */
package com.dorvarex.lib.config.platform.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The one-line text editor: title, hint and old value come from the extras; "保存" hands the text back, and does
 * nothing while the field is empty.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain until GkfwtcApplication compiles
public class CommonTxtInputActivityTest {

    /**
     * maxLength is put as an int extra, and the counter and all the clipping checks below follow
     * from this 6.
     */
    private static CommonTxtInputActivity open(String oldValue) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommonTxtInputActivity.class)
                .putExtra("title", "修改昵称").putExtra("hint", "请输入昵称").putExtra("oldValue", oldValue)
                .putExtra("maxLength", 6);
        return Robolectric.buildActivity(CommonTxtInputActivity.class, intent).setup().get();
    }

    @Test
    public void showsTheExtrasAndHandsBackTheEditedText() {
        CommonTxtInputActivity activity = open("张三");
        assertEquals("修改昵称", activity.getTitleCenterTextView().getText().toString());
        EditText input = activity.findViewById(R.id.et_input);
        assertEquals("请输入昵称", input.getHint().toString());
        assertEquals("张三", input.getText().toString());
        // The counter shows the current length over the maximum, so two characters give 2/6.
        assertEquals("2/6", ((TextView) activity.findViewById(R.id.srls_tv_input)).getText().toString());

        input.setText("李四四四四四四四"); // longer than maxLength: cut to 6
        activity.getTitleRightTextView().performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Eight characters are typed, and only the first six are returned under the "value" extra.
        assertEquals("李四四四四四", shadowOf(activity).getResultIntent().getStringExtra("value"));
    }

    @Test
    public void anOldValueLongerThanTheMaximumOpensClipped() {
        CommonTxtInputActivity activity = open("一二三四五六七八");
        EditText input = activity.findViewById(R.id.et_input);
        assertEquals("一二三四五六", input.getText().toString());
        // After clipping, the cursor sits at the end of the text, at position 6.
        assertEquals(6, input.getSelectionStart());
        assertEquals("6/6", ((TextView) activity.findViewById(R.id.srls_tv_input)).getText().toString());
    }

    @Test
    public void anEmptyFieldIsNotSaved() {
        CommonTxtInputActivity activity = open("");
        activity.getTitleRightTextView().performClick();
        // With nothing typed, the click does not finish the activity.
        assertFalse(activity.isFinishing());
    }
}
