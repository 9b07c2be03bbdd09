/*
 * Robolectric tests of the meeting (gkhw) screens, each opened with the extras or route its real
 * caller uses. Together they cover the code list, write-off, sign-in pass, sign-up and trip
 * screens, people management and its three detail routes, the staff editor's result, the search
 * home, the audit badge and the scan round trip. setUp stores a chat-kit feature config in default
 * preferences before each test. Routed starts run off the test thread, so
 * RouterTestSupport.awaitStarted waits for each intent, and RouterTestSupport.currentApplication
 * supplies the app that the waits and intents use.
 */
package com.gk.app.gkhw.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.gkhw.R;
import com.gk.app.gkhw.bean.GkhwAdmissionCountBean;
import com.gk.app.gkhw.bean.GkhwManagerBean;

import cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;


/** The meeting (gkhw) screens, opened with the extras their callers (meeting detail, routes, QR results) pass. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GkhwMeetingScreensTest {

    /**
     * The application that the intents, the preferences and the router waits all share; it is
     * reset in setUp for each test.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RouterTestSupport.currentApplication();
        // The codes are drawn on the chat kit's share address, which comes with its feature config.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}")
                .commit();
        // init reads the SERVER_CONFIG entry written just above, so the commit has to finish
        // first; commit is synchronous, unlike apply.
        FeatureConfigManager.init(app, null, null);
    }

    /**
     * putExtras copies every extra of the given intent into a new intent aimed at the type; the
     * screen is then set up through resume and returned.
     */
    private <T extends Activity> T open(Class<T> type, Intent extras) {
        return Robolectric.buildActivity(type, new Intent(app, type).putExtras(extras)).setup().get();
    }

    /**
     * A cast helper: it throws ClassCastException if the id is not a TextView.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCodeScreenListsTheJoinCodeAndOnlyTheCodesTheMeetingHasSwitchedOn() {
        // As the meeting detail's "check code" entry starts it: sign code on, entrance and food codes on here.
        Intent extras = new Intent().putExtra("conventionInfoId", "m-1").putExtra("conventionInfoName", "年会")
                .putExtra("signCodeShow", true).putExtra("entranceCodeShow", true).putExtra("foodCodeShow", true)
                .putExtra("dataCodeShow", false).putExtra("liveCodeShow", false);
        GkhwMyMettingOrcodeActivity codes = open(GkhwMyMettingOrcodeActivity.class, extras);
        // The count is one join code plus the sign code plus the two codes switched on here: 1 + 1
        // + 2 = 4. The data and live flags are false, so those codes add nothing.
        assertEquals(4, ((RecyclerView) codes.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        GkhwMyMettingOrcodeActivity joinAndSign = open(GkhwMyMettingOrcodeActivity.class,
                new Intent().putExtra("conventionInfoId", "m-1").putExtra("conventionInfoName", "年会"));
        // With none of the flags passed, only the join and sign codes are listed, 2 rows.
        assertEquals(2, ((RecyclerView) joinAndSign.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theWriteOffScreenNeedsTheSignedInPhone() throws Exception {
        // No signed-in phone is stored in this test, so the screen goes to its empty layout with
        // the data-error text rather than loading write-off data.
        Intent extras = new Intent().putExtra("targetId", "m-1-3-");
        GkhwWriteOffMainActivity noPhone = open(GkhwWriteOffMainActivity.class, extras);
        assertEquals(View.VISIBLE, noPhone.findViewById(R.id.layout_empty).getVisibility());
        assertEquals("数据异常", text(noPhone, R.id.tv_desc));
    }

    @Test
    public void aSignInQrCodeShowsTheSignInPassForTheSignedInUserWithoutARequest() {
        // The nickname goes into the "gkfwtc" store under "user_nick_name" before the screen is
        // built, because the pass shows it without making any request.
        MmkvUtil.putString("gkfwtc", "user_nick_name", "李雷");
        // QRCodeResultManager routes "/gkhw/traffic_code" with the code's target id: meeting 12, type 3 (sign-in).
        ActivityController<GkhwTrafficCodeActivity> controller = Robolectric.buildActivity(GkhwTrafficCodeActivity.class,
                new Intent(app, GkhwTrafficCodeActivity.class).putExtra("targetId", "12-3")).setup();
        GkhwTrafficCodeActivity pass = controller.get();
        // Type 3 in the "12-3" target id is what gives the sign-in title.
        assertEquals("签到", text(pass, R.id.tv_title));
        assertEquals(View.VISIBLE, pass.findViewById(R.id.ll_detail).getVisibility());
        assertEquals("李雷", text(pass, R.id.tv_traffic_name));
        // Runs the rest of the lifecycle so the screen is torn down inside the test.
        controller.pause().stop().destroy();
    }

    @Test
    public void theSignUpAndTripScreensShowTheirEmptyViewWhenTheMeetingCannotBeLoaded() throws Exception {
        Intent extras = new Intent().putExtra("conventionId", "m-1");
        GkhwSignUpActivity signUp = open(GkhwSignUpActivity.class, extras);
        // await keeps polling until the failed load has hidden the container; the assert after it
        // reports the state if the wait ran out.
        await(() -> signUp.findViewById(R.id.ns_container).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, signUp.findViewById(R.id.ns_container).getVisibility());

        GkhwTripDetailActivity trip = open(GkhwTripDetailActivity.class, extras);
        await(() -> trip.findViewById(R.id.layout_detail).getVisibility() == View.INVISIBLE);
        assertEquals(View.INVISIBLE, trip.findViewById(R.id.layout_detail).getVisibility());
    }

    @Test
    public void peopleManagementHidesAddingForAFinishedMeetingAndOpensTheSignInAdmissionAndEntranceDetails() throws Exception {
        // The finished status text hides the add-staff entry, and "entrance" set to "1" makes the
        // entrance row visible.
        Intent extras = new Intent().putExtra("conventionInfoId", "m-9").putExtra("meetingStatusDesc", "已完成")
                .putExtra("entrance", "1");
        GkhwPeopleManagementActivity people = open(GkhwPeopleManagementActivity.class, extras);
        assertEquals(View.GONE, people.findViewById(R.id.tv_add_conference_staff).getVisibility());
        assertEquals(View.VISIBLE, people.findViewById(R.id.rl_entrance).getVisibility());

        // Each row starts a router route. awaitStarted returns the next started intent, and the
        // sign-in route passes the meeting id as "CONVENTION_ID".
        people.findViewById(R.id.rl_sign_in).performClick();
        Intent sign = RouterTestSupport.awaitStarted(app);
        assertEquals(GkhwSignDetailActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("m-9", sign.getStringExtra("CONVENTION_ID"));
        // Building each detail screen from the routed intent shows that the intent alone carries
        // enough to open it with its title.
        GkhwSignDetailActivity signDetail = Robolectric.buildActivity(GkhwSignDetailActivity.class, sign).setup().get();
        assertEquals("签到详情", text(signDetail, R.id.tv_title));

        people.findViewById(R.id.rl_initiation).performClick();
        Intent audit = RouterTestSupport.awaitStarted(app);
        assertEquals(GkhwAuditDetailActivity.class.getName(), audit.getComponent().getClassName());
        GkhwAuditDetailActivity auditDetail = Robolectric.buildActivity(GkhwAuditDetailActivity.class, audit).setup().get();
        assertEquals("报名审核", text(auditDetail, R.id.tv_title));

        people.findViewById(R.id.rl_entrance).performClick();
        Intent entrance = RouterTestSupport.awaitStarted(app);
        assertEquals(GkhwEntranceDetailActivity.class.getName(), entrance.getComponent().getClassName());
        GkhwEntranceDetailActivity entranceDetail = Robolectric.buildActivity(GkhwEntranceDetailActivity.class, entrance).setup().get();
        assertEquals("入场详情", text(entranceDetail, R.id.tv_title));
    }

    @Test
    public void aNewStaffMemberIsReturnedWithItsEditedNameAndJobButNotWithoutAJob() {
        // A bare host activity, so the startActivityForResult made by launchForResult can be read
        // back from its shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GkhwPeopleEditActivity.Companion.launchForResult(host,
                new GkhwManagerBean("张三", "13900000000", "gk-1", "", "rce-1", "id-1"), true);
        Intent intent = shadowOf(host).getNextStartedActivityForResult().intent;
        // The editor fills the phone and name fields from the bean that launchForResult put into
        // the intent.
        GkhwPeopleEditActivity edit = Robolectric.buildActivity(GkhwPeopleEditActivity.class, intent).setup().get();
        assertEquals("13900000000", text(edit, R.id.tv_phone));
        assertEquals("张三", text(edit, R.id.et_name));

        // Saving with an empty job toasts and keeps the editor open.
        edit.findViewById(R.id.btn_save).performClick();
        assertEquals("职务不能为空", RouterTestSupport.latestToast());
        assertEquals(false, edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_job)).setText("接待");
        edit.findViewById(R.id.btn_save).performClick();
        assertTrue(edit.isFinishing());
        // On a save with a job, the result intent carries the edited bean under "key_manager"; the
        // new position is set and the rce id passed in is kept.
        GkhwManagerBean result = (GkhwManagerBean) shadowOf(edit).getResultIntent().getSerializableExtra("key_manager");
        assertEquals("接待", result.getPosition());
        assertEquals("rce-1", result.getRceId());
    }

    @Test
    public void theMeetingSearchHomeOffersScanAndAddAndDescribesTheService() {
        // With no extras the search home still shows its scan and add buttons and the description
        // text.
        GkhwMyMettingSearchActivity search = open(GkhwMyMettingSearchActivity.class, new Intent());
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_scan).getVisibility());
        assertEquals(View.VISIBLE, search.findViewById(R.id.iv_add).getVisibility());
        assertTrue(text(search, R.id.desc).startsWith("无人值守接待"));
    }

    @Test
    public void aMeetingOpenedFromItsQrCodeBadgesTheApplicationsWaitingForAudit() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString("targetId", "m-5"); // as the scan of a meeting's join code routes it
        // The route is started with only the bundle, and the target id must come through unchanged
        // on the started intent.
        SkipRouterUtil.skip("/gkhw/meeting_detail", bundle);
        Intent intent = RouterTestSupport.awaitStarted(app);
        assertEquals("m-5", intent.getStringExtra("targetId"));
        GkhwMeetingDetailActivity detail = Robolectric.buildActivity(GkhwMeetingDetailActivity.class, intent).setup().get();

        // The third count, 3, is shown as the audit badge; a third count of 0 takes the badge away
        // with GONE.
        detail.countData(new GkhwAdmissionCountBean(1, 0, 3));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.audit_tv).getVisibility());
        assertEquals("3", text(detail, R.id.audit_tv));
        detail.countData(new GkhwAdmissionCountBean(1, 0, 0));
        assertEquals(View.GONE, detail.findViewById(R.id.audit_tv).getVisibility());
    }

    @Test
    public void theDetailsScanOpensTheScannerWhoseSignInCodeLeadsBackToTheMeetingToSignIn() throws Exception {
        // The shadow application then reports these permissions as granted to every permission
        // check.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle bundle = new Bundle();
        bundle.putString("targetId", "m-5");
        GkhwMeetingDetailActivity detail = open(GkhwMeetingDetailActivity.class, new Intent().putExtras(bundle));
        detail.findViewById(R.id.iv_scan).performClick(); // route /gkhw/scan
        Intent scan = RouterTestSupport.awaitStarted(app);
        assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());

        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan).setup().get();
        // Builds a code string of the off-site sign-in type carrying "type_sign42". handleQrCode
        // parses it with the scanner as context and routes back to meeting detail, passing that
        // payload as "targetId".
        String code = QRCodeManager.INSTANCE.generateQRCodeString(
                QRCodeManager.QRCodeType.MODULE_GKHW_OFF_SIGN_IN, "type_sign42", false);
        QRCodeResultManager.INSTANCE.handleQrCode(scanner, code, false);
        Intent back = RouterTestSupport.awaitStarted(app);
        assertEquals(GkhwMeetingDetailActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("type_sign42", back.getStringExtra("targetId"));
    }
}
