/*
 * Opens the lawyer's own pages through two router entries. green calls skipGreen and reads the
 * started intent at once with nextStarted. route calls skip and waits with awaitStarted, hence its
 * InterruptedException. Both check the target class before building the screen with setup(). The
 * tests cover an edit-mode visibility switch, guards that toast or finish on missing data, the
 * profile's hand-off to the edit form, and the video screen refusing to run without an IM
 * connection.
 */
package com.gk.app.srls.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsSystemMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The lawyer's own pages from the lawyer home page's menu and order pages: materials, firm, profile, orders, rich text, video. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsLawyerScreensTest {

    private Application app;

    @Before
    public void setUp() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
        app = RouterTestSupport.currentApplication();
    }

    private <T extends Activity> T green(Class<T> screen, String path, Bundle extras) {
        SkipRouterUtil.skipGreen(path, extras);
        // nextStarted does not wait, so skipGreen must have started the activity by the time it
        // returns.
        Intent intent = RouterTestSupport.nextStarted(app);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private <T extends Activity> T route(Class<T> screen, String path, Bundle extras) throws InterruptedException {
        SkipRouterUtil.INSTANCE.skip(path, extras, null, null);
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    @Test
    public void personalMaterialsOpenForEditing() {
        Bundle extras = new Bundle();
        // flag 0 must open the materials for editing: the bj control shows and ll_bjsc stays
        // hidden.
        extras.putInt("flag", 0);
        SrlsDataBaseActivity screen = green(SrlsDataBaseActivity.class, "/srls/data_base", extras);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.bj).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_bjsc).getVisibility());
    }

    @Test
    public void firmPageSharesOnlyOnceItsDataIsThere() {
        Bundle extras = new Bundle();
        extras.putString("uid", "firm-1");
        SrlsLawOfficeDetailsActivity screen = green(SrlsLawOfficeDetailsActivity.class, "/srls/law/office/with/detail", extras);
        // Sharing before the firm's data has loaded must give the share-data toast. The close
        // image still finishes the page.
        screen.findViewById(R.id.srls_share_image).performClick();
        assertTrue(toastShown("分享数据异常！"));
        screen.findViewById(R.id.srls_close_image).performClick();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void lawyerProfileOpensAndEditsTheLawyer() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("lsUid", "lawyer-1");
        SrlsMyLsInformationDeatilActivity screen = route(SrlsMyLsInformationDeatilActivity.class, "/srls/user_my_ls_deatil", extras);
        assertFalse(screen.isFinishing());

        // editing: the lawyer's own details, names and numbers locked, no overdue notice before anything loaded
        screen.realEdit();
        // The edit form is started for a result and must receive the profile's lawyer id under
        // lawyerUid.
        Intent edit = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals("lawyer-1", edit.getStringExtra("lawyerUid"));
        SrlsEditDataActivity form = Robolectric.buildActivity(SrlsEditDataActivity.class, edit).setup().get();
        assertEquals(form.getString(R.string.srls_mine_information), form.getTitleCenterTextView().getText().toString());
        // Nothing has loaded yet, so the overdue notice stays hidden. The name field is not
        // focusable, which keeps it locked.
        assertEquals(View.GONE, form.findViewById(R.id.con_overdue_editData).getVisibility());
        assertFalse(form.findViewById(R.id.edit_name).isFocusable());
    }

    @Test
    public void orderDetailOpensUnderItsTitle() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("uid", "order-1");
        extras.putInt("type", 0);
        SrlsOrderDetail1Activity screen = route(SrlsOrderDetail1Activity.class, "/srls/order_detail", extras);
        // The page opens under the srls_order_detail title for the given order.
        assertEquals(screen.getString(R.string.srls_order_detail), screen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void meetingDetailOpensForTheApplication() throws InterruptedException {
        Bundle extras = new Bundle();
        extras.putString("APPLY_FOR_ID", "apply-1");
        SrlsMeetingDetailActivity screen = route(SrlsMeetingDetailActivity.class, "/srls/meeting/with/detail", extras);
        // The application's id goes under the APPLY_FOR_ID key, and the screen titles itself
        // srls_main_pop_meet_mine1.
        assertEquals(screen.getString(R.string.srls_main_pop_meet_mine1), screen.getTitleCenterTextView().getText().toString());
    }

    @Test
    public void introductionEditorNeedsItsKind() throws InterruptedException {
        Bundle extras = new Bundle();
        // type 1 with an empty uid is enough to open the editor with its save action. With no
        // extras at all, the editor finishes during setup.
        extras.putInt("type", 1);
        extras.putString("uid", "");
        SrlsDescRichActivity editor = route(SrlsDescRichActivity.class, "/srls/decs_rich", extras);
        assertFalse(editor.isFinishing());
        assertEquals("保存", editor.getTitleRightTextView().getText().toString());

        SrlsDescRichActivity none = route(SrlsDescRichActivity.class, "/srls/decs_rich", new Bundle());
        assertTrue(none.isFinishing());
    }

    @Test
    public void videoConsultationNeedsTheChatConnection() {
        io.rong.imlib.RongIMClient.getInstance().logout(); // the in-process IM client outlives a test: another may have left it connected
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrlsSystemMessage order = new SrlsSystemMessage();
        // The order is an empty bean. With the IM client logged out, the screen must show the
        // server-error toast and finish.
        SrlsVideoMeetingActivity.Companion.startLaunch(host, "client-1", true, order);
        SrlsVideoMeetingActivity screen = Robolectric.buildActivity(SrlsVideoMeetingActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertTrue(toastShown("服务器异常，请重新登录"));
        assertTrue(screen.isFinishing());
    }
}
