/*
 * Checks the single-field edit screen that the e-card form opens. It shows the given text with a
 * count against the maximum, and its title's right button returns RESULT_OK with the trimmed text
 * under CONTENT and the text as typed under AUTO_INPUT_CONTENT. When AUTO_INPUT_CONTENT is given
 * it is shown instead of CONTENT and cut to the maximum, and typing past the maximum is capped.
 */
package com.gk.app.mine.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.gk.app.mine.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MineEditActivityTest {

    /** The intent the e-card screen builds for one of its fields. */
    private static Intent fieldIntent(String content, String autoInput, int max) {
        // The "title" extra becomes the centre title and "max" becomes the length limit.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MineEditActivity.class);
        intent.putExtra("title", "公司名称");
        intent.putExtra(MineEditActivity.CONTENT, content);
        intent.putExtra(MineEditActivity.AUTO_INPUT_CONTENT, autoInput);
        intent.putExtra("max", max);
        return intent;
    }

    @Test
    public void editsTheFieldAndReturnsTheTrimmedAndTheTypedText() {
        MineEditActivity activity = Robolectric.buildActivity(MineEditActivity.class, fieldIntent("国科", null, 50)).setup().get();
        EditText edit = activity.findViewById(R.id.mine_edit_content);
        assertEquals("国科", edit.getText().toString());
        // The counter reads length/max, so two characters against 50 give "2/50".
        assertEquals("2/50", ((TextView) activity.findViewById(R.id.mine_edit_count)).getText().toString());
        assertEquals("公司名称", activity.getTitleCenterTextView().getText().toString());

        edit.setText(" 国科服务 ");
        activity.getTitleRightTextView().performClick();

        ShadowActivity shadow = Shadows.shadowOf(activity);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        // Trimming applies only to CONTENT; AUTO_INPUT_CONTENT keeps the spaces exactly as typed.
        assertEquals("国科服务", shadow.getResultIntent().getStringExtra(MineEditActivity.CONTENT));
        assertEquals(" 国科服务 ", shadow.getResultIntent().getStringExtra(MineEditActivity.AUTO_INPUT_CONTENT));
    }

    @Test
    public void theLastTypedTextComesBackAndTheLimitHolds() {
        MineEditActivity activity = Robolectric.buildActivity(MineEditActivity.class, fieldIntent("旧值", "12345678901234", 11)).setup().get();
        EditText edit = activity.findViewById(R.id.mine_edit_content);
        // The 14-character typed text wins over "旧值" and is cut to its first 11 characters,
        // "12345678901".
        assertEquals("12345678901", edit.getText().toString());
        edit.setText("123456789012345");
        // Setting 15 characters from code still leaves 11, so the limit also holds for setText,
        // not only for typing.
        assertEquals(11, edit.getText().length());
    }
}
