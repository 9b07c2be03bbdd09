/*
 * Checks how SwipeRefreshRecyclerView places a header and its own load-more footer around an
 * adapter, how clicks map to adapter positions, and when it asks for more rows. setUp wires both
 * listeners, adds one header before setting a two-row adapter, and lays the view out at 480x800 so
 * every item is bound. The listeners record into clicked and loads, which the tests read.
 */
package cn.rongcloud.rce.kit.ui.favorites.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SwipeRefreshRecyclerViewTest {
    private Activity activity;
    private SwipeRefreshRecyclerView list;
    /**
     * Positions reported by the item click listener, in click order.
     */
    private final List<Integer> clicked = new ArrayList<>();
    /**
     * Number of load-more callbacks received.
     */
    private int loads;

    /**
     * Two fixed 40-pixel rows, each labelled with its position in this adapter.
     */
    private static class Rows extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView text = new TextView(parent.getContext());
            text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
            return new RecyclerView.ViewHolder(text) { };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText("row " + position);
        }

        @Override
        public int getItemCount() {
            return 2;
        }
    }

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new SwipeRefreshRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setOnItemClickListener((view, position) -> clicked.add(position));
        list.setLoadMoreListener(() -> loads++);
        View header = new TextView(activity);
        header.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
        // The header is added before the adapter is set and takes position 0 of the combined list.
        list.addHeaderView(header);
        list.setAdapter(new Rows());
        activity.setContentView(list, new ViewGroup.LayoutParams(480, 800));
        // Explicit measure and layout bind the items so findViewHolderForAdapterPosition finds
        // them; header, two rows and footer fit easily within 800 pixels.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
    }

    @Test
    public void rowsSitBetweenHeaderAndLoadMoreFooterAndClicksReportTheRowPosition() {
        // header, two rows, the load-more footer the view adds itself
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals(1, list.getHeaderItemCount());
        assertEquals(1, list.getFooterItemCount());
        // Combined positions are header 0, row 0 at 1, row 1 at 2, so position 2 shows "row 1".
        assertEquals("row 1", ((TextView) list.findViewHolderForAdapterPosition(2).itemView).getText().toString());

        // Clicking combined position 2 reports 2 minus one header, that is 1; clicking the header
        // at 0 reports nothing, leaving one entry.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(1, clicked.size());
        assertEquals(1, (int) clicked.get(0));
    }

    @Test
    public void loadMoreWaitsForAPageWithMoreAndStopsAfterAnError() {
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(0, loads); // nothing loaded yet

        // With its second argument true a page has finished and more remain, so the next drag asks
        // once; the settle that follows while that load is pending asks nothing.
        list.loadMoreFinish(false, true);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_SETTLING);
        assertEquals(1, loads); // a second scroll while loading asks nothing

        // After an error, a drag does not request again.
        list.loadMoreError(-1, "timeout");
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(1, loads);

        // With its second argument false there is nothing more to load.
        list.loadMoreFinish(false, false);
        list.onScrollStateChanged(RecyclerView.SCROLL_STATE_DRAGGING);
        assertEquals(1, loads); // last page reached
    }
}
