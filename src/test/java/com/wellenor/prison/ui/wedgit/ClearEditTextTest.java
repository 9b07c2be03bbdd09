/*
 * Checks two widgets under Robolectric. The ClearEditText end icon must appear only while the
 * field has both focus and text, and a tap on it empties the field. A dismiss listener set on
 * ProxyBottomSheetDialog must survive a garbage collection. Taps are lone ACTION_UP events sent
 * straight to onTouchEvent on a laid-out view.
 */
package com.wellenor.prison.ui.wedgit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.wellenor.prison.ui.wedgit.bottomsheet.ProxyBottomSheetDialog;

import java.lang.ref.WeakReference;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClearEditTextTest {

    /**
     * Sends only an ACTION_UP at x, halfway down the view. The finally block recycles the event
     * even if onTouchEvent throws.
     */
    private static boolean tap(View v, float x) {
        long now = SystemClock.uptimeMillis();
        MotionEvent up = MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, v.getHeight() / 2f, 0);
        try {
            return v.onTouchEvent(up);
        } finally {
            up.recycle();
        }
    }

    @Test
    public void clearIconShowsWithFocusAndTextAndATapOnItEmptiesTheField() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ClearEditText edit = new ClearEditText(activity);
        activity.setContentView(edit);
        // A fixed 600x100 layout gives the view a width, so tap positions fall on either the text
        // or the end icon.
        edit.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        edit.layout(0, 0, 600, 100);

        edit.setText("13800000000");
        // Index 2 of the relative compound drawables is the end drawable, where the clear icon
        // goes.
        assertNull("no icon without focus", edit.getCompoundDrawablesRelative()[2]);
        edit.requestFocus();
        assertNotNull(edit.getCompoundDrawablesRelative()[2]);

        edit.setText("");
        assertNull("no icon without text", edit.getCompoundDrawablesRelative()[2]);
        edit.setText("abc");
        assertNotNull(edit.getCompoundDrawablesRelative()[2]);

        tap(edit, 10);
        assertEquals("a tap on the text keeps it", "abc", edit.getText().toString());
        // x = 599 on a 600-wide view lands on the end edge where the icon is drawn, unlike x = 10
        // near the start.
        tap(edit, 599);
        assertEquals("", edit.getText().toString());
        assertNull(edit.getCompoundDrawablesRelative()[2]);
    }

    /** A dismiss listener set on the bottom sheet, held by nothing else, is still called after a garbage collection. */
    @Test
    public void aBottomSheetStillCallsItsDismissListenerAfterAGarbageCollection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ProxyBottomSheetDialog dialog = new ProxyBottomSheetDialog(activity);
        int[] dismissed = {0};
        dialog.setOnDismissListener(d -> dismissed[0]++);
        // The probe is held only weakly; once it is cleared, a collection has surely run. Up to 20
        // gc calls are made, stopping early once it is gone.
        WeakReference<Object> probe = new WeakReference<>(new Object());
        for (int i = 0; i < 20 && probe.get() != null; i++) {
            System.gc();
        }
        dialog.show();
        dialog.dismiss();
        // Runs the main looper's pending messages, so a dismiss callback posted there is delivered
        // before the count is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(1, dismissed[0]);
    }
}
