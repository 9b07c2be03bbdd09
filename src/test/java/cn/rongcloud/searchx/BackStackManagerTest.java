/*
 * Tests BackStackManager, a wrapper over an activity's FragmentManager. The tests push plain
 * Fragments into a FrameLayout container and compare the manager's own view of the stack (top,
 * backStackEntryCount) with the fragment actually in the container. shown() runs pending
 * transactions first, so an unexecuted commit cannot leave the old fragment in view. The change
 * listener counts notifications, which are checked only after the main looper idles.
 */
package cn.rongcloud.searchx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BackStackManagerTest {

    private FragmentActivity activity;
    private BackStackManager stack;
    private int container;
    private int changes;
    private final Fragment a = new Fragment();
    private final Fragment b = new Fragment();
    private final Fragment c = new Fragment();

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout frame = new FrameLayout(activity);
        // A generated id unique in the activity, so findFragmentById can only return fragments
        // placed in this frame.
        container = View.generateViewId();
        frame.setId(container);
        activity.setContentView(frame);
        stack = new BackStackManager(activity.getSupportFragmentManager());
        // Counts back-stack change callbacks; the first test expects 3 of them.
        stack.addOnBackStackChangedListener(() -> changes++);
    }

    private Fragment shown() {
        activity.getSupportFragmentManager().executePendingTransactions();
        // Null when nothing occupies the container.
        return activity.getSupportFragmentManager().findFragmentById(container);
    }

    @Test
    public void pushShowsTheFragmentAndPopGoesBackButNeverBelowTheFirst() {
        assertNull(stack.top());
        stack.push(container, a, "a");
        stack.push(container, b, "b");
        assertEquals(2, stack.backStackEntryCount());
        assertSame(b, stack.top());
        assertSame(b, shown());

        assertTrue(stack.pop());
        assertSame(a, stack.top());
        assertSame(a, shown());
        // With one entry left, pop refuses and returns false, so the bottom entry stays.
        assertFalse(stack.pop());
        assertEquals(1, stack.backStackEntryCount());

        // The change callbacks arrive through the main looper and are counted only after idling:
        // push, push and pop give 3, and the refused pop adds none.
        ShadowLooper.idleMainLooper();
        assertEquals(3, changes);
    }

    @Test
    public void popToATagKeepsOrDropsThatEntry() {
        stack.push(container, a, "a");
        stack.push(container, b, "b");
        stack.push(container, c, "c");
        // pop(tag, false) pops down to the tagged entry and keeps it, so a, b, c becomes a, b.
        assertTrue(stack.pop("b", false));
        assertSame(b, stack.top());
        assertSame(b, shown());
        // With true the tagged entry is removed as well, leaving only a.
        assertTrue(stack.pop("b", true));
        assertSame(a, stack.top());
        // an unknown tag with removeTopFrag false empties the stack
        assertFalse(stack.pop("zzz", false));
        // The unknown tag is not found, so the call returns false while the stack is left with no
        // entries.
        assertEquals(0, stack.backStackEntryCount());
    }

    @Test
    public void insertAtReplacesTheEntriesAfterOrFromTheMatch() {
        stack.push(container, a, "a");
        stack.push(container, b, "b");
        // With false, insertAt keeps the matched entry a and replaces everything after it (b) with
        // c, so the count stays at 2.
        stack.insertAt("a", container, "c", c, false);
        assertEquals(2, stack.backStackEntryCount());
        assertSame(c, stack.top());
        assertSame(c, shown());
        // With true, the match itself is replaced too: a and c are gone, and b is the only entry.
        stack.insertAt("a", container, "b", b, true);
        assertEquals(1, stack.backStackEntryCount());
        assertSame(b, stack.top());
    }

    @Test(expected = IllegalArgumentException.class)
    public void aPushWithoutTagIsRefused() {
        // An empty tag throws IllegalArgumentException; tags are what pop(tag) and insertAt use to
        // find entries.
        stack.push(container, a, "");
    }
}
