/*
 * Opens MyScrollSelector on a bare activity with three names and a preselected value. It checks
 * which wheel index the selector starts on, and what confirm and cancel pass to the callback
 * collected in picked.
 */
package com.gk.app.gkdx.ui.widget.ScrollSelector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.widget.NumberPicker;

import com.gk.app.gkdx.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyScrollSelectorTest {

    /**
     * Each value handed to the callback is added here, in call order.
     */
    private final List<String> picked = new ArrayList<>();

    private Dialog open(String selected) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MyScrollSelector selector = new MyScrollSelector(activity, Arrays.asList("张一", "李二", "王三"),
                picked::add, selected);
        selector.show();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void confirmHandsOverTheRecipientOnTheWheelAndCloses() {
        Dialog dialog = open("李二");
        // Index 1 is the preselected entry's position, the second of three.
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.scroll_selector_picker)).getValue());
        dialog.findViewById(R.id.scroll_selector_confirm).performClick();
        assertEquals(Arrays.asList("李二"), picked);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void unknownSelectionOpensOnTheFirstAndCancelPicksNothing() {
        Dialog dialog = open("赵四");
        // A selection not in the list falls back to index 0, and cancel must call back nothing.
        assertEquals(0, ((NumberPicker) dialog.findViewById(R.id.scroll_selector_picker)).getValue());
        dialog.findViewById(R.id.scroll_selector_cancel).performClick();
        assertEquals(0, picked.size());
    }
}
