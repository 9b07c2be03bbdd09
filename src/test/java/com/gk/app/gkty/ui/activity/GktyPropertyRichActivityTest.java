/*
 * Opens the rich editor through two companion launchers, each started for a result, and checks the
 * title bar each one sets up. The create-order path also shows the repair-type row and refuses to
 * publish when there is no content. The refusal is read from the latest toast. textOf walks the
 * toast's view tree, because the message sits inside a view rather than being read as plain toast
 * text.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyPropertyRichActivityTest {

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aNewRepairOrderOpensAsAPublishFormAndAsksForContentFirst() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Starts the editor for a result, so the intent is read from the for-result record below.
        GktyPropertyRichActivity.Companion.launchCreateOrder(host, "p-100", 3);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GktyPropertyRichActivity screen = Robolectric.buildActivity(GktyPropertyRichActivity.class, intent).setup().get();

        assertEquals("发布", text(screen, R.id.common_title_right_text));
        assertEquals("报修类别", text(screen, R.id.tv_type_title));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.layout_type).getVisibility());

        // Clears toasts from earlier work, so the latest toast can only be the one this click
        // causes.
        ShadowToast.reset();
        screen.findViewById(R.id.common_title_right_text).performClick();
        // The toast is shown through the main looper, so the looper is drained before reading it.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        assertEquals("请输入内容", textOf(toast.getView()));
    }

    @Test
    public void anAppealIsTitledAsAnAppealAndSubmittedWithTheDefaultLabel() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The appeal launcher takes an order id instead of a project id, and it sets other title
        // texts.
        GktyPropertyRichActivity.Companion.launchUpkeepAppeal(host, "o-7", 4);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        GktyPropertyRichActivity screen = Robolectric.buildActivity(GktyPropertyRichActivity.class, intent).setup().get();

        assertEquals("申诉", text(screen, R.id.common_title_center_text));
        assertEquals("提交", text(screen, R.id.common_title_right_text));
    }

    /**
     * Depth-first walk that returns the first non-empty TextView text. It returns null for a null
     * view, for a view that is neither a TextView nor a group, and for a group with no text.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
