/*
 * Binds a review adapter's view holder by hand, with no RecyclerView, to check how a long review
 * is folded. NATIVE graphics mode gives real text widths, so the line fold is measured on actual
 * text. One holder is bound to the long review, tapped to unfold, bound again, and then reused for
 * the short review, so the last bind also checks that reuse drops the fold mark.
 */
package com.gk.app.srys.ui.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.gk.app.srys.bean.SrysUserMyDoctorPjData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // the fold is measured on real text widths
public class SrysUserMyDoctorPjAdapterTest {

    private static SrysUserMyDoctorPjData review(String text) {
        // Only the text varies; the name 张三 and the rating "4.5" are fixed, and the assertions
        // read them back.
        return new SrysUserMyDoctorPjData(0L, "张三", text, "骨科,外伤", "1", "", "4.5", "1", "1", 0L, false);
    }

    @Test
    public void aLongReviewIsFoldedToThreeLinesAndATapUnfoldsIt() {
        Application app = RuntimeEnvironment.getApplication();
        StringBuilder longText = new StringBuilder();
        // Forty copies of an 11-character sentence make 440 characters, far more than three lines
        // hold.
        for (int i = 0; i < 40; i++) longText.append("医生很耐心，讲解清楚。");
        SrysUserMyDoctorPjData longOne = review(longText.toString());
        SrysUserMyDoctorPjAdapter adapter = new SrysUserMyDoctorPjAdapter(app);
        adapter.reSetList(Arrays.asList(longOne, review("很好")));
        FrameLayout parent = new FrameLayout(app);

        // The holder is created against a plain FrameLayout parent with view type 0 and bound
        // directly.
        SrysUserMyLsPjHolder holder = adapter.onCreateViewHolder(parent, 0);
        adapter.onBindViewHolder(holder, 0);
        String folded = holder.tvDes.getText().toString();
        assertTrue(folded, folded.endsWith("...全文"));
        assertTrue(folded.length() < longText.length());
        assertEquals("张三", holder.tvName.getText().toString());
        assertEquals(4.5f, holder.rbRate.getRating(), 0.01f);

        // The tap sets isOpen on the data item itself. The holder shows the full text only after
        // the next bind, with " 收起" appended.
        holder.tvDes.performClick();
        assertTrue(longOne.isOpen());
        adapter.onBindViewHolder(holder, 0);
        assertEquals(longText + " 收起", holder.tvDes.getText().toString());

        // A short review fits in its lines and is shown as it is, without a fold mark.
        adapter.onBindViewHolder(holder, 1);
        assertEquals("很好", holder.tvDes.getText().toString());
    }
}
