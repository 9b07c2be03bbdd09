/*
 * Tests of the meeting module's calendar home, reached through the router, and of its notice
 * editor. The home test opens the add menu, clicks its second entry and then starts the scanner.
 * The editor test saves a draft in MMKV before the screen opens, reads it back into the field and
 * counter, checks that blank text can't be published, and reads what closing stores.
 * BaseGkfwtcApplication runs them, so MMKV and the router are set up as in the app.
 */
package com.gk.app.gkhw.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.sdk.widgets.BaseListPop;
import com.gk.app.gkhw.R;
import com.gk.app.testing.AppScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;

/**
 * The meeting module's calendar home (route /gkhw/main) and its notice editor, whose draft outlives the screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkhwMainScreensTest {

    /**
     * Looks only at the direct children of the content frame and returns the first BaseListPop
     * found there, or null when the menu was never attached.
     */
    private static BaseListPop listPop(ViewGroup content) {
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof BaseListPop) return (BaseListPop) content.getChildAt(i);
        }
        return null;
    }

    @Test
    public void theCalendarHomeOffersItsMenuAndTheScanner() throws InterruptedException {
        Application app = AppScreens.app();
        // skipGreen starts the route asynchronously, and awaitStarted blocks until the router's
        // intent is started; that intent is what builds the home screen.
        SkipRouterUtil.skipGreen("/gkhw/main", new Bundle());
        GkhwMainActivity home = AppScreens.open(GkhwMainActivity.class, RouterTestSupport.awaitStarted(app));

        home.findViewById(R.id.iv_add).performClick();
        BaseListPop pop = listPop(home.findViewById(android.R.id.content));
        assertNotNull("no menu shown", pop);
        RecyclerView entries = pop.findViewById(R.id.list_pop_recycleView);
        // The menu holds exactly two entries; the guide entry checked below is the one at position
        // 1.
        assertEquals(2, entries.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows, and findViewByPosition
        // would return null. An exact 600 by 600 box leaves room for both rows.
        entries.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        entries.layout(0, 0, 600, 600);
        assertEquals("会务指南", ((TextView) entries.getLayoutManager().findViewByPosition(1).findViewById(R.id.tv_title)).getText().toString());
        entries.getLayoutManager().findViewByPosition(1).performClick();
        // The guide entry only toasts here; toastShown is shared with the case-screen tests.
        assertTrue(toastShown("操作指南"));

        home.findViewById(R.id.iv_scan).performClick();
        // The scanner is started straight from the home activity rather than through the router,
        // so the shadow's next started intent holds it at once.
        Intent scan = shadowOf(home).getNextStartedActivity();
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
    }

    @Test
    public void theNoticeEditorRestoresItsDraftAndWantsContentToPublish() {
        Application app = AppScreens.app();
        // The draft must be stored before the editor is built, because the screen reads it while
        // it is being created; it lives in the "gkfwtc_gkhw" store under "gkhw_notice".
        MmkvUtil.putString("gkfwtc_gkhw", "gkhw_notice", "明早九点开会");
        Intent intent = new Intent(app, GkhwNoticeActivity.class).putExtra(GkhwNoticeActivity.KEY_MEETING_ID, "m-1");
        GkhwNoticeActivity notice = Robolectric.buildActivity(GkhwNoticeActivity.class, intent).setup().get();
        assertEquals("明早九点开会", ((TextView) notice.findViewById(R.id.et_notice)).getText().toString());
        // The counter is the draft's length over the 500 limit: the stored draft has 6 characters,
        // so it reads "6/500".
        assertEquals("6/500", ((TextView) notice.findViewById(R.id.tv_count)).getText().toString());
        assertEquals(notice.getString(R.string.gkhw_meeting_notice_edit), ((TextView) notice.findViewById(R.id.tv_publish)).getText().toString());

        ((TextView) notice.findViewById(R.id.et_notice)).setText("  ");
        notice.findViewById(R.id.tv_publish).performClick();
        assertTrue(toastShown("会议内容不能为空"));
        notice.findViewById(R.id.iv_close).performClick(); // the emptied draft is kept as it is
        assertTrue(notice.isFinishing());
        // The "x" default would come back if the key were missing; getting the empty string shows
        // that close saved the two-space draft trimmed.
        assertEquals("", MmkvUtil.getString("gkfwtc_gkhw", "gkhw_notice", "x"));
    }
}
