/*
 * Exercises the institution screens: the list and its path to the creation form, the details page
 * as the audit state changes, the success page, and the admin check on the member list.
 * Route-opened screens come through openRoute, shared from the account tests. Screens with a
 * Companion launch are started from a bare host, and the intent it records is then built into an
 * activity. The details test skips the network by handing parsed beans straight to setData, so
 * each audit state can be checked on the same screen one after another.
 */
package com.gk.app.mine.ui.activity;

import static com.gk.app.mine.ui.activity.MineAccountScreensTest.openRoute;
import static com.gk.app.mine.ui.activity.MineWalletScreensTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.gk.app.mine.R;
import com.gk.app.mine.bean.MineInstitutionData;
import com.google.gson.Gson;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Institutions: the list, creating one, an institution's details by its audit state, the members. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class MineInstitutionScreensTest {

    /**
     * The utilcode library needs the application before any screen uses its helpers, so it is
     * initialised before each test.
     */
    @Before
    public void startUtilcode() {
        com.blankj.utilcode.util.Utils.init(RuntimeEnvironment.getApplication());
    }

    @Test
    public void listLeadsToCreatingAnInstitution() {
        // Opened through the router path with no extras, as the app's own navigation would open
        // it.
        MineInstitutionListActivity list = openRoute(MineInstitutionListActivity.class, "/mine/institution/list", null);
        assertEquals("我的机构", list.getTitleCenterTextView().getText().toString());
        // The list's title bar has no right-hand action, so the right text view stays hidden.
        assertEquals(View.GONE, list.getTitleRightTextView().getVisibility());
        list.findViewById(R.id.tv_go_create_institution).performClick();
        Intent create = shadowOf(list).getNextStartedActivity();
        assertEquals(MineInstitutionEnterActivity.class.getName(), create.getComponent().getClassName());
        // The create button starts the entry form with isCreate true; the same form is then built
        // from that exact intent.
        assertTrue(create.getBooleanExtra("isCreate", false));

        MineInstitutionEnterActivity form = Robolectric.buildActivity(MineInstitutionEnterActivity.class, create).setup().get();
        assertEquals("机构认证", form.getTitleCenterTextView().getText().toString());
        // On an empty form the submit button starts unselected.
        assertFalse(form.findViewById(R.id.tv_submit).isSelected());
    }

    @Test
    public void detailsShowARefusalWithItsReason() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens details for id "ins-1" with mode 1, started for a result, so the for-result start
        // is read next.
        MineInstitutionDetailsActivity.Companion.launch(host, "ins-1", 1);
        MineInstitutionDetailsActivity screen = Robolectric.buildActivity(MineInstitutionDetailsActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent).setup().get();
        // auditStatus "2" with a reason: the page should show the refused label, the reason row
        // and the edit action.
        MineInstitutionData refused = new Gson().fromJson("{\"id\":\"ins-1\",\"name\":\"阳光社\",\"type\":\"社会团体\","
                + "\"address\":\"北京市\",\"auditStatus\":\"2\",\"reason\":\"材料不全\",\"licenseImg\":\"\",\"licenseNo\":\"L1\","
                + "\"phone\":\"\",\"realName\":\"\"}", MineInstitutionData.class);
        // setData is called directly with a Gson-built bean, so no request is needed to reach each
        // state.
        screen.setData(refused);
        assertEquals("阳光社", text(screen, R.id.title_tv));
        assertEquals("已拒绝", text(screen, R.id.status_tv));
        assertEquals("材料不全", text(screen, R.id.rejectReasonTv));
        assertEquals(screen.getString(R.string.mine_institution_code), text(screen, R.id.tv_zzh));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.edit_tv).getVisibility());

        // auditStatus "0" is the in-review state; here the edit action and the reason row must
        // both be hidden.
        MineInstitutionData auditing = new Gson().fromJson("{\"id\":\"ins-1\",\"name\":\"阳光社\",\"type\":\"企业\","
                + "\"auditStatus\":\"0\",\"reason\":\"\",\"licenseImg\":\"\",\"licenseNo\":\"\",\"phone\":\"\",\"realName\":\"\"}",
                MineInstitutionData.class);
        screen.setData(auditing);
        assertEquals("审核中", text(screen, R.id.status_tv));
        assertEquals(View.GONE, screen.findViewById(R.id.edit_tv).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.rejectReason_ll).getVisibility());
    }

    @Test
    public void successPageOpensWithoutExtras() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The success page takes no extras, so a launch with only the host is enough for it to
        // stay open.
        MineInstitutionSuccessActivity.Companion.launch(host);
        MineInstitutionSuccessActivity screen = Robolectric.buildActivity(MineInstitutionSuccessActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        assertFalse(screen.isFinishing());
        assertEquals(View.VISIBLE, screen.getTitleCenterTextView().getRootView().getVisibility());
    }

    @Test
    public void onlyAnAdminMayAddMembers() {
        // The admin flag is read from MMKV under the "gkfwtc" store when the page opens, so it is
        // set before each open.
        MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", false);
        MineInstitutionalMemberActivity screen = openRoute(MineInstitutionalMemberActivity.class, "/mine/institution/member/list", null);
        assertEquals(View.GONE, screen.findViewById(R.id.img_add_member).getVisibility());

        MmkvUtil.putBoolean("gkfwtc", "user_ins_admin", true);
        // A second instance is opened after the flag is flipped, because the first already read
        // the old value.
        MineInstitutionalMemberActivity admin = openRoute(MineInstitutionalMemberActivity.class, "/mine/institution/member/list", null);
        assertEquals(View.VISIBLE, admin.findViewById(R.id.img_add_member).getVisibility());
    }
}
