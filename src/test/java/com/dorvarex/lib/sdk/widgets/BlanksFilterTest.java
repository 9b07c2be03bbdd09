/*
 * Checks BlanksFilter as an EditText InputFilter: letters, digits, underscores and hyphens pass,
 * but an inserted piece containing a blank is refused whole.
 */
package com.dorvarex.lib.sdk.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.text.InputFilter;
import android.widget.EditText;
import org.robolectric.RuntimeEnvironment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BlanksFilterTest {

    @Test
    public void keepsLettersDigitsAndDropsAPasteWithABlank() {
        EditText edit = new EditText(RuntimeEnvironment.getApplication());
        edit.setFilters(new InputFilter[]{new BlanksFilter()});
        edit.setText("ab_1-2");
        // The text staying unchanged shows the whole of "c d" is dropped, not just its blank.
        edit.append("c d");
        assertEquals("ab_1-2", edit.getText().toString());
        // A null return from filter means the source is kept as is, so the CJK characters and the
        // digit pass.
        assertNull(new BlanksFilter().filter("号码9", 0, 3, new android.text.SpannableString(""), 0, 0));
    }
}
