/*
 * Reaches a colleague's settings the way the app does. It opens u2's UserDetailActivity, presses
 * its options button and builds SetUserProfileActivity from the intent that started. setUp answers
 * both u2 lookups and signs in u1. Each test registers its own answer or failure for the settings
 * request under test before opening. The alias test then feeds the alias screen's result back into
 * the settings by hand and reads what back returns.
 */
package cn.rongcloud.rce.kit.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ClearWriteEditText;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A colleague's settings (alias, star mark, friendship), opened from the options button of his detail page, and the
 * alias screen they lead to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class SetUserProfileActivityTest {
    private final RceTestServer server = new RceTestServer();

    @Before
    public void setUp() {
        server.start();
        String staff = "{\"id\":\"u2\",\"name\":\"李四\",\"mobile\":\"13800000002\",\"user_type\":0,\"version\":1}";
        // answer returns the server, so the same staff record is served for both the batch lookup
        // and the single /staffs/u2 lookup.
        server.answer("/staffs/batch", "{\"staffInfoList\":[" + staff + "]}").answer("/staffs/u2", staff);
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Opens u2's detail page as a name in a message does, then its options. */
    private SetUserProfileActivity openSettings() {
        Intent userIntent = new Intent(RuntimeEnvironment.getApplication(), UserDetailActivity.class);
        userIntent.putExtra(Const.USER_ID, "u2");
        UserDetailActivity user = Robolectric.buildActivity(UserDetailActivity.class, userIntent).setup().get();
        // The detail page's content is added as a fragment after loading, so the options button is
        // pressed only once a fragment is present.
        RceTestServer.await(() -> !user.getSupportFragmentManager().getFragments().isEmpty());
        RceTestServer.await(() -> true);
        user.findViewById(R.id.imgbtn_nav_option).performClick();
        Intent intent = shadowOf(user).getNextStartedActivity();
        // The settings screen is started by action name rather than by component.
        assertEquals("cn.rongcloud.rce.kit.ui.setting.SetUserProfileActivity", intent.getAction());
        assertEquals("u2", intent.getStringExtra(Const.USER_ID));
        SetUserProfileActivity settings = Robolectric.buildActivity(SetUserProfileActivity.class, intent).setup().get();
        RceTestServer.await(() -> true);
        return settings;
    }

    @Test
    public void anAliasSavedOnTheAliasScreenShowsInTheSettings() {
        // The alias PUT is answered with an empty object, so the save succeeds.
        server.answer("/userrelation/alias/u2", "{}");
        SetUserProfileActivity settings = openSettings();
        settings.findViewById(R.id.liv_alias_name).performClick();
        Intent intent = shadowOf(settings).getNextStartedActivity();
        SetAliasActivity alias = Robolectric.buildActivity(SetAliasActivity.class, intent).setup().get();
        ((ClearWriteEditText) alias.findViewById(R.id.setAlias)).setText("老李");
        // The nav option button saves the alias; the screen finishes only after the PUT is
        // answered.
        alias.findViewById(R.id.tv_custom_nav_option).performClick();
        RceTestServer.await(alias::isFinishing);
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("PUT") && r.getPath().equals("/userrelation/alias/u2")));

        // Robolectric does not pass one built activity's result to another, so the alias screen's
        // result is delivered by hand, together with the request intent.
        shadowOf(settings).receiveResult(intent, Activity.RESULT_OK, shadowOf(alias).getResultIntent());
        assertEquals("老李", ((ListItemTextView) settings.findViewById(R.id.liv_alias_name)).getDetail());
        // Going back hands the alias to the detail page.
        settings.onBackPressed();
        // Back from the settings returns the alias under Const.ALIAS.
        assertEquals("老李", shadowOf(settings).getResultIntent().getStringExtra(Const.ALIAS));
    }

    @Test
    public void aStarMarkTheServerRefusesIsTurnedOffAgain() {
        // The star contact request fails with code 10500, so turning the mark on should be rolled
        // back.
        server.fail("/userrelation/starcontacts", 10500, "error");
        SetUserProfileActivity settings = openSettings();
        ListItemSwitchButton mark = settings.findViewById(R.id.lisBtn_mark);
        mark.setChecked(true);
        // The test waits for both the POST and the switch turning off, so it cannot pass before
        // the switch has reacted to the failure.
        RceTestServer.await(() -> !mark.isChecked() && server.requests.stream().anyMatch(r -> r.getMethod().equals("POST") && r.getPath().equals("/userrelation/starcontacts")));
        assertFalse(mark.isChecked());
        assertTrue(server.requests.stream().anyMatch(r -> r.getMethod().equals("POST") && r.getPath().equals("/userrelation/starcontacts")));
    }

    @Test
    public void aColleagueWhoIsNoFriendCanBeAddedButNotDeleted() {
        SetUserProfileActivity settings = openSettings();
        RceTestServer.await(() -> settings.findViewById(R.id.btn_delete_friend).getVisibility() == View.GONE); // friendship is looked up on the work thread
        // u2 is not a friend, so only the add friend row is shown.
        assertEquals(View.VISIBLE, settings.findViewById(R.id.liv_add_friend).getVisibility());
        assertEquals(View.GONE, settings.findViewById(R.id.btn_delete_friend).getVisibility());
    }
}
