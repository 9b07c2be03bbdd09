package com.gk.app.gkty.testing;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowLooper;

/** gkty's screen tests on the server stand-in: answers come on an IO thread and are shown through the main looper. */
public final class ServerWait {

    private ServerWait() {
    }

    /** Idles the main looper until the screen shows what the condition checks, 15 s at most. */
    public static void until(BooleanSupplier shown) throws InterruptedException {
        // The deadline is wall-clock time. The loop stops as soon as the condition holds, and the
        // final assert fails only on a timeout.
        long end = System.currentTimeMillis() + 15_000;
        while (!shown.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // also runs what is posted with a delay (refresh animations)
            // Real time passes between idles so that an answer from the IO thread can arrive and
            // be posted before the next idle runs it.
            Thread.sleep(20);
        }
        assertTrue("the screen did not show the server's answer", shown.getAsBoolean());
    }

    /** The rows that the list holds. */
    public static int rows(Activity screen, int listId) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) screen.findViewById(listId)).getAdapter();
        // A list with no adapter yet counts as zero rows, so `until` can poll it before the first
        // answer arrives.
        return adapter == null ? 0 : adapter.getItemCount();
    }

    /** Whether a visible text of the screen reads exactly so. */
    public static boolean shows(Activity screen, String text) {
        return shows(screen.getWindow().getDecorView(), text);
    }

    private static boolean shows(View v, String text) {
        // A hidden view hides its whole subtree, so the search stops there. A match must equal the
        // whole text, not part of it.
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    /** The first text field inside a view (a rich editor's text block), or null. */
    public static EditText firstEdit(View v) {
        // The search is depth-first in child order, so the first field in layout order wins.
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = firstEdit(((ViewGroup) v).getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }
}
