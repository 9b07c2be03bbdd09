/*
 * Checks MessageCenterActivity's title and that an empty load or delete result shows the empty
 * layout. It also checks the result left for the caller on back: RESULT_CANCELED when nothing was
 * deleted, RESULT_OK after a delete.
 */
package com.gk.app.gkdx.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gk.app.gkdx.R;
import com.gk.app.gkdx.mvp.bean.SmsLogsInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MessageCenterActivityTest {

    private static MessageCenterActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class);
        return Robolectric.buildActivity(MessageCenterActivity.class, intent).setup().get();
    }

    @Test
    public void theMessageCenterShowsItsEmptyStateAndReportsAChangeOnlyAfterADelete() {
        MessageCenterActivity screen = open();
        assertEquals("消息中心", ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());

        // Called directly instead of through a request; an empty list must show
        // gkfwtc_empty_layout.
        screen.loadMsgSuccess(new ArrayList<SmsLogsInfo.LogDetailInfo>());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.gkfwtc_empty_layout).getVisibility());

        // Back without any change: no result for the caller.
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());

        // The last message deleted: the list is empty and back reports the change.
        MessageCenterActivity other = open();
        other.deleteMsgSuccess(new ArrayList<SmsLogsInfo.LogDetailInfo>());
        assertEquals(View.VISIBLE, other.findViewById(R.id.gkfwtc_empty_layout).getVisibility());
        other.onBackPressed();
        // Even a delete that leaves the list empty counts as a change, so the caller gets
        // RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(other).getResultCode());
    }
}
