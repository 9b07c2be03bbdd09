package com.dorvarex.lib.config.platform.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.android.arouter.core.LogisticsCenter;
import com.alibaba.android.arouter.exception.NoRouteFoundException;
import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AppRouteTableTest {

    /** Every route path the code navigates to (SkipRouterUtil, ARouter.build, ModuleSkipUtils, RouterUtils). */
    private static final String[] NAVIGATED = {
            "/account/detail",
            "/common_web/browser/main",
            "/gkdx/dxmb",
            "/gkdx/main",
            "/gkdx/mxp",
            "/gkdx/mxplist",
            "/gkdx/sms_detail",
            "/gkdx/sms_family_open",
            "/gkdx/sms_image_detail",
            "/gkdx/sms_submit",
            "/gkfwtc/about",
            "/gkfwtc/account/main",
            "/gkfwtc/app_store",
            "/gkfwtc/feedback",
            "/gkfwtc/feedback/content",
            "/gkfwtc/input/code",
            "/gkfwtc/input/phone",
            "/gkfwtc/input/phone_code",
            "/gkfwtc/input/pwd",
            "/gkfwtc/login",
            "/gkfwtc/login_intercept",
            "/gkfwtc/main/rce",
            "/gkfwtc/mainSearch",
            "/gkfwtc/other_personal_center",
            "/gkfwtc/pay_success",
            "/gkfwtc/personal_center/avater",
            "/gkfwtc/personal_center/personalise",
            "/gkfwtc/personal_center/personalise_more",
            "/gkfwtc/personal_center/personalise_more_sign",
            "/gkfwtc/personal_center/private_manager",
            "/gkfwtc/personal_center/private_manager_add_way",
            "/gkfwtc/personal_center/qr",
            "/gkfwtc/personal_center/set",
            "/gkfwtc/pin",
            "/gkfwtc/splash",
            "/gkfwtc/work_deatil",
            "/gkfwtc/work_deatil_list",
            "/gkhw/admission_detail",
            "/gkhw/consume_detail",
            "/gkhw/create_meeting",
            "/gkhw/entrance_detail",
            "/gkhw/meeting_detail",
            "/gkhw/meeting_people_management",
            "/gkhw/metting_search",
            "/gkhw/mycreate_metting",
            "/gkhw/scan",
            "/gkhw/sign_detail",
            "/gkhw/traffic_code",
            "/gkhy/main",
            "/gkhy/meeting_qr",
            "/gkrce/personal/main",
            "/gkrce/qrcode/scan",
            "/gkrce/qrcode/show",
            "/gkty/add_project_choose_identity",
            "/gkty/add_project_eidt_info",
            "/gkty/add_shop",
            "/gkty/agent_main",
            "/gkty/agent_share",
            "/gkty/agent_shop",
            "/gkty/audit",
            "/gkty/audit_list",
            "/gkty/black_white_list",
            "/gkty/card_list",
            "/gkty/community_select",
            "/gkty/contact",
            "/gkty/create_project",
            "/gkty/ctnode_list",
            "/gkty/enroll_info",
            "/gkty/file/helper/list",
            "/gkty/file_single/helper/list",
            "/gkty/main",
            "/gkty/node_list",
            "/gkty/opearation_area",
            "/gkty/opearation_detail",
            "/gkty/openfile",
            "/gkty/project_details",
            "/gkty/project_join_list",
            "/gkty/property",
            "/gkty/upload/works/file/helper",
            "/gyxx/main",
            "/live/edit/password",
            "/live/end",
            "/live/main",
            "/live/meeting",
            "/live/notice",
            "/live/notices",
            "/live/online",
            "/live/personal",
            "/live/previewset",
            "/live/push_stream",
            "/live/repaly",
            "/live/search",
            "/live/set",
            "/mine/authMain",
            "/mine/card/seach",
            "/mine/changePhone",
            "/mine/changePwd",
            "/mine/child_mode",
            "/mine/cleanStorage",
            "/mine/desc_rich",
            "/mine/e_card_list",
            "/mine/fundAccount",
            "/mine/institution/list",
            "/mine/institution/member/list",
            "/mine/logoff",
            "/mine/moduleLogin",
            "/mine/my_information/change",
            "/mine/nick",
            "/mine/order/with/detail",
            "/mine/order_list",
            "/mine/paper_card_add",
            "/mine/points/list",
            "/mine/sczp",
            "/mine/setPass",
            "/mine/shoucang",
            "/mine/ticket_add",
            "/mine/ticket_detail",
            "/mine/ticket_list",
            "/mine/time_setting",
            "/mine/versionLog",
            "/mine/web/electronic_card",
            "/mine/web/extension_share",
            "/mine/web/main",
            "/mine/writeMessage",
            "/nim/main",
            "/prison/bind",
            "/prison/doctor_main",
            "/prison/doctor_register",
            "/prison/family_phone_main",
            "/prison/family_register",
            "/prison/family_status",
            "/prison/fee",
            "/prison/kshj_main",
            "/prison/main",
            "/prison/register_update",
            "/prison/signature",
            "/sphjhz/main",
            "/sqjz/bind",
            "/sqjz/main",
            "/sqjz/notice",
            "/sqjz/register",
            "/srls/data_base",
            "/srls/decs_rich",
            "/srls/demo/detail",
            "/srls/enter_guide",
            "/srls/enter_one",
            "/srls/enter_three",
            "/srls/enter_two",
            "/srls/law/office/with/detail",
            "/srls/main",
            "/srls/make_metting",
            "/srls/meeting/with/detail",
            "/srls/meeting/with/list",
            "/srls/metting_success",
            "/srls/order_detail",
            "/srls/select_time",
            "/srls/submit_information",
            "/srls/user_consultation",
            "/srls/user_my_ls_deatil",
            "/srys/main",
            "/srys/user_my_doctor",
            "/srys/user_my_doctor_deatil",
            "/video/player_url",
            "/xcts/main",
            "/xmgl/project/detail",
            "/xmgl/project/list",
            "/xmgl/task/detail",
            "/ygjy/service",
            "/yqq/mail_list",
            "/yqq/main",
            "/yqq/module",
    };

    /** Routes whose target is not in the build yet or nowhere in the tree: one a line, to be emptied as they come in. */
    private static final Set<String> KNOWN_MISSING = new HashSet<>(Arrays.asList(
            "/account/detail", // MyBillActivity not in the build yet
            "/common_web/browser/main", // CommonBrowserActivity not in the build yet
            "/gkdx/dxmb", // SmsDxmbActivity not in the build yet
            "/gkdx/main", // SmsMainActivity not in the build yet
            "/gkdx/mxp", // SmsMxpActivity not in the build yet
            "/gkdx/mxplist", // SmsMxpListActivity not in the build yet
            "/gkdx/sms_detail", // SmsDetailActivity not in the build yet
            "/gkdx/sms_family_open", // SmsFamilyOpenActivity not in the build yet
            "/gkdx/sms_image_detail", // SmsImgDetailActivity not in the build yet
            "/gkdx/sms_submit", // SmsSubmitOrderActivity not in the build yet
            "/gkfwtc/login_intercept", // no screen in the tree (LoginInterceptContract has no view)
            "/gkfwtc/pin", // PinGeneralListActivity not in the build yet
            "/gkhw/admission_detail", // GkhwAuditDetailActivity not in the build yet
            "/gkhw/consume_detail", // GkhwWriteOffMainActivity not in the build yet
            "/gkhw/create_meeting", // GkhwCreateMeetingActivity not in the build yet
            "/gkhw/entrance_detail", // GkhwEntranceDetailActivity not in the build yet
            "/gkhw/meeting_detail", // GkhwMeetingDetailActivity not in the build yet
            "/gkhw/meeting_people_management", // GkhwPeopleManagementActivity not in the build yet
            "/gkhw/metting_search", // GkhwMyMettingSearchActivity not in the build yet
            "/gkhw/mycreate_metting", // GkhwMyCreateMettingActivity not in the build yet
            "/gkhw/scan", // no screen in the tree
            "/gkhw/sign_detail", // GkhwSignDetailActivity not in the build yet
            "/gkhw/traffic_code", // GkhwTrafficCodeActivity not in the build yet
            "/gkhy/main", // MainActivity not in the build yet
            "/gkhy/meeting_qr", // CallShareQrMeetingActivity not in the build yet
            "/gkrce/personal/main", // GkPersonalInfoActivity not in the build yet
            "/gkrce/qrcode/scan", // CaptureActivity not in the build yet
            "/gkty/add_project_choose_identity", // GktyChooseIdentityActivity not in the build yet
            "/gkty/add_project_eidt_info", // GktyJoinProjectActivity not in the build yet
            "/gkty/add_shop", // GktyAgentAddShopActivity not in the build yet
            "/gkty/agent_main", // GktyAgentMainActivity not in the build yet
            "/gkty/agent_share", // GktyAgentShareActivity not in the build yet
            "/gkty/agent_shop", // GktyAgentShopActivity not in the build yet
            "/gkty/audit", // GktyAuditActivity not in the build yet
            "/gkty/audit_list", // GktyAuditChangeActivity not in the build yet
            "/gkty/black_white_list", // GktyBlackWhiteListActivity not in the build yet
            "/gkty/card_list", // GktyCardListActivity not in the build yet
            "/gkty/community_select", // GktyAllProjectListActivity not in the build yet
            "/gkty/contact", // GktyContactActivity not in the build yet
            "/gkty/create_project", // GktyCreateProjectActivity not in the build yet
            "/gkty/ctnode_list", // GktyCtNodeListActivity not in the build yet
            "/gkty/enroll_info", // GktyEnrollInfoActivity not in the build yet
            "/gkty/file/helper/list", // GktyFileHelperActivity not in the build yet
            "/gkty/file_single/helper/list", // GktySingleFileHelperActivity not in the build yet
            "/gkty/main", // GktyProjectListActivity not in the build yet
            "/gkty/node_list", // GktyNodeListActivity not in the build yet
            "/gkty/opearation_area", // GktyOperationAreaActivity not in the build yet
            "/gkty/opearation_detail", // GktyOpeDetailActivity not in the build yet
            "/gkty/openfile", // no screen in the tree (nothing reads its "filePath1")
            "/gkty/project_details", // GktyProjectDetailsActivity not in the build yet
            "/gkty/project_join_list", // GktyProjectJoinActivity not in the build yet
            "/gkty/property", // GktyPropertyRichActivity not in the build yet
            "/gkty/upload/works/file/helper", // UploadWorksFileHelperActivity not in the build yet
            "/gyxx/main", // GyxxHomeActivity not in the build yet
            "/live/edit/password", // LiveEditPasswordActivity not in the build yet
            "/live/end", // LiveEndAcitivty not in the build yet
            "/live/main", // LiveMainActivity not in the build yet
            "/live/meeting", // LiveMeetingActivity not in the build yet
            "/live/notice", // LiveNoticeActivity not in the build yet
            "/live/notices", // LiveNoticesActivity not in the build yet
            "/live/online", // LiveOnLineActivity not in the build yet
            "/live/personal", // LivePersonalActivity not in the build yet
            "/live/previewset", // LivePreviewSetAcitivty not in the build yet
            "/live/push_stream", // PersonalLivePushActivity not in the build yet
            "/live/repaly", // LiveRepalyListActivity not in the build yet
            "/live/search", // LiveSearchActivity not in the build yet
            "/live/set", // LiveSetActivity not in the build yet
            "/mine/authMain", // MineAuthMainActivity not in the build yet
            "/mine/card/seach", // MineAllCardSearchActivity not in the build yet
            "/mine/changePhone", // MineChangePhoneActivity not in the build yet
            "/mine/changePwd", // MineResetPswTwoActivity not in the build yet
            "/mine/child_mode", // MineChildModeActivity not in the build yet
            "/mine/cleanStorage", // MineCleanStorageActivity not in the build yet
            "/mine/desc_rich", // MineDescRichActivity not in the build yet
            "/mine/e_card_list", // MineECardListActivity not in the build yet
            "/mine/fundAccount", // MineFundAccountActivity not in the build yet
            "/mine/institution/list", // MineInstitutionListActivity not in the build yet
            "/mine/institution/member/list", // MineInstitutionalMemberActivity not in the build yet
            "/mine/logoff", // MineLogoffActivity not in the build yet
            "/mine/moduleLogin", // MineModuleLoginActivity not in the build yet
            "/mine/my_information/change", // MineMyInformationChangeActivity not in the build yet
            "/mine/nick", // MineNameActivity not in the build yet
            "/mine/order/with/detail", // MineOrderDetailActivity not in the build yet
            "/mine/order_list", // MineOrderTabActivity not in the build yet
            "/mine/paper_card_add", // PaperCardListActivity not in the build yet
            "/mine/points/list", // MinePointsListActivity not in the build yet
            "/mine/sczp", // MineCreateWorkActivity not in the build yet
            "/mine/shoucang", // MineScActivity not in the build yet
            "/mine/ticket_add", // MineTicketAddActivity not in the build yet
            "/mine/ticket_detail", // MineTicketDetailActivity not in the build yet
            "/mine/ticket_list", // MineTicketListActivity not in the build yet
            "/mine/time_setting", // MineTimeSettingActivity not in the build yet
            "/mine/versionLog", // MineVersionLogActivity not in the build yet
            "/mine/web/electronic_card", // ElectronicCardH5Activity not in the build yet
            "/mine/web/extension_share", // ExtensionShareH5Activity not in the build yet
            "/mine/web/main", // CommonBrowserActivity not in the build yet
            "/mine/writeMessage", // MineWriteMessageActivity not in the build yet
            "/nim/main", // PrisonMangerServiceImpl not in the build yet
            "/prison/bind", // BindPrisonerActivity not in the build yet
            "/prison/doctor_main", // DoctorMainActivity not in the build yet
            "/prison/doctor_register", // RegisterDoctorActivity not in the build yet
            "/prison/family_phone_main", // FamilyPhoneMainActivity not in the build yet
            "/prison/family_register", // FamilyRegisterActivity not in the build yet
            "/prison/family_status", // FamilyRegisterStatusActivity not in the build yet
            "/prison/fee", // FeeActivity not in the build yet
            "/prison/kshj_main", // KshjMainActivity not in the build yet
            "/prison/main", // no screen in the tree
            "/prison/register_update", // RegisterUpdateActivity not in the build yet
            "/prison/signature", // SignatureActivity not in the build yet
            "/sphjhz/main", // CollaborateHomeActivity not in the build yet
            "/sqjz/bind", // no screen in the tree
            "/sqjz/main", // CommunityCorrectionActivity not in the build yet
            "/sqjz/notice", // CorrectionRegisterNoticeActivity not in the build yet
            "/sqjz/register", // CorrectionRegisterActivity not in the build yet
            "/srls/data_base", // SrlsDataBaseActivity not in the build yet
            "/srls/decs_rich", // SrlsDescRichActivity not in the build yet
            "/srls/demo/detail", // SrlsMemoDetailActivity not in the build yet
            "/srls/enter_guide", // SrlsEnterGuideActivity not in the build yet
            "/srls/enter_one", // SrlsEnterOneActivity not in the build yet
            "/srls/enter_three", // SrlsEnterThreeActivity not in the build yet
            "/srls/enter_two", // SrlsEnterTwoActivity not in the build yet
            "/srls/law/office/with/detail", // SrlsLawOfficeDetailsActivity not in the build yet
            "/srls/main", // SrlsMainActivity not in the build yet
            "/srls/make_metting", // SrlsMakeMettingActivity not in the build yet
            "/srls/meeting/with/detail", // SrlsMeetingDetailActivity not in the build yet
            "/srls/meeting/with/list", // SrlsMeetingWithListActivity not in the build yet
            "/srls/metting_success", // SrlsMettingSuccessActivity not in the build yet
            "/srls/order_detail", // SrlsOrderDetail1Activity not in the build yet
            "/srls/select_time", // SrlsSelectTimeActivity not in the build yet
            "/srls/submit_information", // SrlsSubmitInformationActivity not in the build yet
            "/srls/user_consultation", // SrlsUserConsultationActivity not in the build yet
            "/srls/user_my_ls_deatil", // SrlsMyLsInformationDeatilActivity not in the build yet
            "/srys/main", // SrysMainActivity not in the build yet
            "/srys/user_my_doctor", // SrysMyDoctorListActivity not in the build yet
            "/srys/user_my_doctor_deatil", // SrysMyDoctorDeatilActivity not in the build yet
            "/video/player_url", // VideoPlayerUrlActivity not in the build yet
            "/xcts/main", // no module in the tree
            "/xmgl/project/detail", // XmglProjectDetailActivity not in the build yet
            "/xmgl/project/list", // XmglProjectListActivity not in the build yet
            "/xmgl/task/detail", // XmglTaskDetailActivity not in the build yet
            "/ygjy/service", // ServiceMainActivity not in the build yet
            "/yqq/mail_list", // YqqMailListActivity not in the build yet
            "/yqq/main", // YqqSmsMainActivity not in the build yet
            "/yqq/module", // YqqModuleMainActivity not in the build yet
            ""));

    @Before
    public void startRouter() {
        Application app = RuntimeEnvironment.getApplication();
        Utils.init(app); // the interceptor logs through utilcode when ARouter starts it
        AppRouteTable.prime(app);
        ARouter.init(app);
    }

    @Test
    public void everyRouteTheCodeNavigatesToReachesItsTarget() {
        List<String> lost = new ArrayList<>();
        for (String path : NAVIGATED) {
            Postcard postcard = ARouter.getInstance().build(path);
            try {
                LogisticsCenter.completion(postcard);
                String expected = null;
                for (String[] route : AppRouteTable.ROUTES) {
                    if (route[0].equals(path)) expected = route[1];
                }
                Class<?> destination = postcard.getDestination();
                if (destination == null || !destination.getName().equals(expected)) {
                    lost.add(path + " -> " + destination);
                } else if (KNOWN_MISSING.contains(path)) {
                    lost.add(path + " is listed as missing but reaches " + expected);
                }
            } catch (NoRouteFoundException e) {
                if (!KNOWN_MISSING.contains(path)) {
                    lost.add(path);
                }
            }
        }
        assertTrue("routes that reach nothing: " + lost, lost.isEmpty());
    }

    /**
     * Navigation runs the interceptors off the main thread and starts the screen through the main looper; the green
     * channel (SkipRouterUtil.skipGreen) passes by the interceptors.
     */
    private String navigate(String path, boolean greenChannel) throws InterruptedException {
        final String[] outcome = new String[1];
        Postcard postcard = ARouter.getInstance().build(path);
        if (greenChannel) {
            postcard.greenChannel();
        }
        postcard.navigation(RuntimeEnvironment.getApplication(), new NavCallback() {
            @Override
            public void onArrival(Postcard postcard) {
                outcome[0] = "arrived";
            }

            @Override
            public void onInterrupt(Postcard postcard) {
                outcome[0] = "interrupted";
            }

            @Override
            public void onLost(Postcard postcard) {
                outcome[0] = "lost";
            }
        });
        for (int i = 0; i < 250 && outcome[0] == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        return outcome[0];
    }

    @Test
    public void aScreenRouteStartsItsActivity() throws InterruptedException {
        String[] screen = null; // the first route whose activity is in the build
        for (String[] route : AppRouteTable.ROUTES) {
            Class<?> target = AppRouteTable.find(route[1]);
            if (target != null && android.app.Activity.class.isAssignableFrom(target)) {
                screen = route;
                break;
            }
        }
        assumeNotNull((Object) screen); // runs once a routed screen is in the build

        assertEquals("arrived", navigate(screen[0], true));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen[1], started.getComponent().getClassName());
    }

    @Test
    public void theLoginInterceptorStopsAPageThatNeedsLoginWhileNobodyIsSignedIn() throws InterruptedException {
        assumeNotNull(AppRouteTable.find(AppRouteTable.LOGIN_INTERCEPTOR)); // runs once the interceptor is in the build
        assumeNotNull(AppRouteTable.find("com.gk.app.mine.ui.activity.MineVersionLogActivity"));

        assertEquals("interrupted", navigate("/mine/versionLog", false));
    }

    @Test
    public void aPathOutsideTheTableIsLost() throws InterruptedException {
        assertEquals("lost", navigate("/gkfwtc/no_such_page", false));
    }
}
