/*
 * Drives the visitor's own profile screen against the test server. setUp starts the server and
 * signs in visitor v1. The test then builds the activity, reads the name and phone rows inside its
 * detail block, and clicks each of them. The server is started before each test and shut down
 * after it, so every run begins from a fresh sign-in.
 */
package cn.rongcloud.rce.kit.ui.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemTextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * A visitor's own profile (what the kit's Me tab opens for a visitor; that tab is not on the main screen): his
 * name and phone, a name he cannot change, and the phone copied from its row.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SetMyVisitorProfileActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        // The name and phone given here are the exact values the name and phone rows must show in
        // the test below.
        server.signIn("v1", "访客甲", "13900000001", 1);
        // Called only for its effect; the returned application is not used.
        RouterTestSupport.currentApplication();
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void aVisitorSeesHisNameAndPhoneCannotRenameHimselfAndCopiesHisPhone() {
        // setup() takes the activity through create, start and resume, so the layout is inflated
        // before the lookups below.
        SetMyVisitorProfileActivity profile = Robolectric.buildActivity(SetMyVisitorProfileActivity.class).setup().get();
        // The rows are looked up inside ll_detail_info rather than the whole window, so only that
        // block's rows can match.
        View detail = profile.findViewById(R.id.ll_detail_info);
        ListItemTextView name = detail.findViewById(R.id.liv_name);
        ListItemTextView phone = detail.findViewById(R.id.liv_cellphone);
        assertEquals("访客甲", name.getDetail());
        assertEquals("13900000001", phone.getDetail());
        // The enterprise name row exists in the layout but is hidden for this visitor.
        assertEquals(View.GONE, detail.findViewById(R.id.liv_enterprise_name).getVisibility());

        name.performClick();
        // Clicking the name starts no activity, so there is no next started intent and the result
        // is null; this is how the test shows the name cannot be edited.
        assertNull(shadowOf(profile).getNextStartedActivity());

        phone.performClick();
        // The phone row's click opens a list dialog, and item 0 is the choice that copies; the
        // clipboard check below depends on that order.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        ClipboardManager clipboard = (ClipboardManager) profile.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copied text is read from the first item of the primary clip.
        assertEquals("13900000001", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
