package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.gk.app.gkty.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GktyRoomListActivityTest {

    @Test
    public void theRoomListOpensFromItsLauncherAndManageEntersTheManagingMode() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyRoomListActivity.Companion.launch(host, "p-100", 5);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals("p-100", intent.getStringExtra(GktyRoomListActivity.PROJECT_UID));

        GktyRoomListActivity screen = Robolectric.buildActivity(GktyRoomListActivity.class, intent).setup().get();
        assertNotNull(screen.findViewById(R.id.chat_hall_recyclerview));

        TextView manage = screen.findViewById(R.id.manage_tv);
        // The first tap enters the managing mode (the button then offers to leave it).
        manage.performClick();
        assertEquals("退出管理", manage.getText().toString());
    }
}
