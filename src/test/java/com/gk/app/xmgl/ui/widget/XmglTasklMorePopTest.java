/*
 * Shows the more menu with its boolean argument set to false. The test finds the delete row by its
 * visible text rather than by an id and clicks that text's parent. It then checks that the
 * callback received exactly one value, 1.
 */
package com.gk.app.xmgl.ui.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.Unit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The task page's more menu: the 删除 row hands back 1, the action the task page deletes on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmglTasklMorePopTest {

    @Test
    public void tappingDeleteHandsBackTheDeleteAction() {
        List<Integer> chosen = new ArrayList<>();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTasklMorePop pop = new XmglTasklMorePop(activity, false, type -> {
            chosen.add(type);
            return Unit.INSTANCE;
        });
        new XPopup.Builder(activity).asCustom(pop).show();
        // Runs the tasks due within one second of looper time, so work the popup posts with a
        // delay is done before the view tree is searched.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ((View) find(pop, "删除").getParent()).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList(1), chosen);
    }

    /**
     * Depth-first search that returns the first TextView whose text equals word exactly, or null;
     * a null result makes the click above throw.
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
}
