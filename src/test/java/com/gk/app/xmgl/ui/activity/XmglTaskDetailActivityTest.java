/*
 * Calls the task detail launcher from a bare host activity and reads back the intent it started
 * for result, then opens the screen from that same intent. Robolectric's shadow records the start
 * without launching it, so the request code, target class and taskUid extra can be checked before
 * the intent is reused.
 */
package com.gk.app.xmgl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.gk.app.xmgl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmglTaskDetailActivityTest {

    @Test
    public void theTaskDetailOpensFromItsLauncherWithDetailProgressAndChildTaskPages() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTaskDetailActivity.Companion.launch(host, "task-1", 100);
        // The launcher must use a start-for-result call, because this lookup finds nothing
        // otherwise; the 100 passed in comes back as the request code.
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        assertEquals(XmglTaskDetailActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals("task-1", started.intent.getStringExtra("taskUid"));

        XmglTaskDetailActivity screen = Robolectric.buildActivity(XmglTaskDetailActivity.class, started.intent).setup().get();
        RecyclerView tabs = screen.findViewById(R.id.rv_tab_list);
        // The tab list and the pager both hold three entries, and the pager starts on the first
        // page.
        assertEquals(3, tabs.getAdapter().getItemCount());
        ViewPager pages = screen.findViewById(R.id.vp_data);
        assertEquals(3, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
    }
}
