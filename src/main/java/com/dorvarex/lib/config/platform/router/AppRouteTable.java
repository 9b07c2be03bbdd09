/*
 * Serves one static table of path and class-name rows to ARouter in three shapes: loadInto puts
 * every resolvable row into the map it is given, groups() lists the first path segments, and
 * loadProviders indexes service rows by interface. Each of them resolves rows afresh through
 * meta(), which looks the class up by name without initialising it and takes the route type from
 * what the class extends, so nothing is cached between calls. prime() is the one call with an
 * order: it must run before ARouter.init, writing the index-class names and the installed version
 * into ARouter's SharedPreferences cache, and then lets repoint() retarget an ARouter that already
 * started in this process.
 */
package com.dorvarex.lib.config.platform.router;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IProvider;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.utils.Consts;

import java.lang.reflect.Field;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The app's route table: every path the code navigates to (ARouter.getInstance().build(path), SkipRouterUtil,
 * ModuleSkipUtils) and the screen or service it opens. No class carries @Route, so this is the table that
 * arouter-compiler would have generated. ARouter reads it through the index classes of its routes package
 * (ARouter$$Root$$app, ARouter$$Interceptors$$app, ARouter$$Providers$$app), which {@link #prime} writes into
 * ARouter's route cache before ARouter.init: the cache that ARouter otherwise fills from a dex scan, which finds
 * nothing (and fails) when the app runs from a JVM class path.
 * Targets are named by class name: a route whose class is not in the build is left out, and navigating to it
 * ends in ARouter's "not found" path.
 */
public final class AppRouteTable implements IRouteGroup {

    /** The interceptor that stops the pages needing login while nobody is signed in. */
    public static final String LOGIN_INTERCEPTOR = "com.dorvarex.lib.config.gkfwtc.config.LoginInterceptorGkfwtcImpl";

    /** path, class of the screen (activity or fragment) or service (IProvider) it opens. */
    static final String[][] ROUTES = {
            {"/account/detail", "com.gk.app.mine.ui.activity.MyBillActivity"},
            {"/common_web/browser/main", "com.gk.app.mine.webview.CommonBrowserActivity"},
            {"/gkdx/dxmb", "com.gk.app.gkdx.ui.activity.SmsDxmbActivity"},
            {"/gkdx/main", "com.gk.app.gkdx.ui.activity.SmsMainActivity"},
            {"/gkdx/mxp", "com.gk.app.gkdx.ui.activity.SmsMxpActivity"},
            {"/gkdx/mxplist", "com.gk.app.gkdx.ui.activity.SmsMxpListActivity"},
            {"/gkdx/sms_detail", "com.gk.app.gkdx.ui.activity.SmsDetailActivity"},
            {"/gkdx/sms_family_open", "com.gk.app.gkdx.ui.activity.SmsFamilyOpenActivity"},
            {"/gkdx/sms_image_detail", "com.gk.app.gkdx.ui.activity.SmsImgDetailActivity"},
            {"/gkdx/sms_submit", "com.gk.app.gkdx.ui.activity.SmsSubmitOrderActivity"},
            {"/gkfwtc/about", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkAboutActivity"},
            {"/gkfwtc/account/main", "com.dorvarex.lib.config.gkfwtc.ui.activity.AccountSafeActivity"},
            {"/gkfwtc/app_coding", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkServiceCodingActivity"},
            {"/gkfwtc/app_store", "com.dorvarex.lib.config.gkfwtc.ui.activity.AppStoreActivity"},
            {"/gkfwtc/feedback", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkFeedBackActivity"},
            {"/gkfwtc/feedback/content", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkFeedBackContentActivity"},
            {"/gkfwtc/input/code", "com.dorvarex.lib.config.gkfwtc.ui.input.InputCodeActivity"},
            {"/gkfwtc/input/phone", "com.dorvarex.lib.config.gkfwtc.ui.input.InputPhoneActivity"},
            {"/gkfwtc/input/phone_code", "com.dorvarex.lib.config.gkfwtc.ui.input.InputPhoneCodeActivity"},
            {"/gkfwtc/input/pwd", "com.dorvarex.lib.config.gkfwtc.ui.input.InputPasswordActivity"},
            {"/gkfwtc/login", "com.dorvarex.lib.config.gkfwtc.ui.input.LoginGkfwtcActivity"},
            {"/gkfwtc/main/rce", "com.dorvarex.lib.config.gkfwtc.ui.activity.MainGkRecActivity"},
            {"/gkfwtc/mainSearch", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkMainSearchActivity"},
            {"/gkfwtc/other_personal_center", "com.dorvarex.lib.config.gkfwtc.ui.activity.OtherPersonalCenterActivity"},
            {"/gkfwtc/pay_success", "com.dorvarex.lib.config.gkfwtc.ui.activity.GkPaySuccessActivity"},
            {"/gkfwtc/personal_center/avater", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterAvaterActivity"},
            {"/gkfwtc/personal_center/personalise", "com.dorvarex.lib.config.gkfwtc.ui.fragment.PersonalCenterPersonaliseFragment"},
            {"/gkfwtc/personal_center/personalise_more", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterPersonaliseMoreActivity"},
            {"/gkfwtc/personal_center/personalise_more_sign", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterPersonaliseMoreSignActivity"},
            {"/gkfwtc/personal_center/private_manager", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterPrivateManagerActivity"},
            {"/gkfwtc/personal_center/private_manager_add_way", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterPrivateManagerAddWayActivity"},
            {"/gkfwtc/personal_center/qr", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterQrActivity"},
            {"/gkfwtc/personal_center/set", "com.dorvarex.lib.config.gkfwtc.ui.activity.PersonalCenterSetActivity"},
            {"/gkfwtc/pin", "cn.rongcloud.rce.kit.ui.pin.PinGeneralListActivity"},
            {"/gkfwtc/splash", "com.dorvarex.lib.config.gkfwtc.ui.activity.SplashGkfwtcActivity"},
            {"/gkfwtc/work_deatil", "com.dorvarex.lib.config.gkfwtc.ui.activity.TablePersonalFindActivity"},
            {"/gkfwtc/work_deatil_list", "com.dorvarex.lib.config.gkfwtc.ui.activity.TablePersonalWorksActivity"},
            {"/gkhw/admission_detail", "com.gk.app.gkhw.ui.activity.GkhwAuditDetailActivity"},
            {"/gkhw/consume_detail", "com.gk.app.gkhw.ui.activity.GkhwWriteOffMainActivity"},
            {"/gkhw/create_meeting", "com.gk.app.gkhw.ui.activity.GkhwCreateMeetingActivity"},
            {"/gkhw/entrance_detail", "com.gk.app.gkhw.ui.activity.GkhwEntranceDetailActivity"},
            {"/gkhw/main", "com.gk.app.gkhw.ui.activity.GkhwMainActivity"},
            {"/gkhw/meeting_detail", "com.gk.app.gkhw.ui.activity.GkhwMeetingDetailActivity"},
            {"/gkhw/meeting_people_management", "com.gk.app.gkhw.ui.activity.GkhwPeopleManagementActivity"},
            {"/gkhw/metting_search", "com.gk.app.gkhw.ui.activity.GkhwMyMettingSearchActivity"},
            {"/gkhw/mycreate_metting", "com.gk.app.gkhw.ui.activity.GkhwMyCreateMettingActivity"},
            {"/gkhw/mymetting_orcode", "com.gk.app.gkhw.ui.activity.GkhwMyMettingOrcodeActivity"},
            {"/gkhw/scan", "cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity"},
            {"/gkhw/sign_detail", "com.gk.app.gkhw.ui.activity.GkhwSignDetailActivity"},
            {"/gkhw/traffic_code", "com.gk.app.gkhw.ui.activity.GkhwTrafficCodeActivity"},
            {"/gkhy/main", "cn.rongcloud.sealmeeting.ui.activity.main.MainActivity"},
            {"/gkhy/meeting_qr", "cn.rongcloud.sealmeeting.ui.activity.call.CallShareQrMeetingActivity"},
            {"/gkrce/personal/main", "cn.rongcloud.rce.kit.agk.ui.activity.GkPersonalInfoActivity"},
            {"/gkrce/qrcode/scan", "cn.rongcloud.rce.kit.qrcode.barcodescanner.CaptureActivity"},
            {"/gkrce/qrcode/show", "cn.rongcloud.rce.kit.qrcode.QRCodeGenerateActivity"},
            {"/gkty/add_project_choose_identity", "com.gk.app.gkty.ui.activity.GktyChooseIdentityActivity"},
            {"/gkty/add_project_eidt_info", "com.gk.app.gkty.ui.activity.GktyJoinProjectActivity"},
            {"/gkty/add_shop", "com.gk.app.gkty.ui.activity.GktyAgentAddShopActivity"},
            {"/gkty/agent_main", "com.gk.app.gkty.ui.activity.GktyAgentMainActivity"},
            {"/gkty/agent_share", "com.gk.app.gkty.ui.activity.GktyAgentShareActivity"},
            {"/gkty/agent_shop", "com.gk.app.gkty.ui.activity.GktyAgentShopActivity"},
            {"/gkty/applying", "com.gk.app.gkty.ui.activity.GktyApplyingActivity"},
            {"/gkty/audit", "com.gk.app.gkty.ui.activity.GktyAuditActivity"},
            {"/gkty/audit_list", "com.gk.app.gkty.ui.activity.GktyAuditChangeActivity"},
            {"/gkty/black_white_list", "com.gk.app.gkty.ui.activity.GktyBlackWhiteListActivity"},
            {"/gkty/card_list", "com.gk.app.gkty.ui.activity.GktyCardListActivity"},
            {"/gkty/community_select", "com.gk.app.gkty.ui.activity.GktyAllProjectListActivity"},
            {"/gkty/contact", "com.gk.app.gkty.ui.activity.GktyContactActivity"},
            {"/gkty/contact_single", "com.gk.app.gkty.ui.activity.GktyContactSingleActivity"},
            {"/gkty/create_project", "com.gk.app.gkty.ui.activity.GktyCreateProjectActivity"},
            {"/gkty/ctnode_list", "com.gk.app.gkty.ui.activity.GktyCtNodeListActivity"},
            {"/gkty/enroll_info", "com.gk.app.gkty.ui.activity.GktyEnrollInfoActivity"},
            {"/gkty/file/helper/list", "com.gk.app.gkty.ui.activity.GktyFileHelperActivity"},
            {"/gkty/file_single/helper/list", "com.gk.app.gkty.ui.activity.GktySingleFileHelperActivity"},
            {"/gkty/institution", "com.gk.app.gkty.ui.activity.GktyInstitutionSearchActivity"},
            {"/gkty/main", "com.gk.app.gkty.ui.activity.GktyProjectListActivity"},
            {"/gkty/node_list", "com.gk.app.gkty.ui.activity.GktyNodeListActivity"},
            {"/gkty/openfile", "com.gk.app.gkty.ui.activity.GktyOpenFileActivity"},
            {"/gkty/opearation_area", "com.gk.app.gkty.ui.activity.GktyOperationAreaActivity"},
            {"/gkty/opearation_detail", "com.gk.app.gkty.ui.activity.GktyOpeDetailActivity"},
            {"/gkty/project_details", "com.gk.app.gkty.ui.activity.GktyProjectDetailsActivity"},
            {"/gkty/project_join_list", "com.gk.app.gkty.ui.activity.GktyProjectJoinActivity"},
            {"/gkty/property", "com.gk.app.gkty.ui.activity.GktyPropertyRichActivity"},
            {"/gkty/room/list", "com.gk.app.gkty.ui.activity.GktyRoomListActivity"},
            {"/gkty/search/files/list", "com.gk.app.gkty.ui.activity.GktySearchFilesActivity"},
            {"/gkty/upload/works/file/helper", "com.gk.app.gkty.ui.activity.UploadWorksFileHelperActivity"},
            {"/gyxx/main", "com.pridalio.android.gyxx.app.ui.login.LoginActivity"},
            {"/live/edit/password", "com.gk.app.live.ui.activity.LiveEditPasswordActivity"},
            {"/live/end", "com.gk.app.live.ui.activity.LiveEndAcitivty"},
            {"/live/main", "com.gk.app.live.ui.activity.LiveMainActivity"},
            {"/live/meeting", "com.gk.app.live.ui.activity.LiveMeetingActivity"},
            {"/live/notice", "com.gk.app.live.ui.activity.LiveNoticeActivity"},
            {"/live/notices", "com.gk.app.live.ui.activity.LiveNoticesActivity"},
            {"/live/online", "com.gk.app.live.ui.activity.LiveOnLineActivity"},
            {"/live/personal", "com.gk.app.live.ui.activity.LivePersonalActivity"},
            {"/live/previewset", "com.gk.app.live.ui.activity.LivePreviewSetAcitivty"},
            {"/live/push_stream", "com.gk.app.live.ui.activity.PersonalLivePushActivity"},
            {"/live/repaly", "com.gk.app.live.ui.activity.LiveRepalyListActivity"},
            {"/live/search", "com.gk.app.live.ui.activity.LiveSearchActivity"},
            {"/live/set", "com.gk.app.live.ui.activity.LiveSetActivity"},
            {"/mine/authMain", "com.gk.app.mine.ui.activity.MineAuthMainActivity"},
            {"/mine/card/seach", "com.gk.app.mine.ui.activity.MineAllCardSearchActivity"},
            {"/mine/changePhone", "com.gk.app.mine.ui.activity.MineChangePhoneActivity"},
            {"/mine/changePwd", "com.gk.app.mine.ui.activity.MineResetPswTwoActivity"},
            {"/mine/child_mode", "com.gk.app.mine.ui.activity.MineChildModeActivity"},
            {"/mine/cleanStorage", "com.gk.app.mine.ui.activity.MineCleanStorageActivity"},
            {"/mine/desc_rich", "com.gk.app.mine.ui.activity.MineDescRichActivity"},
            {"/mine/e_card_case_list", "com.gk.app.mine.ui.activity.MineCardCaseListActivity"},
            {"/mine/e_card_list", "com.gk.app.mine.ui.activity.MineECardListActivity"},
            {"/mine/fundAccount", "com.gk.app.mine.ui.activity.MineFundAccountActivity"},
            {"/mine/guanzhu", "com.gk.app.mine.ui.activity.MineGzActivity"},
            {"/mine/institution/list", "com.gk.app.mine.ui.activity.MineInstitutionListActivity"},
            {"/mine/institution/member/list", "com.gk.app.mine.ui.activity.MineInstitutionalMemberActivity"},
            {"/mine/logoff", "com.gk.app.mine.ui.activity.MineLogoffActivity"},
            {"/mine/message", "com.gk.app.mine.ui.activity.MineMessageListActivity"},
            {"/mine/moduleLogin", "com.gk.app.mine.ui.activity.MineModuleLoginActivity"},
            {"/mine/my_information/change", "com.gk.app.mine.ui.activity.MineMyInformationChangeActivity"},
            {"/mine/nick", "com.gk.app.mine.ui.activity.MineNameActivity"},
            {"/mine/order/with/detail", "com.gk.app.mine.ui.activity.MineOrderDetailActivity"},
            {"/mine/order_list", "com.gk.app.mine.ui.activity.MineOrderTabActivity"},
            {"/mine/paper_card_add", "com.gk.app.mine.ui.activity.PaperCardListActivity"},
            {"/mine/points/list", "com.gk.app.mine.ui.activity.MinePointsListActivity"},
            {"/mine/sczp", "com.gk.app.mine.ui.activity.MineCreateWorkActivity"},
            {"/mine/setPass", "com.dorvarex.lib.config.gkfwtc.ui.activity.PwSetActivity"},
            {"/mine/shoucang", "com.gk.app.mine.ui.activity.MineScActivity"},
            {"/mine/ticket_add", "com.gk.app.mine.ui.activity.MineTicketAddActivity"},
            {"/mine/ticket_detail", "com.gk.app.mine.ui.activity.MineTicketDetailActivity"},
            {"/mine/ticket_list", "com.gk.app.mine.ui.activity.MineTicketListActivity"},
            {"/mine/time_setting", "com.gk.app.mine.ui.activity.MineTimeSettingActivity"},
            {"/mine/versionLog", "com.gk.app.mine.ui.activity.MineVersionLogActivity"},
            {"/mine/web/electronic_card", "com.gk.app.mine.webview.custom.electronicCard.ElectronicCardH5Activity"},
            {"/mine/web/extension_share", "com.gk.app.mine.webview.custom.extension.ExtensionShareH5Activity"},
            {"/mine/web/main", "com.gk.app.mine.webview.CommonBrowserActivity"},
            {"/mine/writeMessage", "com.gk.app.mine.ui.activity.MineWriteMessageActivity"},
            {"/nim/main", "com.wellenor.prison.provider.PrisonMangerServiceImpl"},
            {"/prison/bind", "com.wellenor.prison.ui.activity.BindPrisonerActivity"},
            {"/prison/doctor_main", "com.wellenor.prison.ui.activity.DoctorMainActivity"},
            {"/prison/doctor_register", "com.wellenor.prison.ui.activity.RegisterDoctorActivity"},
            {"/prison/family_phone_main", "com.wellenor.prison.ui.activity.FamilyPhoneMainActivity"},
            {"/prison/family_register", "com.wellenor.prison.ui.activity.FamilyRegisterActivity"},
            {"/prison/family_status", "com.wellenor.prison.ui.activity.FamilyRegisterStatusActivity"},
            {"/prison/fee", "com.wellenor.prison.ui.activity.FeeActivity"},
            {"/prison/kshj_main", "com.wellenor.prison.ui.activity.KshjMainActivity"},
            {"/prison/register_update", "com.wellenor.prison.ui.activity.RegisterUpdateActivity"},
            {"/prison/signature", "com.wellenor.prison.ui.activity.SignatureActivity"},
            {"/sphjhz/main", "com.gk.app.collaborate.ui.activity.CollaborateHomeActivity"},
            {"/sqjz/bind", "com.wellenor.prison.ui.activity.BindPrisonerStatusActivity"},
            {"/sqjz/main", "com.wellenor.prison.ui.activity.CommunityCorrectionActivity"},
            {"/sqjz/notice", "com.wellenor.prison.ui.activity.CorrectionRegisterNoticeActivity"},
            {"/sqjz/register", "com.wellenor.prison.ui.activity.CorrectionRegisterActivity"},
            {"/srls/add/parties", "com.gk.app.srls.ui.activity.SrlsPartiesActivity"},
            {"/srls/ajgl", "com.gk.app.srls.ui.activity.SrlsCaseManagerListActivity"},
            {"/srls/appointment/time", "com.gk.app.srls.ui.activity.SrlsAppointmentTimeActivity"},
            {"/srls/data_base", "com.gk.app.srls.ui.activity.SrlsDataBaseActivity"},
            {"/srls/decs_rich", "com.gk.app.srls.ui.activity.SrlsDescRichActivity"},
            {"/srls/demo/detail", "com.gk.app.srls.ui.activity.SrlsMemoDetailActivity"},
            {"/srls/edit_data", "com.gk.app.srls.ui.activity.SrlsEditDataActivity"},
            {"/srls/enter_guide", "com.gk.app.srls.ui.activity.SrlsEnterGuideActivity"},
            {"/srls/enter_one", "com.gk.app.srls.ui.activity.SrlsEnterOneActivity"},
            {"/srls/enter_three", "com.gk.app.srls.ui.activity.SrlsEnterThreeActivity"},
            {"/srls/enter_two", "com.gk.app.srls.ui.activity.SrlsEnterTwoActivity"},
            {"/srls/law/office/with/detail", "com.gk.app.srls.ui.activity.SrlsLawOfficeDetailsActivity"},
            {"/srls/lawyer_consultation", "com.gk.app.srls.ui.activity.SrlsLawyerConsultationActivity"},
            {"/srls/main", "com.gk.app.srls.ui.activity.SrlsMainActivity"},
            {"/srls/make_metting", "com.gk.app.srls.ui.activity.SrlsMakeMettingActivity"},
            {"/srls/meeting/with/detail", "com.gk.app.srls.ui.activity.SrlsMeetingDetailActivity"},
            {"/srls/meeting/with/list", "com.gk.app.srls.ui.activity.SrlsMeetingWithListActivity"},
            {"/srls/metting_success", "com.gk.app.srls.ui.activity.SrlsMettingSuccessActivity"},
            {"/srls/order_detail", "com.gk.app.srls.ui.activity.SrlsOrderDetail1Activity"},
            {"/srls/select_mail_list", "com.gk.app.srls.ui.activity.SrlsSelectMailListActivity"},
            {"/srls/select_time", "com.gk.app.srls.ui.activity.SrlsSelectTimeActivity"},
            {"/srls/set_lead_lawyer", "com.gk.app.srls.ui.activity.SrlsSetLeadLawyerActivity"},
            {"/srls/submit_information", "com.gk.app.srls.ui.activity.SrlsSubmitZlActivity"},
            {"/srls/user_consultation", "com.gk.app.srls.ui.activity.SrlsUserConsultationActivity"},
            {"/srls/user_my_ls_deatil", "com.gk.app.srls.ui.activity.SrlsMyLsInformationDeatilActivity"},
            {"/srys/main", "com.gk.app.srys.ui.activity.SrysMainActivity"},
            {"/srys/user_my_doctor", "com.gk.app.srys.ui.activity.SrysMyDoctorListActivity"},
            {"/srys/user_my_doctor_deatil", "com.gk.app.srys.ui.activity.SrysMyDoctorDeatilActivity"},
            {"/video/player", "com.pridalio.android.gyxx.app.ui.course.VideoPlayerActivity"},
            {"/video/player_url", "com.pridalio.vediolib.VideoPlayerUrlActivity"},
            {"/xmgl/create/milestone", "com.gk.app.xmgl.ui.activity.XmglCreateMilestoneActivity"},
            {"/xmgl/milestone/details", "com.gk.app.xmgl.ui.activity.XmglMilestoneDeatilActivity"},
            {"/xmgl/progress/detail", "com.gk.app.xmgl.ui.activity.XmglProgressDetailActivity"},
            {"/xmgl/project/detail", "com.gk.app.xmgl.ui.activity.XmglProjectDetailActivity"},
            {"/xmgl/project/list", "com.gk.app.xmgl.ui.activity.XmglProjectListActivity"},
            {"/xmgl/project/member", "com.gk.app.xmgl.ui.activity.XmglProjectMemberActivity"},
            {"/xmgl/report/progress", "com.gk.app.xmgl.ui.activity.XmglReportProgressActivity"},
            {"/xmgl/task/detail", "com.gk.app.xmgl.ui.activity.XmglTaskDetailActivity"},
            {"/ygjy/service", "com.gk.app.ygjy.ui.activity.HomeServiceActivity"},
            {"/yqq/mail_list", "com.gk.app.yqq.ui.activity.YqqMailListActivity"},
            {"/yqq/main", "com.gk.app.yqq.ui.activity.YqqSmsMainActivity"},
            {"/yqq/module", "com.gk.app.yqq.ui.activity.YqqModuleMainActivity"}
    };

    /** The index classes ARouter loads from its cache: the app's and arouter-api's own (its interceptor service). */
    private static final String[] INDEX = {
            "ARouter$$Root$$app", "ARouter$$Interceptors$$app", "ARouter$$Providers$$app",
            "ARouter$$Root$$arouterapi", "ARouter$$Providers$$arouterapi"
    };

    @Override
    public void loadInto(Map<String, RouteMeta> atlas) {
        // The loop does not filter by group, so asking for any one group loads every path of the
        // table at once, e.g. a request for "gkdx" also brings in "/mine/web/main".
        for (String[] route : ROUTES) {
            // A class may serve several paths, each getting its own RouteMeta: "/gkhw/scan" and
            // "/gkrce/qrcode/scan" name one activity, as do "/common_web/browser/main" and
            // "/mine/web/main".
            RouteMeta meta = meta(route[0], route[1]);
            // Rows whose class is not found are skipped, so the map can end up with fewer entries
            // than ROUTES has rows.
            if (meta != null) {
                // The map handed in may already hold entries; put replaces one under the same
                // path.
                atlas.put(route[0], meta);
            }
        }
    }

    /** The groups (first path segment) of the table; ARouter loads the table when a path of one is first asked for. */
    public static Set<String> groups() {
        // Insertion order follows the table and repeats are dropped: the many "/gkty/..." rows
        // give one "gkty", listed where the first of them stands.
        Set<String> groups = new LinkedHashSet<>();
        for (String[] route : ROUTES) {
            // Unlike loadInto this takes every row, found class or not, so a group can be listed
            // whose routes all fail to resolve.
            groups.add(groupOf(route[0]));
        }
        // A new set on each call, so callers may change it without touching the table.
        return groups;
    }

    /** The services of the table, keyed by each IProvider interface they implement (for navigation(Class)). */
    public static void loadProviders(Map<String, RouteMeta> providers) {
        // Example: if the class of a row implements an interface that extends IProvider, meta()
        // types it PROVIDER and that interface's name maps to its RouteMeta; if it is an activity,
        // the row is skipped.
        for (String[] route : ROUTES) {
            RouteMeta meta = meta(route[0], route[1]);
            // Only rows that meta() types as PROVIDER pass; activity and fragment rows and rows
            // with no class are skipped.
            if (meta == null || meta.getType() != RouteType.PROVIDER) {
                continue;
            }
            // getInterfaces returns only the interfaces named in the class's own implements
            // clause, so one inherited from a superclass gives no key.
            for (Class<?> service : meta.getDestination().getInterfaces()) {
                // IProvider itself is skipped: every provider has it, so as a key it could not
                // tell them apart.
                if (IProvider.class.isAssignableFrom(service) && service != IProvider.class) {
                    // Two service rows sharing an interface both write this key, and the later row
                    // in the table wins.
                    providers.put(service.getName(), meta);
                }
            }
        }
    }

    /** The class of the build with this name (not initialised yet), or null when it is not in the build. */
    public static Class<?> find(String className) {
        try {
            // initialize false leaves static initialisers unrun, so probing the table starts none
            // of the target classes' static setup; the loader is the one that loaded this class.
            return Class.forName(className, false, AppRouteTable.class.getClassLoader());
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    /**
     * Names the index classes in ARouter's route cache for the installed version, so that ARouter.init loads them
     * instead of scanning the dex files. Call it right before ARouter.init.
     */
    public static void prime(Context context) {
        // When the package lookup fails, nothing is written and whatever set an earlier run left
        // in the cache stays.
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Set<String> index = new HashSet<>();
            // Each INDEX name is prefixed with ARouter's routes package and a dot, giving the full
            // class names ARouter loads in place of scanning.
            for (String name : INDEX) {
                index.add(Consts.ROUTE_ROOT_PAKCAGE + Consts.DOT + name);
            }
            // Storing the installed version name and code with the set makes the cache look
            // current for this install; commit writes before it returns, so the ARouter.init that
            // follows already reads the set.
            context.getSharedPreferences(Consts.AROUTER_SP_CACHE_KEY, Context.MODE_PRIVATE).edit()
                    .putStringSet(Consts.AROUTER_SP_KEY_MAP, index)
                    .putString(Consts.LAST_VERSION_NAME, info.versionName)
                    .putInt(Consts.LAST_VERSION_CODE, info.versionCode)
                    .commit();
        } catch (PackageManager.NameNotFoundException e) {
            // Not installed under its own name: ARouter.init scans the dex files as usual.
        }
        // Outside the try, so repoint also runs when the package lookup failed.
        repoint(context);
    }

    /**
     * ARouter starts once per process and keeps the Application it started with, which it uses for every
     * navigation given no context. Where one JVM creates one Application after another (Robolectric, one a test),
     * ARouter.init does nothing the second time: this points the started ARouter at the Application now starting,
     * so that its screens are started there. Does nothing when ARouter has not started yet.
     */
    private static void repoint(Context context) {
        try {
            // The fields are looked up by name in ARouter's internal class; if one is not there,
            // the catch ends the method.
            Class<?> router = Class.forName("com.alibaba.android.arouter.launcher._ARouter");
            // setAccessible is needed because these fields are private; a runtime that refuses it
            // throws into the catch as well.
            Field hasInit = router.getDeclaredField("hasInit");
            hasInit.setAccessible(true);
            // Static fields, so null is passed as the instance.
            if (!hasInit.getBoolean(null)) {
                return;
            }
            Field app = router.getDeclaredField("mContext");
            app.setAccessible(true);
            app.set(null, context);
            Field handler = router.getDeclaredField("mHandler");
            handler.setAccessible(true);
            // The handler is rebuilt on the main looper as it is now, alongside the new context.
            handler.set(null, new Handler(Looper.getMainLooper()));
        } catch (ReflectiveOperationException | RuntimeException e) {
            // another ARouter version: it keeps its first Application
        }
    }

    private static RouteMeta meta(String path, String className) {
        // find returns null for a class not in the build, and so does meta.
        Class<?> target = find(className);
        if (target == null) {
            return null;
        }
        // Checked in order: a class implementing IProvider is PROVIDER even if it is also an
        // Activity; an Activity subclass is ACTIVITY; any other found class, whatever it extends,
        // is typed FRAGMENT.
        RouteType type = IProvider.class.isAssignableFrom(target) ? RouteType.PROVIDER
                : Activity.class.isAssignableFrom(target) ? RouteType.ACTIVITY : RouteType.FRAGMENT;
        // The group comes from the same groupOf as groups(), so the RouteMeta group and the listed
        // group always agree for a row.
        return RouteMeta.build(type, target, path, groupOf(path), -1, Integer.MIN_VALUE);
    }

    private static String groupOf(String path) {
        // Text between the leading '/' and the next one: "/gkty/room/list" gives "gkty". The path
        // must start with '/' and hold a second '/'; with none, indexOf gives -1 and substring
        // throws.
        return path.substring(1, path.indexOf('/', 1));
    }
}
