/*
 * Shows UserNotePop as a bottom pop on a bare Robolectric activity and taps its rows by their
 * text. It checks that each tap reaches the matching NotePopBack method exactly once and no other.
 * show() builds the pop with a callback that appends to calls. tap() clicks the parent of the
 * found TextView, the row, since that row is what a tap on the label stands for.
 */
package cn.rongcloud.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvarex.lib.sdk.widgets.CommonPopUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The photo note's bottom menu (UserNotesDetailActivity's more button): 保存 and 删除 reach the page's callbacks. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UserNotePopTest {

    /**
     * A fresh list for each test instance, so each test sees only its own callbacks, in order.
     */
    private final List<String> calls = new ArrayList<>();

    private UserNotePop show() {
        // A plain Activity is enough to host the pop; nothing of the notes page itself is needed.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UserNotePop pop = new UserNotePop(activity, new UserNotePop.NotePopBack() {
            @Override
            public void onSave() {
                calls.add("save");
            }

            @Override
            public void onDelete() {
                calls.add("delete");
            }
        });
        // The pop must be showing before its rows can be found and tapped.
        CommonPopUtil.showCommonBottomPop(activity, pop);
        // Past the opening animation and the half second in which the rows ignore a tap.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return pop;
    }

    /** Taps the row that the word stands in. */
    private static void tap(View pop, String word) {
        ((View) find(pop, word).getParent()).performClick();
        // Runs work the click posted to the main looper, so that it has happened before the
        // assertion.
        ShadowLooper.idleMainLooper();
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the word (contentEquals,
     * not contains); returns null if there is none.
     */
    private static TextView find(View v, String word) {
        if (v instanceof TextView && word.contentEquals(((TextView) v).getText())) return (TextView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                TextView t = find(((ViewGroup) v).getChildAt(i), word);
                if (t != null) return t;
            }
        }
        return null;
    }

    @Test
    public void tappingDeleteAsksThePageToDelete() {
        tap(show(), "删除");
        // Exactly one delete and no save.
        assertEquals(Arrays.asList("delete"), calls);
    }

    @Test
    public void tappingSaveAsksThePageToSave() {
        tap(show(), "保存");
        assertEquals(Arrays.asList("save"), calls);
    }
}
