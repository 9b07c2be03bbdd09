/*
 * Opens the xmgl project screens one after another under Robolectric, without any server answers.
 * Each screen is built from the intent the screen before it (or its launcher) started, and the
 * test checks its title, its extras and what a tap starts. Taps go through tap, which moves the
 * shadow clock past the screens' debounce, and open asserts that an intent targets the expected
 * class before building it. The project id travels as projectId to some screens and as projectUid
 * to others. Several forms are checked to stay open when they are confirmed with a required value
 * missing.
 */
package com.gk.app.xmgl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.gk.app.xmgl.R;
import com.gk.app.xmgl.mvp.bean.GetStageListBean;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

/** The project screens of xmgl, each opened as the screen before it (or its launcher) starts it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class XmglProjectScreensTest {

    @Before
    public void setUp() {
        // MMKV has to be initialized for the application before MmkvUtil or any screen reads or
        // writes its store.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        // actionDebounceHandle keeps its last tap time in a static field across tests.
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    /** A tap after a pause longer than the screens' debounce (500 ms). */
    private static void tap(View view) {
        // Moving the shadow clock by a second puts each tap 1000 ms after the previous one, even
        // when both would otherwise fall at the same clock time.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        view.performClick();
    }

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        // Fails with a clear mismatch if a tap started some other screen, instead of failing later
        // while building the wrong class.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start, resume and visible, so views, adapters and click listeners
        // exist before the test reads or taps them.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent clickAndNext(Activity screen, int viewId) {
        // getNextStartedActivity consumes the intent it returns, so each call yields the next
        // started screen, or null when the tap started nothing.
        tap(screen.findViewById(viewId));
        return shadowOf(screen).getNextStartedActivity();
    }

    private static String text(Activity screen, int id) {
        // Also serves EditText ids, since EditText is a TextView.
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theProjectListOpensTheCreateScreenSignedByTheCurrentUserAndTheSearchScreen() {
        // The create screen fills the manager row from the nick name stored under gkfwtc, so the
        // name is written before the list opens.
        MmkvUtil.putString("gkfwtc", "user_nick_name", "王小明");
        XmglProjectListActivity list = Robolectric.buildActivity(XmglProjectListActivity.class).setup().get();
        // The list's adapter is attached during setup even though no answer ever arrives.
        assertNotNull(((RecyclerView) list.findViewById(R.id.rv_project)).getAdapter());

        // The list's create button opens the create screen, which is checked to show the stored
        // user as manager.
        XmglCreateProjectActivity create = open(XmglCreateProjectActivity.class, clickAndNext(list, R.id.xmgl_create_project));
        // The creator is the project's manager: the screen names the signed-in user.
        assertEquals("王小明", text(create, R.id.tv_project_manager_name));

        // The title's right icon on the list opens the search screen.
        XmglSearchProjectListActivity search = open(XmglSearchProjectListActivity.class, clickAndNext(list, R.id.iv_right));
        View clear = search.findViewById(R.id.iv_right_clear);
        ((EditText) search.findViewById(R.id.et_search)).setText("园区");
        // Setting text in the search field has shown the clear icon; tapping it empties the field
        // and hides the icon again.
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", text(search, R.id.et_search));
        assertEquals(View.GONE, clear.getVisibility());
    }

    @Test
    public void theProjectDetailNamesItsTaskFilterAndItsSettingsOpenEachSettingScreenForTheProject() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // navigator fires its intent from host with only the project id, so the detail falls back
        // to its all-tasks filter label.
        XmglProjectDetailActivity.Companion.navigator(host, "proj-7");
        XmglProjectDetailActivity detail = open(XmglProjectDetailActivity.class, shadowOf(host).getNextStartedActivity());
        assertEquals("全部任务", text(detail, R.id.tv_type_task)); // no taskType extra: all tasks

        XmglSetProjectInfoActivity settings = open(XmglSetProjectInfoActivity.class, clickAndNext(detail, R.id.iv_right));
        // Settings receives the id as projectId, while the member screen below receives it as
        // projectUid.
        assertEquals("proj-7", settings.getIntent().getStringExtra("projectId"));

        // Each settings row is tapped through clickAndNext, so the debounce is passed and the
        // started intent is taken in order.
        Intent member = clickAndNext(settings, R.id.cl_member_set);
        assertEquals("proj-7", member.getStringExtra("projectUid"));
        XmglProjectMemberActivity members = open(XmglProjectMemberActivity.class, member);
        assertEquals(members.getString(R.string.xmgl_title_project_member), members.getTitleCenterTextView().getText().toString());

        XmglTaskArchiveActivity archive = open(XmglTaskArchiveActivity.class, clickAndNext(settings, R.id.cl_archiving_task_set));
        // The archive list's adapter is in place at setup, before any data.
        assertNotNull(((RecyclerView) archive.findViewById(R.id.rlv)).getAdapter());

        Intent attachments = clickAndNext(settings, R.id.cl_attachment_set);
        assertEquals("proj-7", attachments.getStringExtra("projectId"));
        XmglSearchProjectAttachmentActivity files = open(XmglSearchProjectAttachmentActivity.class, attachments);
        assertNotNull(files.findViewById(R.id.et_search));

        XmglProjectStagesActivity stages = open(XmglProjectStagesActivity.class, clickAndNext(settings, R.id.cl_project_stage_set));
        // The stages screen offers its add action as the text of the title's right view.
        assertEquals("新建", stages.getTitleRightTextView().getText().toString());
        // Basic settings wait for the project's data: before it arrives the tap starts nothing.
        settings.findViewById(R.id.cl_basis_set).performClick();
        assertEquals(null, shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void aNewStageNeedsANameAndAnEditedStageShowsItsNameSortAndDeleteThenPicksItsParent() {
        // Built directly with the extra the settings' stage row passes, so this test does not
        // depend on the previous one.
        Intent toStages = new Intent(RuntimeEnvironment.getApplication(), XmglProjectStagesActivity.class)
                .putExtra("projectUid", "proj-7");
        XmglProjectStagesActivity stages = open(XmglProjectStagesActivity.class, toStages);
        stages.getTitleRightTextView().performClick();
        ShadowActivity.IntentForResult create = shadowOf(stages).getNextStartedActivityForResult();
        // Adding a stage starts the form for a result with request code 100; the parent picker
        // below uses 200.
        assertEquals(100, create.requestCode);
        XmglCreateProjectStagesActivity fresh = open(XmglCreateProjectStagesActivity.class, create.intent);
        // Saving without a name is refused before any request.
        fresh.getTitleRightTextView().performClick();
        // A refused save leaves the form open, which is all the test can observe without a server.
        assertEquals(false, fresh.isFinishing());

        // A stage bean passed under data switches the same form into editing: its name and sort
        // fill the fields and the delete control appears.
        GetStageListBean.GetStageListData data = new GetStageListBean.GetStageListData();
        data.setUid("st-1");
        data.setName("设计阶段");
        data.setSort(3);
        // new Intent(create.intent) copies the create intent, so projectUid is kept and only data
        // is added.
        XmglCreateProjectStagesActivity edit = open(XmglCreateProjectStagesActivity.class,
                new Intent(create.intent).putExtra("data", data));
        assertEquals("设计阶段", text(edit, R.id.tvName));
        // The int sort 3 is shown as the text 3 in the editable sort field.
        assertEquals("3", text(edit, R.id.editSort));
        assertEquals(View.VISIBLE, edit.findViewById(R.id.tvDelete).getVisibility());

        edit.findViewById(R.id.cltParent).performClick();
        ShadowActivity.IntentForResult parent = shadowOf(edit).getNextStartedActivityForResult();
        // The parent row starts the parent picker for a result with request code 200.
        assertEquals(200, parent.requestCode);
        XmglParentStagesActivity picker = open(XmglParentStagesActivity.class, parent.intent);
        assertEquals(picker.getString(R.string.xmgl_title_parent_stages), picker.getTitleCenterTextView().getText().toString());
        // Confirming with nothing checked returns nothing.
        picker.getTitleRightTextView().performClick();
        assertEquals(false, picker.isFinishing());
    }

    @Test
    public void aStageWithoutASortIsEditedWithAnEmptySortField() {
        GetStageListBean.GetStageListData data = new GetStageListBean.GetStageListData();
        data.setUid("st-2");
        data.setName("验收阶段");
        XmglCreateProjectStagesActivity edit = open(XmglCreateProjectStagesActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XmglCreateProjectStagesActivity.class)
                        .putExtra("projectUid", "proj-7").putExtra("data", data));
        assertEquals("验收阶段", text(edit, R.id.tvName));
        // With no sort set on the bean, the sort field shows empty text rather than a number.
        assertEquals("", text(edit, R.id.editSort));
    }

    @Test
    public void theMilestoneScreensPickTheirOwnerFromTheProjectMembers() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // lunch starts the milestone form for a result, carrying the project id.
        XmglCreateMilestoneActivity.Companion.lunch(host, "proj-7", 11);
        XmglCreateMilestoneActivity create = open(XmglCreateMilestoneActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        // ll_head is the owner row; it starts the principal picker for a result with the same
        // project id.
        tap(create.findViewById(R.id.ll_head));
        ShadowActivity.IntentForResult owner = shadowOf(create).getNextStartedActivityForResult();
        assertEquals("proj-7", owner.intent.getStringExtra("projectUid"));
        XmglTaskPrincipalActivity principal = open(XmglTaskPrincipalActivity.class, owner.intent);
        assertEquals("选择人员", principal.getTitleCenterTextView().getText().toString());
        principal.getTitleRightTextView().performClick(); // nobody checked: stays open
        assertEquals(false, principal.isFinishing());

        // The milestone detail is opened the same way, and its user row must pass the project id
        // too.
        XmglMilestoneDeatilActivity.Companion.lunch(host, "proj-7", "ms-1", 12);
        XmglMilestoneDeatilActivity detail = open(XmglMilestoneDeatilActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        tap(detail.findViewById(R.id.ll_user));
        assertEquals("proj-7", shadowOf(detail).getNextStartedActivityForResult().intent.getStringExtra("projectUid"));
    }

    @Test
    public void theProgressDetailOpensTheReportScreenInUpdateModeWhileAReportFromATaskIsNew() {
        // Built with only the report's uid.
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), XmglProgressDetailActivity.class).putExtra("uid", "pg-1");
        XmglProgressDetailActivity detail = open(XmglProgressDetailActivity.class, toDetail);
        // The detail's right icon starts the report form for a result. The form opens in update
        // mode: update title, update action text and a visible delete row.
        tap(detail.findViewById(R.id.iv_right));
        XmglReportProgressActivity update = open(XmglReportProgressActivity.class,
                shadowOf(detail).getNextStartedActivityForResult().intent);
        assertEquals("更新进度", text(update, R.id.tv_title));
        assertEquals("更新", text(update, R.id.iv_right));
        assertEquals(View.VISIBLE, update.findViewById(R.id.delete_rl).getVisibility());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Opened through lunch with a task uid and an empty fourth argument, the form is a new
        // report: the report title is shown and the delete row is gone.
        XmglReportProgressActivity.Companion.lunch(host, 1, "task-1", "", 5);
        XmglReportProgressActivity report = open(XmglReportProgressActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("上报进度", text(report, R.id.tv_title));
        assertEquals(View.GONE, report.findViewById(R.id.delete_rl).getVisibility());
    }

    @Test
    public void theTaskPickerOffersToConfirmAndReturnsNothingUntilATaskIsChosen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // navigator starts the task picker for a result for project proj-7.
        XmglTaskSelectActivity.Companion.navigator(host, "proj-7", 3);
        XmglTaskSelectActivity select = open(XmglTaskSelectActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        // The picker's confirm action is the title's right text; confirming with nothing chosen
        // keeps it open.
        assertEquals("确认", select.getTitleRightTextView().getText().toString());
        select.getTitleRightTextView().performClick();
        assertEquals(false, select.isFinishing());
    }

    @Test
    public void theBasicSettingsShowTheProjectsNameNumberAndDescriptionAndRefuseToSaveWithoutANumber() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // As the project settings open it once the project's data has arrived.
        XmglSetBasicProjectInfoActivity.Companion.navigator(host, 21, "proj-7", "园区改造", "", "一期");
        // The project number is passed empty while the name and the description are set, so only
        // the number check can refuse the save.
        XmglSetBasicProjectInfoActivity basic = open(XmglSetBasicProjectInfoActivity.class,
                shadowOf(host).getNextStartedActivityForResult().intent);
        assertEquals("园区改造", text(basic, R.id.tv_title_content));
        assertEquals("一期", text(basic, R.id.tv_project_describe));

        // An empty number is refused with a toast, and the screen stays open.
        basic.findViewById(R.id.tv_sure).performClick();
        // The message may arrive as the toast's own text or only inside a custom toast view, so
        // the expected message is compared against whichever one is present.
        assertEquals("项目编号不能为空", ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().isEmpty()
                ? ShadowToast.getTextOfLatestToast() : toastView());
        assertEquals(false, basic.isFinishing());
    }

    private static String toastView() {
        // Reads the newest toast's custom view; returns null when no toast was shown.
        android.widget.Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : firstText(toast.getView());
    }

    private static String firstText(View v) {
        // Depth-first: returns the first non-empty text met in child order, or null when the view
        // tree holds none.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((android.view.ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
