/*
 * Checks the live home's two tabs. It opens on the square page with only the square underline
 * shown. A tap on the follow tab moves the ViewPager and swaps the underlines. After the
 * controller recreates the activity, the follow tab is still selected.
 */
package com.gk.app.live.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.gk.app.live.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LiveMainActivityTest {

    @Test
    public void theLiveHomeOpensOnTheSquareSwitchesToFollowAndKeepsThatTabWhenRecreated() {
        // As the "/live/main" route starts it: no extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LiveMainActivity.class);
        // setup drives the activity through create, start and resume, so the pager has its adapter
        // when it is read.
        ActivityController<LiveMainActivity> controller = Robolectric.buildActivity(LiveMainActivity.class, intent).setup();
        LiveMainActivity screen = controller.get();
        ViewPager pages = screen.findViewById(R.id.viewpager2);
        assertEquals(2, pages.getAdapter().getCount());
        assertEquals(0, pages.getCurrentItem());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.square_line).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.follow_line).getVisibility());

        // One tap both moves the pager to page 1 and swaps which underline is visible.
        screen.findViewById(R.id.follow_ll).performClick();
        assertEquals(1, pages.getCurrentItem());
        assertEquals(View.GONE, screen.findViewById(R.id.square_line).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.follow_line).getVisibility());

        // recreate destroys the activity and builds a new one from its saved state, so the kept
        // tab must come from that state and not from the old instance.
        controller.recreate();
        LiveMainActivity again = controller.get();
        assertEquals(1, ((ViewPager) again.findViewById(R.id.viewpager2)).getCurrentItem());
        assertEquals(View.VISIBLE, again.findViewById(R.id.follow_line).getVisibility());
    }
}
