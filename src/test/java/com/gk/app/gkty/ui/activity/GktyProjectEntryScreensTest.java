package com.gk.app.gkty.ui.activity;

import androidx.recyclerview.widget.RecyclerView;
import com.gk.app.gkty.testing.ServerWait;
import cn.rongcloud.rce.lib.model.GkRTCExistProject;
import org.junit.Rule;
import testing.StandInServer;
import static com.gk.app.testing.AppScreens.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.dorvarex.lib.config.platform.mvp.bean.AddressResultBean;
import com.dorvarex.lib.sdk.base.app.BaseApplication;
import com.dorvarex.lib.sdk.base.entity.SrSettingEntity;
import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyProjectRolesBean;
import com.gk.app.gkty.contans.GktyConstants;
import com.gk.app.gkty.mvp.bean.GktyProjectDetailBean;
import com.google.gson.Gson;

import cn.rongcloud.rce.kit.agk.util.GkRceUtilsKt;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collections;

/** Joining, applying for and creating a project (community) in gkty, each screen opened as its caller opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain: MMKV and the router
public class GktyProjectEntryScreensTest {

    /**
     * Answers requests with the bodies given to put and records every request, so last(path) can
     * return the most recent request's body or query for the assertions.
     */
    @Rule
    public StandInServer server = new StandInServer();

    /**
     * Needed by RouterTestSupport.awaitStarted, which returns the intent the router started in
     * this application so that open can build the screen from it.
     */
    private Application app;

    @After
    public void resetSettings() {
        BaseApplication.updateSrSetting(new ArrayList<>()); // the server's settings are the process's: later tests start without them
    }

    @Before
    public void setUp() {
        // The application is fetched fresh for each test because Robolectric creates a new one per
        // test.
        app = RouterTestSupport.currentApplication();
        // The project kinds come from the server's settings: type 2 is called "社区" on every screen.
        SrSettingEntity community = new SrSettingEntity();
        community.setProjectType(2);
        community.setKeyword("社区");
        BaseApplication.updateSrSetting(new ArrayList<>(Collections.singletonList(community)));
    }

    /**
     * Reads the current text of the view with this id; the view must be a TextView or a subclass
     * such as EditText, or the cast fails.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Scans every toast shown so far, not just the latest, because a toast may have been replaced
     * by the time the check runs. Toasts with a custom view are searched inside that view. A
     * plain-text toast is only compared through the latest toast's text, and matches must be
     * exact.
     */
    private static boolean toasted(String expected) {
        for (Toast toast : shadowOf(RuntimeEnvironment.getApplication()).getShownToasts()) {
            if (contains(toast.getView(), expected)) return true;
        }
        return expected.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Depth-first search of a toast's view tree; a TextView (EditText included) must equal the
     * text exactly. A null view, as on a plain-text toast, fails both instanceof checks and yields
     * false.
     */
    private static boolean contains(View v, String expected) {
        if (v instanceof TextView) return expected.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (contains(((ViewGroup) v).getChildAt(i), expected)) return true;
        }
        return false;
    }

    /**
     * The route passes an empty role list and a null existing-project record. Clicking next before
     * any identity is chosen only toasts. Feeding a one-role answer straight into
     * getProjectRolesSuccess, without the server, then starts the join form with no further click.
     */
    @Test
    public void joiningAProjectAsksForAnIdentityAndASingleOfferedRoleGoesStraightToTheJoinForm() throws Exception {
        // The 2 is the project type, which reappears as PARAM_NAME_PROTYPE on the join intent
        // below.
        GkRceUtilsKt.skipToChooseIdentity(1, 2, "p-1", "阳光花园", new ArrayList<>(), null);
        GktyChooseIdentityActivity choose = open(GktyChooseIdentityActivity.class, RouterTestSupport.awaitStarted(app));
        choose.findViewById(R.id.tvNext).performClick();
        assertTrue(toasted("请选择您的身份"));

        GktyProjectRolesBean roles = new GktyProjectRolesBean();
        GktyProjectRolesBean.RolesBean owner = new GktyProjectRolesBean.RolesBean();
        owner.setUid("role-owner");
        roles.setOrdinaryRoles(new ArrayList<>(Collections.singletonList(owner)));
        // With exactly one ordinary role there is nothing to pick, so this callback alone starts
        // the join form; the intent is taken with getNextStartedActivity.
        choose.getProjectRolesSuccess(roles);
        Intent join = shadowOf(choose).getNextStartedActivity();
        assertEquals(Collections.singletonList("role-owner"), join.getStringArrayListExtra("roles"));
        assertEquals("阳光花园", join.getStringExtra("projectName"));
        // The project type the route brought is handed on.
        assertEquals(2, join.getIntExtra(GktyConstants.PARAM_NAME_PROTYPE, -1));

        GktyJoinProjectActivity form = open(GktyJoinProjectActivity.class, join);
        ((EditText) form.findViewById(R.id.edAddress)).setText("3栋2单元");
        // The counter shows typed length over the limit: "3栋2单元" is five characters, giving
        // "5/50".
        assertEquals("5/50", text(form, R.id.tvAddressNum));
    }

    /**
     * The route passes null for the existing-project record, and the membership answer succeeds
     * with code 10000 but carries no result. The roles request must still go out and fill the list
     * with both identities.
     */
    @Test
    public void aProjectsIdentitiesLoadWhenTheMembershipAnswerCarriesNoRecord() throws Exception {
        server.put("gkyf-api.backend.example", "/op/project/userExistProject", "{\"code\":10000,\"msg\":\"ok\"}");
        server.put("gkyf-api.backend.example", "/op/project/roles", "{\"code\":10000,\"result\":{\"ordinaryRoles\":["
                + "{\"uid\":\"role-owner\",\"name\":\"业主\"},{\"uid\":\"role-tenant\",\"name\":\"租户\"}]}}");
        GkRceUtilsKt.skipToChooseIdentity(1, 2, "p-1", "阳光花园", new ArrayList<>(), null);
        GktyChooseIdentityActivity choose = open(GktyChooseIdentityActivity.class, RouterTestSupport.awaitStarted(app));
        // Polls until the list at rlv reports two rows; a fixed assertion would run before the
        // asynchronous answer arrives.
        ServerWait.until(() -> ServerWait.rows(choose, R.id.rlv) == 2);
    }

    @Test
    public void aProjectsIdentitiesFromTheServerArePickedForTheJoinForm() throws Exception {
        server.put("gkyf-api.backend.example", "/op/project/roles", "{\"code\":10000,\"result\":{\"ordinaryRoles\":["
                + "{\"uid\":\"role-owner\",\"name\":\"业主\"},{\"uid\":\"role-tenant\",\"name\":\"租户\"}]}}");
        // Here an empty existing-project record is passed instead of null, and only the roles path
        // is stubbed.
        GkRceUtilsKt.skipToChooseIdentity(1, 2, "p-1", "阳光花园", new ArrayList<>(), new GkRTCExistProject());
        GktyChooseIdentityActivity choose = open(GktyChooseIdentityActivity.class, RouterTestSupport.awaitStarted(app));
        RecyclerView rows = choose.findViewById(R.id.rlv);
        // The wait also requires two laid-out child views and the tenant label, because the click
        // below needs the second row's view to exist.
        ServerWait.until(() -> ServerWait.rows(choose, R.id.rlv) == 2 && rows.getChildCount() == 2 && ServerWait.shows(choose, "租户"));
        // Selecting the second row (the tenant) and then pressing next sends only that role's uid
        // on the join intent.
        rows.getChildAt(1).findViewById(R.id.cltItem).performClick();
        choose.findViewById(R.id.tvNext).performClick();
        Intent join = shadowOf(choose).getNextStartedActivity();
        assertEquals(Collections.singletonList("role-tenant"), join.getStringArrayListExtra("roles"));
        // The roles request carries the project uid from the route in its query string.
        assertTrue(server.last("/op/project/roles").query.contains("projectUid=p-1"));
    }

    /**
     * Both the title and the name label are built from the server keyword for type 2: "创建" plus
     * the keyword, and the keyword plus "名称". Saving with an empty name toasts the
     * keyword-specific prompt and does not finish the screen.
     */
    @Test
    public void creatingACommunityNamesItByTheServersKeywordAndRefusesToSaveWithoutAName() {
        // As the project list's "create" entry starts it.
        Intent intent = new Intent(app, GktyCreateProjectActivity.class).putExtra(GktyConstants.PARAM_NAME_PROTYPE, 2);
        GktyCreateProjectActivity create = open(GktyCreateProjectActivity.class, intent);
        assertEquals("创建社区", create.getTitleCenterTextView().getText().toString());
        assertEquals("社区名称", text(create, R.id.tvNameDes));

        create.getTitleRightTextView().performClick();
        assertTrue(toasted("请输入社区名称"));
        assertEquals(false, create.isFinishing());
    }

    /**
     * The "data" extra puts the screen into editing mode. Options are loaded from a path ending in
     * the project type, and a saved value is matched to its option by uid: the saved optionUid o-2
     * fills the phone option o-2, which follows the optionType 6 plot option. The wait passes only
     * when both rows are listed and the saved number is visible.
     */
    @Test
    public void editingACommunityShowsTheSavedValueOfAnOptionAfterThePlotOption() throws Exception {
        server.put("gkyf-api.backend.example", "/op/app/special/list/2", "{\"code\":10000,\"result\":["
                + "{\"uid\":\"o-1\",\"name\":\"小区\",\"optionType\":6},{\"uid\":\"o-2\",\"name\":\"物业电话\",\"optionType\":2}]}");
        GktyProjectDetailBean saved = new Gson().fromJson("{\"projectUid\":\"p-1\",\"projectName\":\"阳光花园\","
                + "\"projectSpecialList\":[{\"optionUid\":\"o-2\",\"value\":\"010-1234\"}]}", GktyProjectDetailBean.class);
        GktyCreateProjectActivity edit = open(GktyCreateProjectActivity.class, new Intent(app, GktyCreateProjectActivity.class)
                .putExtra(GktyConstants.PARAM_NAME_PROTYPE, 2).putExtra("data", saved));
        ServerWait.until(() -> ServerWait.rows(edit, R.id.rlv) == 2 && ServerWait.shows(edit, "010-1234"));
    }

    /**
     * The route bundle carries type 2. The screen loads two options for that type, and once a name
     * is typed the right title action creates the project. The screen finishes after the create
     * answer returns code 10000, and the success toast uses the keyword.
     */
    @Test
    public void aNewCommunityShowsTheServersOptionsAndIsCreatedWithItsNameAndKind() throws Exception {
        server.put("gkyf-api.backend.example", "/op/app/special/list/2", "{\"code\":10000,\"result\":["
                + "{\"uid\":\"o-1\",\"name\":\"所在地区\",\"optionType\":1},{\"uid\":\"o-2\",\"name\":\"物业电话\",\"optionType\":2}]}");
        server.put("gkyf-api.backend.example", "/op/project/create", "{\"code\":10000,\"result\":\"p-9\"}");
        Bundle bundle = new Bundle();
        bundle.putInt(GktyConstants.PARAM_NAME_PROTYPE, 2);
        SkipRouterUtil.skipGreen("/gkty/create_project", bundle);
        GktyCreateProjectActivity create = open(GktyCreateProjectActivity.class, RouterTestSupport.awaitStarted(app));
        // Wait for the options before typing, so the name is entered into a screen that has
        // finished loading.
        ServerWait.until(() -> ServerWait.rows(create, R.id.rlv) == 2);
        ((EditText) create.findViewById(R.id.editName)).setText("阳光花园");
        create.getTitleRightTextView().performClick();

        ServerWait.until(create::isFinishing);
        String sent = server.last("/op/project/create").body;
        // The body is the assertion message, so a failure prints exactly what was sent.
        assertTrue(sent, sent.contains("\"projectName\":\"阳光花园\"") && sent.contains("\"projectType\":2"));
        assertTrue(toasted("社区创建成功"));
    }

    /**
     * A settling application needs a region, a project name, an applicant and a phone. The region
     * comes back from the picker as a result, and the row named invite_user_rl submits. After the
     * server accepts, the screen finishes and starts the success page.
     */
    @Test
    public void aFilledSettlingApplicationIsSentAndLeadsToTheSuccessPage() throws Exception {
        server.put("gkyf-api.backend.example", "/op/project/apply", "{\"code\":10000,\"msg\":\"ok\"}");
        Bundle bundle = new Bundle();
        bundle.putInt("projectType", 2);
        SkipRouterUtil.skipGreen("/gkty/applying", bundle);
        GktyApplyingActivity apply = open(GktyApplyingActivity.class, RouterTestSupport.awaitStarted(app));
        apply.findViewById(R.id.address_rl).performClick();
        // Taking the picker's intent here also gives receiveResult the request it must answer.
        Intent pick = shadowOf(apply).getNextStartedActivity(); // the region picker
        AddressResultBean address = new AddressResultBean();
        address.setProvinceId(11); address.setProvinceName("北京市");
        address.setCityId(1101); address.setCityName("北京市");
        address.setCountryId(110105); address.setCountryName("朝阳区");
        // The address flows through onActivityResult. The body's cityCode joins the province, city
        // and county ids with commas: 11, 1101 and 110105 give "11,1101,110105".
        shadowOf(apply).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("address", address));
        ((EditText) apply.findViewById(R.id.name_ev)).setText("阳光花园");
        ((EditText) apply.findViewById(R.id.username_ev)).setText("张三");
        ((EditText) apply.findViewById(R.id.phone_ev)).setText("13700000000");
        apply.findViewById(R.id.invite_user_rl).performClick();

        ServerWait.until(apply::isFinishing);
        String sent = server.last("/op/project/apply").body;
        assertTrue(sent, sent.contains("\"projectName\":\"阳光花园\"") && sent.contains("\"applyName\":\"张三\"")
                && sent.contains("\"cityCode\":\"11,1101,110105\"") && sent.contains("\"projectType\":2"));
        assertEquals(GktySuccessActivity.class.getName(), shadowOf(apply).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * The join form builds its fields from the server: name is switched on and required with a
     * saved value, and gender is switched on with value "2". Pressing next posts the consumer
     * record with the project uid, the field values and the route's roles. Because the project's
     * audit switch is "1", the form finishes with RESULT_OK and the router opens the audit page.
     */
    @Test
    public void theJoinFormTakesItsFieldsFromTheServerAndAJoinAwaitingAuditLeadsToTheAuditPage() throws Exception {
        server.put("gkyf-api.backend.example", "/op/user/getOpUserComplementInfo", "{\"code\":10000,\"result\":["
                + "{\"columnCode\":\"name\",\"fieldSwitch\":1,\"requiredState\":1,\"value\":{\"name\":\"张三\"}},"
                + "{\"columnCode\":\"gender\",\"fieldSwitch\":1,\"value\":{\"gender\":\"2\"}}]}");
        server.put("gkyf-api.backend.example", "/op/user/consumer", "{\"code\":10000,\"result\":{}}");
        GkRTCExistProject exist = new GkRTCExistProject();
        exist.setAuditSwitch("1"); // the project audits who joins
        GkRceUtilsKt.skipToAddProject(1, 2, "p-1", "阳光花园", new ArrayList<>(Collections.singletonList("r-1")), exist);
        GktyJoinProjectActivity form = open(GktyJoinProjectActivity.class, RouterTestSupport.awaitStarted(app));
        // Waiting for the loaded name shows the complement-info answer has been applied before the
        // sex row is checked.
        ServerWait.until(() -> "张三".equals(text(form, R.id.edName)));
        assertEquals(View.VISIBLE, form.findViewById(R.id.cltSex).getVisibility());
        form.findViewById(R.id.tvNext).performClick();

        ServerWait.until(form::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        String sent = server.last("/op/user/consumer").body;
        assertTrue(sent, sent.contains("\"projectUid\":\"p-1\"") && sent.contains("\"name\":\"张三\"")
                && sent.contains("\"gender\":\"2\"") && sent.contains("\"roles\":[\"r-1\"]"));
        // A second awaitStarted returns the next intent the router started after the form, here
        // the audit page.
        assertEquals(GktyAuditActivity.class.getName(), RouterTestSupport.awaitStarted(app).getComponent().getClassName());
    }

    /**
     * The phone field is prefilled from the stored signed-in number. When none is stored it stays
     * empty and shows the contact-phone hint.
     */
    @Test
    public void applyingToSettleFillsInTheSignedInPhoneOrAsksForOne() {
        Intent intent = new Intent(app, GktyApplyingActivity.class).putExtra("projectType", 2);
        GktyApplyingActivity noPhone = open(GktyApplyingActivity.class, intent);
        assertEquals("", text(noPhone, R.id.phone_ev));
        assertEquals(noPhone.getString(R.string.gkty_project_settle_qsrlxdh),
                ((TextView) noPhone.findViewById(R.id.phone_ev)).getHint().toString());

        // Written before the second screen opens, because the number is read while the screen is
        // created. The finally block removes it so later tests start without a signed-in phone.
        MmkvUtil.putString("gkfwtc", "user_phone_number", "13700000000");
        try {
            GktyApplyingActivity signedIn = open(GktyApplyingActivity.class, intent);
            assertEquals("13700000000", text(signedIn, R.id.phone_ev));
        } finally {
            MmkvUtil.removeKey("gkfwtc", "user_phone_number");
        }
    }

    /**
     * The enrolment settings arrive through the plain router skip with the project uid in the
     * bundle. The server switches NAME on as required and NUIT on with contentDisplay 1, which
     * checks both boxes, shows the required row and selects the first content option. Saving posts
     * the project uid and the full column list, named by the screen, including a NICKNAME column
     * the server never returned, with fieldSwitch 0.
     */
    @Test
    public void theEnrollSettingsShowTheServersFieldsAndSaveTheChoiceForTheProject() throws Exception {
        server.put("gkyf-api.backend.example", "/op/project/registrationSetting/p-1", "{\"code\":10000,\"result\":["
                + "{\"columnCode\":\"NAME\",\"fieldSwitch\":1,\"requiredState\":1},{\"columnCode\":\"NUIT\",\"fieldSwitch\":1,\"contentDisplay\":1}]}");
        server.put("gkyf-api.backend.example", "/op/project/registrationSetting/index", "{\"code\":10000,\"result\":\"ok\"}"); // the save
        Bundle bundle = new Bundle();
        bundle.putString("projectUid", "p-1"); // as the H5 bridge passes it
        SkipRouterUtil.skip("/gkty/enroll_info", bundle);
        GktyEnrollInfoActivity enroll = open(GktyEnrollInfoActivity.class, RouterTestSupport.awaitStarted(app));
        assertEquals(enroll.getString(R.string.gkty_enroll_info_set), enroll.getTitleCenterTextView().getText().toString());
        // Wait on the unit box, which is checked only once the settings answer has been applied;
        // the other checks then run on loaded state.
        ServerWait.until(() -> ((CompoundButton) enroll.findViewById(R.id.cbUnit)).isChecked());
        assertTrue(((CompoundButton) enroll.findViewById(R.id.cbName)).isChecked());
        assertEquals(View.VISIBLE, enroll.findViewById(R.id.cltNameRequired).getVisibility());
        assertEquals(R.id.rbContentListUnit1, ((RadioGroup) enroll.findViewById(R.id.rgContentListUnit)).getCheckedRadioButtonId());

        enroll.getTitleRightTextView().performClick(); // "确定"
        ServerWait.until(enroll::isFinishing);
        String sent = server.last("/op/project/registrationSetting").body;
        assertTrue(sent, sent.contains("\"projectUid\":\"p-1\"")
                && sent.contains("{\"columnCode\":\"NAME\",\"columnName\":\"姓名\",\"fieldSwitch\":1,\"requiredState\":1")
                && sent.contains("{\"columnCode\":\"NICKNAME\",\"columnName\":\"昵称\",\"fieldSwitch\":0"));
    }

    /**
     * Opens the all-communities list, then its search screen, each from the intent the previous
     * screen started. Clearing the box empties the text and shows the empty view, since nothing
     * has been searched.
     */
    @Test
    public void theAllCommunitiesListLeadsToItsSearchWhoseClearButtonEmptiesTheResults() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyAllProjectListActivity.Companion.launch(host, 2, 1);
        GktyAllProjectListActivity all = open(GktyAllProjectListActivity.class, shadowOf(host).getNextStartedActivity());

        GktyProjectSearchActivity.Companion.launch(all, 1, 2); // its search entry
        GktyProjectSearchActivity search = open(GktyProjectSearchActivity.class, shadowOf(all).getNextStartedActivity());
        ((TextView) search.findViewById(R.id.editSearch)).setText("阳光");
        search.findViewById(R.id.imgDel).performClick();
        assertEquals("", text(search, R.id.editSearch));
        assertEquals(View.VISIBLE, search.findViewById(R.id.rl_empty).getVisibility());
    }

    /**
     * After searching "sun", the box is changed to "lake" without submitting. Loading the next
     * page must still query "sun" and append the same ten rows, giving 20.
     */
    @Test
    public void aSearchsNextPageAsksForTheSubmittedWordWhileTheBoxIsBeingEdited() throws Exception {
        StringBuilder page = new StringBuilder("{\"code\":10000,\"result\":{\"data\":[");
        // Builds ten projects, p-0 to p-9. The same answer serves every page, so the first search
        // lists 10 and the next page doubles that to 20.
        for (int i = 0; i < 10; i++) page.append(i == 0 ? "" : ",").append("{\"projectUid\":\"p-").append(i).append("\",\"projectName\":\"Sun ").append(i).append("\"}");
        server.put("gkyf-api.backend.example", "/op/project/list", page.append("]}}").toString());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GktyProjectSearchActivity.Companion.launch(host, 2, 2);
        GktyProjectSearchActivity search = open(GktyProjectSearchActivity.class, shadowOf(host).getNextStartedActivity());
        TextView box = search.findViewById(R.id.editSearch);
        box.setText("sun");
        // The keyboard's search action is what submits the word; typing alone sends nothing.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ServerWait.until(() -> ServerWait.rows(search, R.id.rv_list) == 10);

        box.setText("lake"); // not submitted
        SmartRefreshLayout refresh = search.findViewById(R.id.smartRefreshLayout);
        ((OnLoadMoreListener) ReflectionHelpers.getField(refresh, "mLoadMoreListener")).onLoadMore(refresh);
        ServerWait.until(() -> ServerWait.rows(search, R.id.rv_list) == 20);
        // The trailing "&" shows the keyword value ends at "sun" rather than merely starting with
        // it.
        assertTrue(server.last("/op/project/list").query, server.last("/op/project/list").query.contains("keyword=sun&"));
    }
}
