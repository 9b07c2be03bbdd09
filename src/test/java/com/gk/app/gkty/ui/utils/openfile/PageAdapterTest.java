/*
 * Checks PageAdapter as a plain list adapter. It reports the page count, labels each row with its
 * one-based page number and passes the zero-based position of a tapped row to the listener.
 */
package com.gk.app.gkty.ui.utils.openfile;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.caltemex.imagetool.ImageLoader;
import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageAdapterTest {

    @Test
    public void eachRowIsLabelledWithItsPageNumberAndATapReportsThePage() {
        Application app = RuntimeEnvironment.getApplication();
        PageAdapter adapter = new PageAdapter(app, 3, new ImageLoader());
        List<Integer> tapped = new ArrayList<>();
        adapter.setmListener(tapped::add);

        assertEquals(3, adapter.getCount());
        FrameLayout parent = new FrameLayout(app);
        // A null convertView makes the adapter inflate a new row, and position 0 is labelled 第1页.
        View first = adapter.getView(0, null, parent);
        assertEquals("第1页", ((TextView) first.findViewById(R.id.pagetitle)).getText().toString());

        // a recycled row is relabelled and its tap reports the page it shows now
        View third = adapter.getView(2, first, parent);
        assertEquals("第3页", ((TextView) third.findViewById(R.id.pagetitle)).getText().toString());
        third.findViewById(R.id.page_item_rl).performClick();
        // The tap on the reused row reports 2, the position it now shows, not the 0 it was first
        // bound to.
        assertEquals(List.of(2), tapped);
    }
}
