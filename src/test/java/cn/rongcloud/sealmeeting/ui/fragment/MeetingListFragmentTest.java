/*
 * Drives one members' page through a member's quit, then checks both the page's own member count
 * and the page-change event it posts. The test class subscribes itself to EventBus only for the
 * length of the post and keeps the last SetFragmentEvent in a field. The assertions therefore read
 * what the page sent, not the state of any pager.
 */
package cn.rongcloud.sealmeeting.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import androidx.fragment.app.FragmentActivity;

import cn.rongcloud.common.manager.CacheManager;
import cn.rongcloud.sealmeeting.base.Event;
import cn.rongcloud.sealmeeting.bean.custom.MeetingRoomUserInfo;
import cn.rongcloud.sealmeeting.sealmeetingenum.ActionType;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;

import java.util.Collections;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A members' page of the meeting's pager (the pages after the shared-screen page): it follows the members who
 * join and quit, and asks the meeting screen to remove it when it has nobody left to show.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MeetingListFragmentTest {
    /**
     * Holds the last page-change event seen while registered. It stays null if none arrives, and
     * then the isAdd call below throws instead of failing an assertion.
     */
    private Event.SetFragmentEvent pageChange;

    @Subscribe
    public void onSetFragment(Event.SetFragmentEvent event) {
        pageChange = event;
    }

    @Test
    public void theSecondOfTwoPagesAsksToBeRemovedWhenItsLastMemberQuits() {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).create().start().get();
        MeetingRoomUserInfo member = new MeetingRoomUserInfo();
        member.setUserId("u2");
        MeetingListFragment page = new MeetingListFragment(1, Collections.singletonList(member));
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // The pager count is cached after the page is added and before the quit. At the quit the
        // page therefore sees two pages, and it is at position 1, the second of them.
        CacheManager.getInstance().cacheMeetingViewPagerCount(2L);

        // The @Subscribe method uses the default posting thread mode, so EventBus delivers on the
        // posting thread before post returns. Registering only around the post keeps other tests'
        // events on the shared default bus away from the field.
        EventBus.getDefault().register(this);
        try {
            EventBus.getDefault().post(new Event.RoomMemberChangeEvent(member, ActionType.USER_QUIT_ROOM));
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertEquals(0, page.getCurrentMembers());
        assertFalse(pageChange.isAdd());
        assertEquals(1, pageChange.getPosition());
    }
}
