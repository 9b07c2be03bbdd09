/*
 * Tests how the public moments list binds its rows. It builds two text feeds, one by a colleague
 * five minutes old and one by "me" ten seconds old. Each row is bound by calling createViewHolder
 * and bindViewHolder directly, without a layout pass. The IM client is connected as "me" first, so
 * the adapter can tell the current user's feed from the colleague's.
 */
package io.rongcloud.moment.kit.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import io.rong.imlib.RongIMClient;
import io.rongcloud.moment.R;
import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.model.repo.FeedRepo;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublicMomentAdapterTest {

    /**
     * The creation time is now minus ageMillis, so the displayed age is measured against the
     * moment the row is bound.
     */
    private static MomentItemModel feed(String author, String text, long ageMillis) {
        FeedRepo repo = new FeedRepo();
        repo.setFeedId("feed-" + author);
        repo.setUserId(author);
        repo.setCreateDt(System.currentTimeMillis() - ageMillis);
        FeedContent content = new FeedContent();
        content.setText(text);
        repo.setContentBean(content);
        repo.setComments(new ArrayList<>());
        repo.setLikes(new ArrayList<>());
        // TYPE_TEXT selects the plain-text row layout.
        return new MomentItemModel(repo, ItemType.TYPE_TEXT.getType());
    }

    /**
     * Asks the adapter for the view type at position, so each row gets the holder that type needs.
     */
    private static View bind(PublicMomentAdapter adapter, RecyclerView list, int position) {
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void feedRowsShowTextAgeAndOnlyTheAuthorMayDelete() {
        // Idling the main looper lets the connection complete, so "me" is the current user id
        // before any row is bound.
        RongIMClient.connect("me", null);
        ShadowLooper.idleMainLooper();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        // Rows are listed oldest first, as given: the colleague's feed is at position 0 and the
        // user's own at 1.
        PublicMomentAdapter adapter = new PublicMomentAdapter(new ArrayList<>(Arrays.asList(
                feed("colleague", "周末一起去爬山", 5 * 60 * 1000L),
                feed("me", "新办公室", 10 * 1000L))), null);
        list.setAdapter(adapter);

        View other = bind(adapter, list, 0);
        assertEquals("周末一起去爬山", ((TextView) other.findViewById(R.id.tv_describe)).getText().toString());
        // Five minutes (300 000 ms) reads as "5分钟前", "5 minutes ago".
        assertEquals("5分钟前", ((TextView) other.findViewById(R.id.tv_time)).getText().toString());
        // The colleague's feed is not the current user's, so delete is hidden.
        assertEquals(View.GONE, other.findViewById(R.id.tv_delete).getVisibility());

        View mine = bind(adapter, list, 1);
        // Ten seconds is recent enough to read as "刚刚", "just now".
        assertEquals("刚刚", ((TextView) mine.findViewById(R.id.tv_time)).getText().toString());
        assertEquals(View.VISIBLE, mine.findViewById(R.id.tv_delete).getVisibility());
    }
}
