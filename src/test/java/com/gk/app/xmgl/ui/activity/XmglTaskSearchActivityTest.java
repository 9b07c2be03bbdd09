package com.gk.app.xmgl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.gk.app.testing.AppScreens;
import com.gk.app.xmgl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The project's task search (nothing in the build starts it: unreached): it searches on the keyboard's search key
 * and tells the user when the project host can't be reached.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class XmglTaskSearchActivityTest {

    @Test
    public void aTypedSearchReportsTheUnreachableHostAndClears() throws InterruptedException {
        AppScreens.app();
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTaskSearchActivity.Companion.navigator(project, "p-1");
        XmglTaskSearchActivity search = AppScreens.open(XmglTaskSearchActivity.class, shadowOf(project).getNextStartedActivity());
        TextView field = search.findViewById(R.id.et_search);
        field.setText("巡检");

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        long end = System.currentTimeMillis() + 15_000;
        while (RouterTestSupport.latestToast() == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        String toast = RouterTestSupport.latestToast();
        assertTrue(toast, toast != null && toast.contains("网络")); // the network error, in the net layer's words

        search.findViewById(R.id.iv_right_clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.iv_right_clear).getVisibility());
    }
}
