/*
 * Opens the confirm activity through Robolectric with an intent that may carry an in-process
 * binder implementing the dialog interface. The binder supplies the three labels and counts OK
 * callbacks. The tests check which label lands in which view, that OK calls back and finishes,
 * that cancel only finishes, and that with no binder a click leaves the screen open.
 */
package com.norrinix.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.norrinix.aidl.IAlertDialogInterface;
import com.norrinix.loader.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The ad SDK's confirm screen: texts and the OK action come from the caller's binder in the intent. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReaperConfirmActivityTest {

    /**
     * JUnit builds a new instance for each test method, so the count starts at zero in every test;
     * the stub's onClickOk increments it.
     */
    private int okClicks;

    private ReaperConfirmActivity open(boolean withListener) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReaperConfirmActivity.class);
        if (withListener) {
            Bundle extras = new Bundle();
            // A Stub is a local Binder, so the activity's calls through the interface run directly
            // on the test's object and the OK count is visible here.
            extras.putBinder(ReaperConfirmActivity.KEY_BINDER_LISTENER, new IAlertDialogInterface.Stub() {
                @Override public String getTitle() { return "download the app?"; }
                @Override public String getButtonText() { return "later"; }
                @Override public String getMessage() { return "download"; }
                @Override public void onClickOk() { okClicks++; }
            });
            intent.putExtras(extras);
        }
        // setup() drives create, start and resume, so the views have their texts before any
        // assertion reads them.
        return Robolectric.buildActivity(ReaperConfirmActivity.class, intent).setup().get();
    }

    private static String text(ReaperConfirmActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheCallersTextsAndOkTellsTheCallerAndCloses() {
        ReaperConfirmActivity screen = open(true);
        // The title goes into message_text, the button text into cancel_text and the message into
        // ok_text; this mapping is what the assertions pin down.
        assertEquals("download the app?", text(screen, R.id.message_text));
        assertEquals("later", text(screen, R.id.cancel_text));
        assertEquals("download", text(screen, R.id.ok_text));

        screen.findViewById(R.id.ok_text).performClick();
        // One click must give exactly one callback; finishing alone is not enough.
        assertEquals(1, okClicks);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void cancelClosesWithoutTellingTheCaller() {
        ReaperConfirmActivity screen = open(true);
        screen.findViewById(R.id.cancel_text).performClick();
        // Cancel finishes the screen without reaching onClickOk.
        assertEquals(0, okClicks);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void withoutACallerTheButtonsDoNothing() {
        ReaperConfirmActivity screen = open(false);
        screen.findViewById(R.id.ok_text).performClick();
        // With no binder in the extras, the OK click neither calls back nor finishes the screen.
        assertFalse(screen.isFinishing());
    }
}
