/*
 * Inflates an empty message-list row for a group member-change notice and checks that the row's
 * layout holds the message text view; no message is bound to the row.
 */
package cn.rongcloud.rce.kit.provider;

import static org.junit.Assert.assertNotNull;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import io.rong.imkit.widget.adapter.ViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A group's member change (join, quit, removal) in a chat: the row the message list makes for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class)
public class GroupMemberChangedNotifyMessageItemProviderTest {

    @Test
    public void theChatListMakesARowWithTheChangesText() {
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        // A fresh RecyclerView inside a throwaway activity is enough of a parent to inflate
        // against, and view type 0 is passed as the only type requested.
        ViewHolder row = new GroupMemberChangedNotifyMessageItemProvider().onCreateViewHolder(new RecyclerView(chat), 0);
        assertNotNull(row.getConvertView().findViewById(R.id.rce_msg));
    }
}
