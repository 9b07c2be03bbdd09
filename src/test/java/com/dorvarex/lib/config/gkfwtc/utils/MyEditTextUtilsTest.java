/*
 * Attaches the Kotlin input helpers to plain EditText and Button views, types into the fields with
 * setText, and checks the button's enabled state after each change. The phone helper takes a
 * region code, which sets how many digits are enough; the code helper works with a four-character
 * field.
 */
package com.dorvarex.lib.config.gkfwtc.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The input screens' next button: usable only while the typed values have an allowed length. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyEditTextUtilsTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void mainlandPhoneNeedsElevenDigitsOtherRegionsFewer() {
        EditText phone = new EditText(app);
        Button next = new Button(app);
        MyEditTextUtilsKt.handleInputPhoneEditWithNextButton(phone, next, "+86");
        // The button is disabled from the start while the field is empty.
        assertFalse(next.isEnabled());
        // Ten digits are one short for +86.
        phone.setText("1380013800");
        assertFalse(next.isEnabled());
        phone.setText("13800138000");
        assertTrue(next.isEnabled());

        EditText other = new EditText(app);
        Button otherNext = new Button(app);
        MyEditTextUtilsKt.handleInputPhoneEditWithNextButton(other, otherNext, "+852");
        // Seven digits already enable the button for +852.
        other.setText("6123456");
        assertTrue(otherNext.isEnabled());
    }

    @Test
    public void codeBoxTakesExactlyFourCharacters() {
        EditText code = new EditText(app);
        Button next = new Button(app);
        MyEditTextUtilsKt.handleInputValueCodeEdit(code, next);
        // Three characters out of four leave the button disabled.
        code.setText("123");
        assertFalse(next.isEnabled());
        code.setText("1234");
        assertTrue(next.isEnabled());
        code.setText("12345");
        // The fifth character is cut off, so the button reacts to the four that remain.
        assertTrue("the length filter keeps four characters", code.getText().length() == 4 && next.isEnabled());
    }
}
