/*
 * Tests the family registration status screen, opened through the same ARouter green-channel route
 * the registration form uses. The before hook starts the prison module and routes
 * "/prison/family_status" with a phone_status extra. It then waits for the started intent through
 * RouterTestSupport and builds the screen from that intent. Each test then calls setStatus with a
 * status and checks the status line, the switch-account button and, for pending, the stored
 * status.
 */
package com.wellenor.prison.ui.activity;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.wellenor.prison.R;
import com.wellenor.prison.base.PrisonReleaseApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (router, MMKV) until GkfwtcApplication compiles
public class FamilyRegisterStatusActivityTest {

    /**
     * Built anew in open before each test, so no two tests share a screen.
     */
    private FamilyRegisterStatusActivity screen;

    /** Opened as the registration form does after a commit: green-channel route "/prison/family_status". */
    @Before
    public void open() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        PrisonReleaseApplication prison = new PrisonReleaseApplication();
        prison.setApplication(app);
        prison.onCreate();
        Bundle bundle = new Bundle();
        // Each test then sets its own status with setStatus, so this value only matters while the
        // screen is being created.
        bundle.putString("phone_status", "PASSED");
        // The form calls SkipRouterUtil.skipGreen; ARouter keeps the context of its first start (an
        // earlier test's application), so the same green-channel route is taken here with this one named.
        ARouter.getInstance().build("/prison/family_status").with(bundle).greenChannel().navigation(app);
        // awaitStarted waits for the activity started on the application, which is why open
        // declares InterruptedException; a null result means the route started nothing.
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertNotNull("the route opened nothing", intent);
        screen = Robolectric.buildActivity(FamilyRegisterStatusActivity.class, intent).setup().get();
    }

    private String text(int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void aPendingApplicationWaitsAndIsRemembered() {
        assertEquals(screen.getString(R.string.prison_family_register_title), screen.getTitleCenterTextView().getText().toString());
        // Besides the text, setStatus with pending writes "PENDING" under prisoner_phone_status in
        // the gkfwtc_prison MMKV store, read back below with an empty default.
        screen.setStatus(FamilyRegisterStatusActivity.STATUS_PENDING);
        assertEquals("您提交的认证申请正在审核,请耐心等待", text(R.id.tv_bind_status));
        assertEquals(View.GONE, screen.findViewById(R.id.tv_switch_account).getVisibility());
        assertEquals("PENDING", MmkvUtil.getString("gkfwtc_prison", "prisoner_phone_status", ""));
    }

    @Test
    public void aWithdrawnApplicationLeadsBackToTheRegistrationForm() {
        // A withdrawn application shows the re-authorise button; clicking it starts the
        // registration form and finishes this screen.
        screen.setStatus(FamilyRegisterStatusActivity.STATUS_WITHDRAW);
        assertEquals("您提交的认证申请已被撤回,请重新认证", text(R.id.tv_bind_status));
        assertEquals(screen.getString(R.string.re_authorization), text(R.id.tv_switch_account));

        screen.findViewById(R.id.tv_switch_account).performClick();
        assertEquals(FamilyRegisterActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anUnknownStatusCountsAsNotAuthenticated() {
        // A status the screen does not know gets the not-authenticated text and a visible
        // authorise-now button.
        screen.setStatus("SOMETHING_NEW");
        assertEquals(screen.getString(R.string.had_no_authorized), text(R.id.tv_bind_status));
        assertEquals(screen.getString(R.string.authorization_right_now), text(R.id.tv_switch_account));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_switch_account).getVisibility());
    }
}
