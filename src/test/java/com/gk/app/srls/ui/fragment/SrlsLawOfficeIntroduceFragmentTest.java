/*
 * Hosts the introduction tab in a bare FragmentActivity and drives it by calling loadDataSuccess
 * directly, first with one text block and then with an empty list. After the first call the
 * RecyclerView is measured and laid out by hand, so its first row exists and can be read. The
 * second call checks that the same tab instance switches to its empty view.
 */
package com.gk.app.srls.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsRichDetailBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;

/** The firm page's introduction tab (as SrlsLawOfficeDetailsActivity builds it): rich text rows, or the empty view. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsLawOfficeIntroduceFragmentTest {

    @Test
    public void showsTheIntroductionsTextRowsOrNothing() {
        // Initialises the utility library with the test application before any fragment code runs.
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        SrlsLawOfficeIntroduceFragment tab = SrlsLawOfficeIntroduceFragment.Companion.newInstance("2", "rich-1");
        // commitNow attaches the tab at once, so requireView works on the next lines.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();

        SrlsRichDetailBean text = new SrlsRichDetailBean();
        text.setType("text");
        text.setContent("本所成立于2001年");
        ArrayList<SrlsRichDetailBean> rich = new ArrayList<>();
        rich.add(text);
        tab.loadDataSuccess(rich);
        RecyclerView rows = tab.requireView().findViewById(R.id.gkfwtc_recyclerview);
        assertEquals(View.VISIBLE, rows.getVisibility());
        // Idling the main looper lets posted adapter updates run. Without the measure and layout
        // at a fixed 1080×2000, the RecyclerView has no children and getChildAt(0) would return
        // null.
        ShadowLooper.idleMainLooper();
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 2000);
        assertEquals("本所成立于2001年",
                ((TextView) rows.getChildAt(0).findViewById(R.id.tv_introduce_text)).getText().toString());

        // An empty list hides the rows and shows ll_empty_data_layout on the same tab.
        tab.loadDataSuccess(new ArrayList<>());
        assertEquals(View.GONE, rows.getVisibility());
        assertEquals(View.VISIBLE, tab.requireView().findViewById(R.id.ll_empty_data_layout).getVisibility());
    }
}
