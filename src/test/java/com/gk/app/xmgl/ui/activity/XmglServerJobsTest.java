/*
 * Drives the project-management screens under Robolectric against answers registered per host and
 * path on the server rule, then checks both what each screen shows and which request it sent. Each
 * test registers its answers with put, builds a screen (often through the screen's companion
 * launcher on a blank host activity, so the intent carries exactly the extras the launcher
 * writes), waits with await for the asynchronous network work, and reads the requests back with
 * last or requests. The shared helpers bind or lay out list rows, get past the screens' click
 * debounce by advancing the clock, find the newest pop-up, and feed a picked file back through the
 * file helper's route. Screens that listen for project events are destroyed at the end of their
 * tests so that later tests' events do not reach them.
 */
package com.gk.app.xmgl.ui.activity;

import static testing.StandInServer.await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.sdk.utils.ActionDebounceUtilKt;
import com.dorvarex.lib.config.platform.utils.MmkvUtil;
import com.gk.app.xmgl.R;
import com.lxj.xpopup.core.BasePopupView;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;

import standin.server.FolderServer;
import com.gk.app.testing.AppScreens;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import testing.StandInServer;

/** The project server's jobs (projects, tasks, milestones, progress reports) on good answers from the stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class XmglServerJobsTest {

    /**
     * Every answer in this class is registered under this one host, so the screens' requests only
     * find an answer when they go to it.
     */
    private static final String HOST = "project-api.backend.example";
    /**
     * Opens the response envelope up to its result value; each use appends the result and one
     * closing brace, so OK + "\"p9\"}" gives {"code":10000,"msg":"ok","result":"p9"}, and OK +
     * "null}" gives an envelope with a null result.
     */
    private static final String OK = "{\"code\":10000,\"msg\":\"ok\",\"result\":";

    /**
     * A JUnit rule, so the server's registered answers and recorded requests belong to one test at
     * a time and are read back with last and requests.
     */
    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        // MMKV must be initialised before any MmkvUtil call, such as the sign-in flags that
        // pickFile writes.
        MMKV.initialize(RuntimeEnvironment.getApplication());
        AppScreens.app(); // the confirmations open over utilcode's top screen
        // The debounce keeps the time of the last action in a static field, so a click near the
        // end of one test could swallow the first click of the next; resetting it to zero lets
        // each test's first click through.
        ReflectionHelpers.setStaticField(ActionDebounceUtilKt.class, "lastActionTime", 0L);
    }

    /**
     * Fails with a ClassCastException if the id is not a TextView and with a NullPointerException
     * if the screen has no such view.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The text of a view in the list's row at position, bound as the list binds it. */
    private static String rowText(RecyclerView list, int position, int id) {
        // Uses the raw adapter type so it works for any of the screens' adapters without knowing
        // their holder class.
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is made on every call, so the text comes from binding alone and does not
        // need the list to be measured or laid out; click listeners set here are not on any view
        // the screen shows, which is why row is used for taps.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        // bindViewHolder runs the adapter's own binding for that position, so an item count of 2
        // with position 1 reads the second item of the answer.
        adapter.bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** A tap after a pause longer than the screens' debounce. */
    private static void tap(View view) {
        // The screens ignore clicks that follow another too closely, so the clock moves one second
        // ahead before every click made through tap.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        // performClick runs the listener on the calling thread; any request it starts still
        // finishes asynchronously, so callers wait with await.
        view.performClick();
    }

    /** Taps add, and the file helper that its route opens answers with one picked file (进度表.xlsx). */
    private static void pickFile(Activity screen, View add) throws InterruptedException {
        // Both flags are written to the "gkfwtc" MMKV store for the length of the tap only.
        String[] signedIn = {"isLogin", "isRceLogin"}; // the file helper's route lets a signed-in user through
        for (String key : signedIn) MmkvUtil.putBoolean("gkfwtc", key, true);
        // A one-element array so the lambda below can store the intent it finds.
        Intent[] picker = new Intent[1];
        try {
            tap(add);
            // getNextStartedActivity removes the intent it returns, so the first non-null one is
            // kept in the array and the short-circuit stops any later poll from overwriting it
            // with null.
            await(() -> picker[0] != null || (picker[0] = shadowOf(screen).getNextStartedActivity()) != null); // ARouter goes on from its own thread
        } finally {
            // Runs even if await throws, so no later test starts signed in.
            MmkvUtil.removeValues("gkfwtc", signedIn);
        }
        java.util.ArrayList<cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail> picked = new java.util.ArrayList<>();
        // The one picked file; its name, size and link are what the batch upload bodies are later
        // checked for.
        picked.add(new cn.rongcloud.rce.kit.agk.bean.GkywFilesDetail("9", "", "", "", "", 0, "进度表.xlsx", 4096L, "doc", "xlsx",
                "https://files.example/9.xlsx", "进度表", false, true, 0));
        // Delivers the picked list under "haveSelectedFiles" as the result of the exact intent the
        // tap started, so the screen's result handling matches it to its own request.
        shadowOf(screen).receiveResult(picker[0], Activity.RESULT_OK, new Intent().putExtra("haveSelectedFiles", picked));
    }

    /** The pop-up last shown over the screen, once it is there. */
    private static View popup(Activity screen) throws InterruptedException {
        // The pop-ups attach their views to the activity's content frame, so the newest one is its
        // last child.
        ViewGroup content = screen.findViewById(android.R.id.content);
        // Waits until the last child is a pop-up; with a menu and then a confirmation open, it
        // returns the confirmation, since it was added last.
        await(() -> content.getChildAt(content.getChildCount() - 1) instanceof BasePopupView);
        return content.getChildAt(content.getChildCount() - 1);
    }

    /** The list's row at position, laid out as the screen shows it. */
    private static View row(RecyclerView list, int position) {
        // Width exactly 720 and height at most 1280 pixels, so only rows that fit within 1280 are
        // created; a position below that returns null from findViewByPosition.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.AT_MOST));
        // Laying the list out makes its layout manager create and bind real row views with their
        // click listeners attached, which rowText's detached holders lack.
        list.layout(0, 0, 720, list.getMeasuredHeight());
        return list.getLayoutManager().findViewByPosition(position);
    }

    /**
     * Builds one project item of a list answer; the number is derived from the uid, so
     * project("p1", …) has projectNum "N-p1", and the current user type is 1 in every item.
     */
    private static String project(String uid, String name) {
        return "{\"projectUid\":\"" + uid + "\",\"projectNum\":\"N-" + uid + "\",\"projectName\":\"" + name + "\","
                + "\"managerName\":\"王强\",\"managerUid\":\"u1\",\"managerPortraitUrl\":\"\",\"planStatus\":1,\"userNum\":3,"
                + "\"currentUserType\":1,\"creatorUid\":\"u1\",\"creatorName\":\"王强\",\"creatorPortraitUrl\":\"\",\"createDt\":\"2026-12-01\"}";
    }

    /**
     * The list screen asks for its first page and binds one row per project of the answer's data
     * array.
     */
    @Test
    public void theProjectListShowsTheProjectsOfTheAnswer() throws Exception {
        server.put(HOST, "/ps/project/list", OK + "{\"data\":[" + project("p1", "园区改造") + "," + project("p2", "机房搬迁") + "]}}");
        ActivityController<XmglProjectListActivity> screen = Robolectric.buildActivity(XmglProjectListActivity.class).setup();
        XmglProjectListActivity list = screen.get();
        RecyclerView rows = list.findViewById(R.id.rv_project);
        // The condition checks both the count and the last row's title, so it only passes once the
        // answer has been bound and not merely counted.
        await(() -> rows.getAdapter().getItemCount() == 2 && "机房搬迁".equals(rowText(rows, 1, R.id.tv_title)));
        assertEquals("园区改造", rowText(rows, 0, R.id.tv_title));
        // The screen asks for 15 items per page.
        assertTrue(server.last("/ps/project/list").query.contains("size=15"));
        screen.pause().stop().destroy(); // it listens for project events: later tests' events must not reach it
    }

    @Test
    public void aTaskShowsItsDetailFromTheAnswer() throws Exception {
        // Status 1 with an empty history; currentRole and isTaskManager are given so that the
        // detail can be bound.
        server.put(HOST, "/task", OK + "{\"uid\":\"t1\",\"title\":\"编写方案\",\"status\":1,\"currentRole\":3,\"isTaskManager\":0,"
                + "\"managerName\":\"李丽\",\"startTime\":\"2026/12/01\",\"endTime\":\"2026/12/20\",\"historyList\":[]}}");
        // The task uid travels in the "taskUid" extra and comes back as the uid query of the
        // request.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglTaskDetailActivity.class).putExtra("taskUid", "t1");
        XmglTaskDetailActivity detail = Robolectric.buildActivity(XmglTaskDetailActivity.class, intent).setup().get();
        await(() -> "编写方案".equals(text(detail, R.id.tv_title)));
        // Status 1 of the answer is shown as this status text.
        assertEquals("进行中", text(detail, R.id.tv_status));
        assertEquals("李丽", text(detail, R.id.tv_people_name));
        assertEquals("2026/12/20", text(detail, R.id.tv_end_time));
        assertTrue(server.last("/task").query.contains("uid=t1"));
    }
    @Test
    public void aProjectOpenedFromItsNavigatorShowsItsNameAndManagerSettings() throws Exception {
        // The overview is fetched from a path that carries the project uid, while milestones take
        // it as a query parameter, as the last assertion checks.
        server.put(HOST, "/ps/project/overview/p1", OK + "{\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"currentUserType\":1}}");
        server.put(HOST, "/milestone/list", OK + "{\"data\":[{\"uid\":\"m1\",\"name\":\"一期验收\",\"status\":1},{\"uid\":\"m2\",\"name\":\"二期验收\",\"status\":0}]}}");
        // A blank activity to launch from, so the navigator's own intent, with its extras, is the
        // one the detail screen is built with.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglProjectDetailActivity.Companion.navigator(host, "p1");
        ActivityController<XmglProjectDetailActivity> screen = Robolectric.buildActivity(XmglProjectDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        XmglProjectDetailActivity detail = screen.get();
        await(() -> "园区改造".equals(text(detail, R.id.tv_title)));
        // The right-hand title button is shown for currentUserType 1 in the overview answer.
        assertEquals(android.view.View.VISIBLE, detail.findViewById(R.id.iv_right).getVisibility());
        assertTrue(server.last("/milestone/list").query.contains("projectUid=p1"));
        screen.pause().stop().destroy(); // it listens for project events
    }

    @Test
    public void theProjectsMembersAreListedWithTheirRolesAndAManagerMayAdd() throws Exception {
        // A format for one member item: String.format(row, 2, name, 2) gives userUid "u2" with
        // userType 2.
        String row = "{\"userUid\":\"u%d\",\"userName\":\"%s\",\"userType\":%d}";
        // The members are nested in a second result object, next to the current user's own
        // userType, which here is 1.
        server.put(HOST, "/user", OK + "{\"userType\":1,\"result\":{\"data\":[" + String.format(row, 1, "王强", 1) + ","
                + String.format(row, 2, "李丽", 2) + "]}}}");
        // as the project settings' member row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglProjectMemberActivity.class).putExtra("projectUid", "p1");
        XmglProjectMemberActivity members = Robolectric.buildActivity(XmglProjectMemberActivity.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.rlv);
        await(() -> list.getAdapter().getItemCount() == 2 && "李丽".equals(rowText(list, 1, R.id.tvName)));
        // A member with userType 2 is shown with this role text.
        assertEquals("普通成员", rowText(list, 1, R.id.tvPosition));
        // The add button is shown because the answer's own userType is 1.
        assertEquals(android.view.View.VISIBLE, members.findViewById(R.id.tvAdd).getVisibility());
        assertTrue(server.last("/user").query.contains("projectUid=p1"));
    }

    @Test
    public void aNewProjectIsSentWithItsNameAndNumberAndItsDetailOpens() throws Exception {
        // The create call answers with the new project's uid as a bare string, which the screen
        // passes on to the detail it opens.
        server.put(HOST, "/ps/project/create", OK + "\"p9\"}");
        XmglCreateProjectActivity form = Robolectric.buildActivity(XmglCreateProjectActivity.class).setup().get();
        // The two rows are tapped in order and paired by index with their values, so the title
        // gets the first value and the number gets the second.
        int[] rows = {R.id.cl_title, R.id.cl_project_number};
        String[] values = {"园区改造", "N-9"};
        for (int i = 0; i < rows.length; i++) {
            form.findViewById(rows[i]).performClick();
            // Each row starts the text input screen; the value goes back as the result of that
            // exact intent.
            Intent input = shadowOf(form).getNextStartedActivity(); // the text input screen answers with its text
            shadowOf(form).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("value", values[i]));
        }
        form.findViewById(R.id.tv_sure).performClick();
        // The form finishes only after the create call has answered, so the request body can be
        // read afterwards.
        await(form::isFinishing);
        String body = server.last("/ps/project/create").body;
        assertTrue(body, body.contains("园区改造") && body.contains("N-9"));
        // The next started activity is the new project's detail, with the uid from the answer's
        // result in "projectId".
        assertEquals("p9", shadowOf(form).getNextStartedActivity().getStringExtra("projectId"));
    }

    @Test
    public void aNewTaskIsSentForItsProjectAndTheFormReturnsOk() throws Exception {
        // The create call answers with the new task's uid.
        server.put(HOST, "/task", OK + "\"t9\"}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the project's name and uid and a request code; the form is then built
        // from the intent it started.
        XmglCreateTaskActivity.Companion.launchCreate(host, "园区改造", "p1", 5);
        XmglCreateTaskActivity form = Robolectric.buildActivity(XmglCreateTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.con_title).performClick();
        Intent input = shadowOf(form).getNextStartedActivity(); // the text input screen answers with its text
        shadowOf(form).receiveResult(input, Activity.RESULT_OK, new Intent().putExtra("value", "编写方案"));
        form.findViewById(R.id.tv_submit).performClick();
        await(form::isFinishing);
        String body = server.last("/task").body;
        assertTrue(body, body.contains("编写方案") && body.contains("\"projectUid\":\"p1\""));
        // The form reports RESULT_OK to the host that launched it.
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void anAttachmentDeletedFromANewTaskIsNotSentWithIt() throws Exception {
        server.put(HOST, "/task", OK + "\"t9\"}");
        // The batch upload answers with the uploaded file's id, which is the id that must be
        // missing from the task body.
        server.put(HOST, "/file/batch", OK + "[\"f9\"]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglCreateTaskActivity.Companion.launchCreate(host, "园区改造", "p1", 5);
        XmglCreateTaskActivity form = Robolectric.buildActivity(XmglCreateTaskActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        form.findViewById(R.id.con_title).performClick();
        // The title's text input answers directly; no tap is used here because nothing was clicked
        // just before.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "编写方案"));
        // The picked file is uploaded and listed as an attachment of the new task.
        pickFile(form, form.findViewById(R.id.tv_file_add));
        RecyclerView list = form.findViewById(R.id.rv_annex);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The delete icon of the real, laid-out row opens a confirmation.
        row(list, 0).findViewById(R.id.iv_item_case_file_delete).performClick();
        ((com.lxj.xpopup.impl.ConfirmPopupView) popup(form)).getConfirmTextView().performClick();
        // tap advances the clock so the submit is not swallowed by the debounce after the
        // confirmation's click.
        tap(form.findViewById(R.id.tv_submit));
        await(form::isFinishing);
        String body = server.last("/task").body;
        // The body must hold the title but not the deleted file's id.
        assertTrue(body, body.contains("编写方案") && !body.contains("f9"));
    }

    @Test
    public void theProjectsStagesAreListedFromTheAnswer() throws Exception {
        // The stages come in a "list" field, each with its stage level.
        server.put(HOST, "/stage", OK + "{\"userType\":1,\"list\":[{\"uid\":\"s1\",\"name\":\"设计\",\"stageLevel\":1},"
                + "{\"uid\":\"s2\",\"name\":\"施工\",\"stageLevel\":1}]}}");
        // as the project settings' stage row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglProjectStagesActivity.class).putExtra("projectUid", "p1");
        XmglProjectStagesActivity stages = Robolectric.buildActivity(XmglProjectStagesActivity.class, intent).setup().get();
        RecyclerView list = stages.findViewById(R.id.rlv);
        // The wait ends only once the second stage's name is bound, not at the first count of two.
        await(() -> list.getAdapter().getItemCount() == 2 && "施工".equals(rowText(list, 1, R.id.tvName)));
        assertEquals("设计", rowText(list, 0, R.id.tvName));
        assertTrue(server.last("/stage").query.contains("projectUid=p1"));
    }

    @Test
    public void aNewMilestoneIsSentWithItsTitleOwnerAndEndAndTheFormReturnsOk() throws Exception {
        // The add call answers with a null result.
        server.put(HOST, "/milestone/add", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the project uid and a request code.
        XmglCreateMilestoneActivity.Companion.lunch(host, "p1", 6);
        XmglCreateMilestoneActivity form = Robolectric.buildActivity(XmglCreateMilestoneActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // the text input and the member picker answer as they do
        Intent[] answers = {new Intent().putExtra("value", "一期验收"), new Intent().putExtra("userName", "赵敏").putExtra("userUid", "u3")};
        // The title row opens the text input and the head row opens the member picker; each result
        // is paired by index with its answer in answers.
        int[] rows = {R.id.ll_title, R.id.ll_head};
        for (int i = 0; i < rows.length; i++) {
            // Each row click comes one second after the last, so the debounce lets it through.
            ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
            form.findViewById(rows[i]).performClick();
            shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivity(), Activity.RESULT_OK, answers[i]);
        }
        ((TextView) form.findViewById(R.id.tv_end_time)).setText("2026/12/31 18:00"); // as the time pop-up fills it
        // The submit button comes right after the last row's click, so it also needs the clock
        // moved past the debounce.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        form.findViewById(R.id.iv_right).performClick();
        await(form::isFinishing);
        String body = server.last("/milestone/add").body;
        // The body is checked for the title, the picked member's uid, the end time that was
        // written into the view and the project uid.
        assertTrue(body, body.contains("一期验收") && body.contains("u3") && body.contains("2026/12/31 18:00") && body.contains("p1"));
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
    }

    @Test
    public void aMilestoneOpenedByItsLaunchMethodShowsTheAnswer() throws Exception {
        // Status 2, a description and userType "1" as a string, as this screen's answer carries
        // it.
        server.put(HOST, "/milestone/detail", OK + "{\"uid\":\"m1\",\"name\":\"一期验收\",\"managerName\":\"赵敏\",\"status\":2,"
                + "\"endTime\":\"2026/12/31 18:00\",\"milestoneDesc\":\"完成一期全部任务\",\"userType\":\"1\"}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the project uid, the milestone uid and a request code.
        XmglMilestoneDeatilActivity.Companion.lunch(host, "p1", "m1", 7);
        Intent intent = shadowOf(host).getNextStartedActivity();
        XmglMilestoneDeatilActivity detail = Robolectric.buildActivity(XmglMilestoneDeatilActivity.class, intent).setup().get();
        await(() -> "一期验收".equals(text(detail, R.id.tv_milestone_title)));
        assertEquals("赵敏", text(detail, R.id.tv_milestone_username));
        // Status 2 of the answer is shown as this status text.
        assertEquals("已完成", text(detail, R.id.tv_status_tv));
        assertEquals("完成一期全部任务", text(detail, R.id.tv_desc));
    }

    @Test
    public void aProgressReportIsSentWithItsDateAndContentAndTheFormCloses() throws Exception {
        // The risk types answer with an empty list, so the form can load before it is filled.
        server.put(HOST, "/task/taskStep/riskType", OK + "[]}");
        // The add call answers with a null result.
        server.put(HOST, "/task/taskStep/add", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the task uid "t1" among its arguments, and the body is checked for
        // it.
        XmglReportProgressActivity.Companion.lunch(host, 1, "t1", "", 9);
        Intent intent = shadowOf(host).getNextStartedActivity();
        XmglReportProgressActivity form = Robolectric.buildActivity(XmglReportProgressActivity.class, intent).setup().get();
        // as the date pop-up and the text input screen fill them
        ((TextView) form.findViewById(R.id.tv_work_time)).setText("2026/12/10");
        ((TextView) form.findViewById(R.id.tv_work_progress_tv)).setText("方案初稿完成");
        // The clock moves past the debounce before the submit.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        form.findViewById(R.id.iv_right).performClick();
        await(form::isFinishing);
        String body = server.last("/task/taskStep/add").body;
        // The body holds the content and date written into the views and the task uid from the
        // launcher.
        assertTrue(body, body.contains("方案初稿完成") && body.contains("2026/12/10") && body.contains("t1"));
    }

    @Test
    public void theProjectSettingsSaveTheBasicsDeleteAndArchiveTheProject() throws Exception {
        // The detail is fetched by a path with the project uid; the basic settings screen is
        // filled from this same answer.
        server.put(HOST, "/ps/project/detail/p1", OK + "{\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"projectNum\":\"N-1\","
                + "\"projectDesc\":\"一期\",\"currentUserType\":1}}");
        server.put(HOST, "/ps/project/update", OK + "null}");
        // Delete and archive each have their own path, ending in a flag, and both are sent as
        // DELETE.
        server.put(HOST, "/ps/project/del/p1/1", OK + "null}");
        server.put(HOST, "/ps/project/active/p1/0", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglSetProjectInfoActivity.Companion.navigator(host, "p1");
        Intent toSettings = shadowOf(host).getNextStartedActivity();
        XmglSetProjectInfoActivity settings = Robolectric.buildActivity(XmglSetProjectInfoActivity.class, toSettings).setup().get();
        // The button row is shown only once the detail has answered, so the later clicks act on a
        // loaded project.
        await(() -> settings.findViewById(R.id.ll_button).getVisibility() == android.view.View.VISIBLE);
        // the basic settings open with the answer's fields and save a new number
        settings.findViewById(R.id.cl_basis_set).performClick();
        // The basic settings screen is built from the intent the settings row started, so it gets
        // the answer's fields from its extras.
        Intent toBasic = shadowOf(settings).getNextStartedActivity();
        XmglSetBasicProjectInfoActivity basic = Robolectric.buildActivity(XmglSetBasicProjectInfoActivity.class, toBasic).setup().get();
        assertEquals("园区改造", text(basic, R.id.tv_title_content));
        basic.findViewById(R.id.cl_project_number).performClick();
        // The number row's text input answers with the new number.
        shadowOf(basic).receiveResult(shadowOf(basic).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "N-2"));
        basic.findViewById(R.id.tv_sure).performClick();
        await(basic::isFinishing);
        String body = server.last("/ps/project/update").body;
        // The update body keeps the unchanged name and carries the uid with the new number.
        assertTrue(body, body.contains("\"projectNum\":\"N-2\"") && body.contains("\"projectUid\":\"p1\"") && body.contains("园区改造"));
        // The new number goes back to the caller in "projectNumber".
        assertEquals("N-2", shadowOf(basic).getResultIntent().getStringExtra("projectNumber"));

        settings.findViewById(R.id.tv_delete).performClick();
        // The delete finishes the settings screen, so a fresh screen is needed for the archive.
        await(settings::isFinishing);
        assertEquals("DELETE", server.last("/ps/project/del/p1/1").method);

        // Built again from the same intent, so it fetches the same answer and shows its buttons
        // again.
        XmglSetProjectInfoActivity again = Robolectric.buildActivity(XmglSetProjectInfoActivity.class, toSettings).setup().get();
        await(() -> again.findViewById(R.id.ll_button).getVisibility() == android.view.View.VISIBLE);
        again.findViewById(R.id.tv_archiving_project).performClick();
        await(again::isFinishing);
        assertEquals("DELETE", server.last("/ps/project/active/p1/0").method);
    }

    @Test
    public void aManagerChangesAMembersRoleRemovesAMemberAndAddsPickedOnes() throws Exception {
        // The same member format as the listing test: userUid u1 and u2 with user types 1 and 2.
        String row = "{\"userUid\":\"u%d\",\"userName\":\"%s\",\"userType\":%d}";
        // The member list is registered under "/user/index" for this test.
        server.put(HOST, "/user/index", OK + "{\"userType\":1,\"result\":{\"data\":[" + String.format(row, 1, "王强", 1) + ","
                + String.format(row, 2, "李丽", 2) + "]}}}");
        server.put(HOST, "/user/userType", OK + "null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglProjectMemberActivity.class).putExtra("projectUid", "p1");
        XmglProjectMemberActivity members = Robolectric.buildActivity(XmglProjectMemberActivity.class, intent).setup().get();
        RecyclerView list = members.findViewById(R.id.rlv);
        await(() -> list.getAdapter().getItemCount() == 2);
        // 李丽's more menu: change the role to read-only
        row(list, 1).findViewById(R.id.imgMore).performClick();
        // The first item of the row's more menu opens the role change pop-up, which replaces it as
        // the newest pop-up.
        popup(members).findViewById(R.id.tv1).performClick();
        View change = popup(members);
        // The third choice is pressed and then clicked, and its value is the one that goes out as
        // userType 3.
        change.findViewById(R.id.rb3).setPressed(true);
        change.findViewById(R.id.rb3).performClick();
        change.findViewById(R.id.tvSure).performClick();
        // Once the role change has answered, the row rebinds with userType 3 shown as this role
        // text.
        await(() -> "只读成员".equals(rowText(list, 1, R.id.tvPosition)));
        String body = server.last("/user/userType").body;
        // The role change carries the member's uid, the new user type 3 and the project uid.
        assertTrue(body, body.contains("\"userUid\":\"u2\"") && body.contains("\"userType\":3") && body.contains("p1"));
        // and remove her
        row(list, 1).findViewById(R.id.imgMore).performClick();
        // The second item of the more menu removes the member; no confirmation is opened, so the
        // list shrinks to one row right after the answer.
        popup(members).findViewById(R.id.tv2).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        FolderServer.Request delete = server.last("/user");
        // Removal goes to "/user" as DELETE with the member's uid in its body.
        assertTrue(delete.body, "DELETE".equals(delete.method) && delete.body.contains("\"userUid\":\"u2\""));
        // the contact picker answers with the people to add
        members.findViewById(R.id.tvAdd).performClick();
        // Only the contact's id is set; the add request carries it in rceUids.
        io.rong.imkit.agk.bean.GkfwtcContactUserBean picked = new io.rong.imkit.agk.bean.GkfwtcContactUserBean();
        picked.rceUserId = "r9";
        java.util.ArrayList<io.rong.imkit.agk.bean.GkfwtcContactUserBean> people = new java.util.ArrayList<>();
        people.add(picked);
        shadowOf(members).receiveResult(shadowOf(members).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("selectedInfos", people));
        // The list is asked again after the add, and the answer still holds two members, so the
        // count goes back to 2.
        await(() -> list.getAdapter().getItemCount() == 2); // the list is asked again
        // Searches every request, since the POST to "/user" is not the last request on that path
        // once the list has been asked again.
        assertTrue(server.requests().stream().anyMatch(r -> "POST".equals(r.method) && r.path.equals("/user") && r.body.contains("\"rceUids\":[\"r9\"]")));
    }

    @Test
    public void aStageIsAddedRenamedAndDeletedFromTheStagesList() throws Exception {
        // Each stage has a sort value; s2 is the second row.
        server.put(HOST, "/stage/index", OK + "{\"userType\":1,\"list\":[{\"uid\":\"s1\",\"name\":\"设计\",\"stageLevel\":1,\"sort\":1},"
                + "{\"uid\":\"s2\",\"name\":\"施工\",\"stageLevel\":1,\"sort\":2}]}}");
        server.put(HOST, "/stage/update", OK + "null}");
        // Deleting a stage goes to a path that ends in its uid.
        server.put(HOST, "/stage/s2", OK + "null}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglProjectStagesActivity.class).putExtra("projectUid", "p1");
        XmglProjectStagesActivity stages = Robolectric.buildActivity(XmglProjectStagesActivity.class, intent).setup().get();
        RecyclerView list = stages.findViewById(R.id.rlv);
        await(() -> list.getAdapter().getItemCount() == 2);
        // a new stage from the title's 新建
        stages.getTitleRightTextView().performClick();
        Intent toNew = shadowOf(stages).getNextStartedActivity();
        // The form is built from the intent the title started, so it gets the project uid from its
        // extras.
        XmglCreateProjectStagesActivity fresh = Robolectric.buildActivity(XmglCreateProjectStagesActivity.class, toNew).setup().get();
        fresh.findViewById(R.id.cltName).performClick();
        shadowOf(fresh).receiveResult(shadowOf(fresh).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "验收"));
        // The form's title right text sends the stage.
        fresh.getTitleRightTextView().performClick();
        await(fresh::isFinishing);
        FolderServer.Request add = server.last("/stage");
        // A new stage is sent as POST to "/stage" with its name and the project uid.
        assertTrue(add.body, "POST".equals(add.method) && add.body.contains("验收") && add.body.contains("\"projectUid\":\"p1\""));
        // a row opens its stage for editing: renamed
        row(list, 1).performClick();
        Intent toEdit = shadowOf(stages).getNextStartedActivity();
        XmglCreateProjectStagesActivity edit = Robolectric.buildActivity(XmglCreateProjectStagesActivity.class, toEdit).setup().get();
        edit.findViewById(R.id.cltName).performClick();
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "主体施工"));
        edit.getTitleRightTextView().performClick();
        await(edit::isFinishing);
        String body = server.last("/stage/update").body;
        // The update body carries the new name and the edited stage's uid.
        assertTrue(body, body.contains("主体施工") && body.contains("\"uid\":\"s2\""));
        // and deleted after its confirmation
        XmglCreateProjectStagesActivity again = Robolectric.buildActivity(XmglCreateProjectStagesActivity.class, toEdit).setup().get();
        again.findViewById(R.id.tvDelete).performClick();
        // The delete asks for confirmation first, and the stage is only deleted once it is
        // confirmed.
        popup(again).findViewById(R.id.tvSure).performClick();
        await(again::isFinishing);
        assertEquals("DELETE", server.last("/stage/s2").method);
    }

    @Test
    public void aTasksStatusIsChangedAndTheTaskIsArchivedAndDeletedFromItsMoreMenu() throws Exception {
        // A format for the detail answer with the status filled in, so the same detail can be
        // answered with status 1 and then status 2.
        String detail = OK + "{\"uid\":\"t1\",\"title\":\"编写方案\",\"status\":%d,\"currentRole\":1,\"isActive\":1,\"historyList\":[]}}";
        server.put(HOST, "/task/index", String.format(detail, 1));
        server.put(HOST, "/task/active", OK + "null}");
        server.put(HOST, "/task/t1", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the task uid and a request code.
        XmglTaskDetailActivity.Companion.launch(host, "t1", 100);
        Intent toDetail = shadowOf(host).getNextStartedActivity();
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, toDetail).setup().get();
        // Status 1 is shown as this text once the detail has answered.
        await(() -> "进行中".equals(text(task, R.id.tv_status)));
        // the status sheet: 已完成 is sent, then the detail is asked again
        server.put(HOST, "/task/index", OK + "\"t1\"}");
        tap(task.findViewById(R.id.tv_status));
        View sheet = popup(task);
        // Row 2 of the status sheet's list is picked, and the PUT body shows it as status 2.
        row(sheet.findViewById(R.id.pop_rv), 2).findViewById(R.id.item_layout).performClick();
        sheet.findViewById(R.id.pop_confirm).performClick();
        // The screen keeps a private mustRefresh flag, read by reflection, that is set once the
        // status change has answered.
        await(() -> ReflectionHelpers.getField(task, "mustRefresh")); // its caller is to refresh
        // The detail answers with status 2 from here on, so a screen opened later shows the new
        // status.
        server.put(HOST, "/task/index", String.format(detail, 2));
        // The first PUT to "/task" is the status change.
        String body = server.requests().stream().filter(r -> "PUT".equals(r.method) && r.path.equals("/task")).findFirst().get().body;
        assertTrue(body, body.contains("\"status\":2") && body.contains("\"uid\":\"t1\""));
        // archived after its confirmation: the screen closes asking its caller to refresh
        tap(task.findViewById(R.id.gkfwtc_close_more));
        tap(popup(task).findViewById(R.id.layout_file));
        // The newest pop-up is the confirmation, opened over the menu.
        popup(task).findViewById(R.id.tvSure).performClick();
        await(task::isFinishing);
        body = server.last("/task/active").body;
        // Archiving sends active 0 with the task's uid.
        assertTrue(body, body.contains("\"active\":0") && body.contains("\"uid\":\"t1\""));
        // The result intent tells the caller to refresh.
        assertTrue(shadowOf(task).getResultIntent().getBooleanExtra("mustRefresh", false));
        // deleted after its confirmation
        XmglTaskDetailActivity again = Robolectric.buildActivity(XmglTaskDetailActivity.class, toDetail).setup().get();
        // It shows status 2 from the detail answer switched before.
        await(() -> "已完成".equals(text(again, R.id.tv_status)));
        tap(again.findViewById(R.id.gkfwtc_close_more));
        tap(popup(again).findViewById(R.id.layout_delete));
        popup(again).findViewById(R.id.tvSure).performClick();
        await(again::isFinishing);
        // Deleting the task goes to a path that ends in its uid, as DELETE.
        assertEquals("DELETE", server.last("/task/t1").method);
    }

    @Test
    public void theArchivedTasksAreListedAndOneIsActivatedFromItsDetail() throws Exception {
        // A format for one archived task, each with status 2 and an activation time and name.
        String row = "{\"uid\":\"%s\",\"title\":\"%s\",\"managerName\":\"李丽\",\"status\":2,\"activeTime\":\"2026-12-01\",\"activeName\":\"王强\"}";
        server.put(HOST, "/task/noActive/list", OK + "[" + String.format(row, "t1", "编写方案") + "," + String.format(row, "t2", "采购设备") + "]}");
        // The detail answers with isActive 0, the case in which the screen shows its activation
        // row.
        server.put(HOST, "/task/index", OK + "{\"uid\":\"t2\",\"title\":\"采购设备\",\"status\":2,\"currentRole\":1,\"isActive\":0,"
                + "\"activeTime\":\"2026-12-01\",\"activeOperator\":\"王强\",\"historyList\":[]}}");
        server.put(HOST, "/task/active", OK + "null}");
        // as the project settings' archive row opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglTaskArchiveActivity.class).putExtra("projectUid", "p1");
        // The list screen takes the project uid from its extras and sends it as a query parameter.
        XmglTaskArchiveActivity archive = Robolectric.buildActivity(XmglTaskArchiveActivity.class, intent).setup().get();
        RecyclerView list = archive.findViewById(R.id.rlv);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("采购设备", rowText(list, 1, R.id.tvTile));
        assertTrue(server.last("/task/noActive/list").query.contains("projectUid=p1"));
        // A click on the laid-out row's item view opens that task's detail.
        row(list, 1).findViewById(R.id.cltItem).performClick();
        Intent toDetail = shadowOf(archive).getNextStartedActivity();
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, toDetail).setup().get();
        // The activation row is visible only once the detail has answered with isActive 0.
        await(() -> task.findViewById(R.id.con_activation).getVisibility() == View.VISIBLE);
        tap(task.findViewById(R.id.tv_activation));
        // The activation sets the same private mustRefresh flag once it has answered.
        await(() -> ReflectionHelpers.getField(task, "mustRefresh")); // its caller is to refresh
        String body = server.last("/task/active").body;
        // Activation sends active 1 for the tapped task t2.
        assertTrue(body, body.contains("\"active\":1") && body.contains("\"uid\":\"t2\""));
    }

    @Test
    public void aMilestoneIsRenamedAndDeletedFromItsDetail() throws Exception {
        // userType "1" in the answer lets the title be edited and the delete button be shown.
        server.put(HOST, "/milestone/detail", OK + "{\"uid\":\"m1\",\"name\":\"一期验收\",\"managerName\":\"赵敏\",\"status\":1,\"userType\":\"1\"}}");
        server.put(HOST, "/milestone/update", OK + "null}");
        // The delete call answers with true.
        server.put(HOST, "/milestone/delete", OK + "true}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglMilestoneDeatilActivity.Companion.lunch(host, "p1", "m1", 7);
        Intent toDetail = shadowOf(host).getNextStartedActivity();
        XmglMilestoneDeatilActivity detail = Robolectric.buildActivity(XmglMilestoneDeatilActivity.class, toDetail).setup().get();
        await(() -> "一期验收".equals(text(detail, R.id.tv_milestone_title)));
        // the title's text input answers with the new name
        tap(detail.findViewById(R.id.tv_milestone_title));
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "一期竣工验收"));
        // After the update has answered, the screen sets a result intent so that its caller
        // refreshes.
        await(() -> shadowOf(detail).getResultIntent() != null); // its caller is told to refresh
        String body = server.last("/milestone/update").body;
        assertTrue(body, body.contains("一期竣工验收") && body.contains("\"uid\":\"m1\""));
        // The title shows the new name from the text input.
        assertEquals("一期竣工验收", text(detail, R.id.tv_milestone_title));
        // deleted after its confirmation: the screen closes
        tap(detail.findViewById(R.id.iv_right));
        popup(detail).findViewById(R.id.tvSure).performClick();
        await(detail::isFinishing);
        FolderServer.Request delete = server.last("/milestone/delete");
        // The milestone is deleted as DELETE with its uid in the query.
        assertTrue(delete.query, "DELETE".equals(delete.method) && delete.query.contains("uid=m1"));
    }

    @Test
    public void aProgressReportShowsItsDetailAndIsUpdatedAndDeleted() throws Exception {
        // isTaskManager 1 shows the detail's edit and delete controls.
        server.put(HOST, "/task/taskStep/detail", OK + "{\"uid\":\"g1\",\"taskUid\":\"t1\",\"reportDate\":\"2026/12/10\",\"content\":\"方案初稿完成\","
                + "\"riskCName\":\"暂无风险\",\"updateName\":\"李丽\",\"isTaskManager\":1}}");
        // The report form asks for risk types when it is opened for edit, so they are answered
        // with an empty list.
        server.put(HOST, "/task/taskStep/riskType", OK + "[]}");
        server.put(HOST, "/task/taskStep/update", OK + "null}");
        server.put(HOST, "/task/taskStep/delete", OK + "null}");
        // as the task's progress list opens a row
        Intent toDetail = new Intent(RuntimeEnvironment.getApplication(), XmglProgressDetailActivity.class).putExtra("uid", "g1");
        XmglProgressDetailActivity detail = Robolectric.buildActivity(XmglProgressDetailActivity.class, toDetail).setup().get();
        // The tv_progress_time view shows the report's content.
        await(() -> "方案初稿完成".equals(text(detail, R.id.tv_progress_time)));
        assertEquals("李丽", text(detail, R.id.tv_update_r));
        // its edit opens the report form filled from the same answer; the new content is sent
        tap(detail.findViewById(R.id.iv_right));
        // The edit button starts the report form; the form is built from that intent.
        Intent toEdit = shadowOf(detail).getNextStartedActivity();
        XmglReportProgressActivity edit = Robolectric.buildActivity(XmglReportProgressActivity.class, toEdit).setup().get();
        // The form is filled from the same detail answer, so it shows the old content before any
        // change.
        await(() -> "方案初稿完成".equals(text(edit, R.id.tv_work_progress_tv)));
        // The progress row opens the text input, which answers with the new content.
        tap(edit.findViewById(R.id.ll_work_progress));
        shadowOf(edit).receiveResult(shadowOf(edit).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("value", "方案定稿"));
        tap(edit.findViewById(R.id.iv_right));
        await(edit::isFinishing);
        String body = server.last("/task/taskStep/update").body;
        // The update body holds the new content, the unchanged report date and the report's uid.
        assertTrue(body, body.contains("方案定稿") && body.contains("2026/12/10") && body.contains("\"uid\":\"g1\""));
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // deleted after its confirmation
        XmglReportProgressActivity again = Robolectric.buildActivity(XmglReportProgressActivity.class, toEdit).setup().get();
        tap(again.findViewById(R.id.tv_delete));
        popup(again).findViewById(R.id.tvSure).performClick();
        await(again::isFinishing);
        FolderServer.Request delete = server.last("/task/taskStep/delete");
        // The report is deleted as DELETE with its uid in the query.
        assertTrue(delete.query, "DELETE".equals(delete.method) && delete.query.contains("uid=g1"));
    }

    @Test
    public void theProjectsAttachmentsAreListedAndOneIsDeleted() throws Exception {
        // A format for one file item, each with a size of 2048 and a pdf subtype.
        String file = "{\"uid\":\"%s\",\"fileName\":\"%s\",\"fileSize\":2048,\"fileType\":\"doc\",\"subType\":\"pdf\",\"createDt\":0}";
        server.put(HOST, "/file/index", OK + "{\"userType\":1,\"result\":{\"data\":[" + String.format(file, "f1", "方案.pdf") + ","
                + String.format(file, "f2", "预算.pdf") + "]}}}");
        // Deleting a file goes to a path that ends in its uid.
        server.put(HOST, "/file/f2", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The navigator starts the list screen with the project uid, and it is built from that
        // intent.
        XmglSearchProjectAttachmentActivity.Companion.navigator(host, "p1"); // as the project settings' attachment row opens it
        XmglSearchProjectAttachmentActivity files = Robolectric.buildActivity(XmglSearchProjectAttachmentActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = files.findViewById(R.id.rv_file);
        await(() -> list.getAdapter().getItemCount() == 2 && "预算.pdf".equals(rowText(list, 1, R.id.tv_file_name)));
        assertTrue(server.last("/file").query.contains("projectUid=p1"));
        // The delete icon on the project's file list deletes without a confirmation, so the list
        // shrinks right after the answer.
        row(list, 1).findViewById(R.id.img_delete).performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("DELETE", server.last("/file/f2").method);
        // The file that is left moves to row 0.
        assertEquals("方案.pdf", rowText(list, 0, R.id.tv_file_name));
        // the file helper answers with the picked file: it is sent for the project, then the list is pulled again
        server.put(HOST, "/file/batch", OK + "null}");
        pickFile(files, files.findViewById(R.id.tv_right));
        // The upload is followed by a second GET to "/file", so two GETs there mean the list has
        // been pulled again.
        await(() -> server.requests().stream().filter(r -> "GET".equals(r.method) && r.path.equals("/file")).count() == 2);
        String body = server.last("/file/batch").body;
        // The batch body carries the picked file's name, its link and the project uid.
        assertTrue(body, body.contains("进度表.xlsx") && body.contains("\"projectUid\":\"p1\"") && body.contains("9.xlsx"));
    }

    /** Opens task t1's detail screen as a list does and waits for its detail page. */
    private XmglTaskDetailActivity openTaskT1() throws Exception {
        // A blank activity to launch from, so the detail gets its extras from the launcher's own
        // intent.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTaskDetailActivity.Companion.launch(host, "t1", 100);
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits until the detail page's fragment is attached, since its views only exist from then
        // on.
        await(() -> task.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskDetailFragment));
        // The caller still has to wait for the page's own answers, such as its file list.
        return task;
    }

    @Test
    public void aTasksAttachmentsAreListedOnItsDetailPageAndOneIsDeleted() throws Exception {
        // The detail carries the task's project uid and description; the file list is asked for
        // the task.
        server.put(HOST, "/task", OK + "{\"uid\":\"t1\",\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"title\":\"编写方案\",\"status\":1,"
                + "\"currentRole\":1,\"isActive\":1,\"textDesc\":\"按甲方要求编写\",\"historyList\":[]}}");
        String file = "{\"uid\":\"%s\",\"fileName\":\"%s\",\"fileSize\":2048,\"fileType\":\"doc\",\"subType\":\"pdf\",\"projectUid\":\"p1\",\"taskUid\":\"t1\"}";
        // The file list has a total count of 2 and two items, each tied to the project and the
        // task.
        server.put(HOST, "/file/index", OK + "{\"userType\":1,\"result\":{\"total_count\":2,\"data\":[" + String.format(file, "f1", "方案.pdf") + ","
                + String.format(file, "f2", "预算.pdf") + "]}}}");
        server.put(HOST, "/file/f2", OK + "null}");
        XmglTaskDetailActivity task = openTaskT1();
        // The detail page's view is taken from its fragment, since the file list is inside it.
        View page = task.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskDetailFragment).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.rv_annex);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("按甲方要求编写", ((TextView) page.findViewById(R.id.tv_desc)).getText().toString());
        assertEquals("预算.pdf", rowText(list, 1, R.id.tv_item_case_file_name));
        // The file list is asked with the task uid as a query parameter.
        assertTrue(server.last("/file").query.contains("taskUid=t1"));
        row(list, 1).findViewById(R.id.iv_item_case_file_delete).performClick();
        ((com.lxj.xpopup.impl.ConfirmPopupView) popup(task)).getConfirmTextView().performClick();
        await(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("DELETE", server.last("/file/f2").method);
        // a file picked in the file helper is added to the task and listed
        server.put(HOST, "/file/batch", OK + "[\"f9\"]}");
        pickFile(task, page.findViewById(R.id.tv_file_add));
        await(() -> list.getAdapter().getItemCount() == 2);
        // The new file is added after the file that is left, as row 1.
        assertEquals("进度表.xlsx", rowText(list, 1, R.id.tv_item_case_file_name));
        String body = server.last("/file/batch").body;
        // The batch body ties the file to both the task and the project.
        assertTrue(body, body.contains("进度表.xlsx") && body.contains("\"taskUid\":\"t1\"") && body.contains("\"projectUid\":\"p1\""));
    }

    @Test
    public void aTaskUploadAnsweredWithoutIdsLeavesItsAttachmentsAsTheyWere() throws Exception {
        // A detail with one attachment, so a list that stays at 1 shows that the upload's answer
        // added nothing.
        server.put(HOST, "/task", OK + "{\"uid\":\"t1\",\"projectUid\":\"p1\",\"title\":\"编写方案\",\"status\":1,\"currentRole\":1,\"isActive\":1,\"historyList\":[]}}");
        server.put(HOST, "/file/index", OK + "{\"userType\":1,\"result\":{\"total_count\":1,\"data\":[{\"uid\":\"f1\",\"fileName\":\"方案.pdf\",\"fileSize\":2048,"
                + "\"fileType\":\"doc\",\"subType\":\"pdf\",\"projectUid\":\"p1\",\"taskUid\":\"t1\"}]}}}");
        // A success code with a null result and a message, so there are no ids to add.
        server.put(HOST, "/file/batch", "{\"code\":10000,\"msg\":\"未收到文件\",\"result\":null}");
        XmglTaskDetailActivity task = openTaskT1();
        View page = task.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskDetailFragment).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.rv_annex);
        await(() -> list.getAdapter().getItemCount() == 1);
        pickFile(task, page.findViewById(R.id.tv_file_add));
        // The message of the upload answer is shown as a toast.
        await(() -> "未收到文件".equals(com.dorvarex.lib.config.platform.utils.RouterTestSupport.latestToast()));
        // The attachment list keeps its one row.
        assertEquals(1, list.getAdapter().getItemCount());
    }

    @Test
    public void aProjectsManagerIsChangedFromItsDetailsHeadAndTheHeadShowsTheNewOne() throws Exception {
        // A format for the overview with the manager's name filled in, so the same answer can show
        // the old and then the new manager.
        String overview = OK + "{\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"currentUserType\":1,\"managerName\":\"%s\"}}";
        server.put(HOST, "/ps/project/overview/p1", String.format(overview, "王强"));
        // One milestone; the list has one more row than that, the head at row 0.
        server.put(HOST, "/milestone/list", OK + "{\"data\":[{\"uid\":\"m1\",\"name\":\"一期验收\",\"status\":1}]}}");
        server.put(HOST, "/ps/project/update", OK + "null}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglProjectDetailActivity.Companion.navigator(host, "p1");
        ActivityController<XmglProjectDetailActivity> screen = Robolectric.buildActivity(XmglProjectDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        XmglProjectDetailActivity detail = screen.get();
        // Waits until the milestone list fragment is attached, since the list lives in its view.
        await(() -> detail.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gk.app.xmgl.ui.fragment.MilestoneListFragment));
        RecyclerView list = detail.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.MilestoneListFragment).findFirst().get().requireView().findViewById(R.id.gkfwtc_recyclerview);
        // Two rows, the head and one milestone, and the head shows the manager name from the
        // overview answer.
        await(() -> list.getAdapter().getItemCount() == 2 && "王强".equals(rowText(list, 0, R.id.tv_user_name)));
        // the head's manager row opens the member picker, which answers with the new manager
        server.put(HOST, "/ps/project/overview/p1", String.format(overview, "赵敏"));
        // The manager row in the head opens the member picker.
        tap(row(list, 0).findViewById(R.id.layout_xmjl));
        // The member picker answers with only the new manager's uid.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("userUid", "u3"));
        await(() -> "赵敏".equals(rowText(list, 0, R.id.tv_user_name))); // the project is asked again
        String body = server.last("/ps/project/update").body;
        // The update sends the new manager's uid and the project uid.
        assertTrue(body, body.contains("\"managerUid\":\"u3\"") && body.contains("\"projectUid\":\"p1\""));
        screen.pause().stop().destroy(); // it listens for project events
    }

    @Test
    public void aTasksProgressTabListsItsReportsAndARowOpensItsDetail() throws Exception {
        // isTaskManager 1 is given along with the other detail fields.
        server.put(HOST, "/task/index", OK + "{\"uid\":\"t1\",\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"title\":\"编写方案\",\"currentRole\":1,"
                + "\"isActive\":1,\"isTaskManager\":1,\"historyList\":[]}}");
        // A format for one report; the third argument fills the last digit of the report date.
        String report = "{\"uid\":\"%s\",\"taskUid\":\"t1\",\"content\":\"%s\",\"reportDate\":\"2026/12/1%s\",\"risk\":\"0\",\"updateName\":\"李丽\"}";
        // Two reports and a total count of 2, which the tab shows in its count text.
        server.put(HOST, "/task/taskStep/page", OK + "{\"total_count\":2,\"data\":[" + String.format(report, "g1", "方案初稿完成", "0") + ","
                + String.format(report, "g2", "方案定稿", "2") + "]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTaskDetailActivity.Companion.launch(host, "t1", 100);
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Row 1 of the tab bar, laid out so its real click listener runs.
        tap(row(task.findViewById(R.id.rv_tab_list), 1).findViewById(R.id.tab_title_name_layout)); // the 进度 tab
        // Waits until the progress fragment is attached and its view has been created.
        await(() -> task.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskProgressFragment && f.getView() != null));
        androidx.fragment.app.Fragment progress = task.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskProgressFragment).findFirst().get();
        RecyclerView list = progress.requireView().findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("方案定稿", rowText(list, 1, R.id.tv_title));
        // The count text is built from the answer's total count.
        assertEquals("2 条进度信息", ((TextView) progress.requireView().findViewById(R.id.tv_count)).getText().toString());
        // The reports are asked with the task uid as a query parameter.
        assertTrue(server.last("/task/taskStep/page").query.contains("taskUid=t1"));
        // A row click opens that report's detail, with its uid in "uid".
        row(list, 1).findViewById(R.id.item_view).performClick();
        assertEquals("g2", shadowOf(task).getNextStartedActivity().getStringExtra("uid"));
    }

    @Test
    public void aTasksChildTaskTabListsItsChildrenAndARowOpensOne() throws Exception {
        // The detail has no status; only the child task list is checked here.
        server.put(HOST, "/task/index", OK + "{\"uid\":\"t1\",\"projectUid\":\"p1\",\"projectName\":\"园区改造\",\"title\":\"编写方案\",\"currentRole\":1,"
                + "\"isActive\":1,\"historyList\":[]}}");
        // A format for one child task, each with status 1 and the same manager.
        String child = "{\"uid\":\"%s\",\"title\":\"%s\",\"status\":1,\"managerName\":\"李丽\",\"startTime\":\"2026/12/01\",\"endTime\":\"2026/12/09\"}";
        // Two children and a userType of 1 for the current user.
        server.put(HOST, "/task/subtask/list", OK + "{\"userType\":1,\"data\":[" + String.format(child, "c1", "调研现场") + ","
                + String.format(child, "c2", "起草方案") + "]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        XmglTaskDetailActivity.Companion.launch(host, "t1", 100);
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        // Row 2 of the tab bar is the child task tab.
        tap(row(task.findViewById(R.id.rv_tab_list), 2).findViewById(R.id.tab_title_name_layout)); // the 子任务 tab
        // Waits until the child task fragment is attached and its view has been created.
        await(() -> task.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment && f.getView() != null));
        View page = task.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment).findFirst().get().requireView();
        RecyclerView list = page.findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("起草方案", rowText(list, 1, R.id.tv_title));
        // The count text is built from the number of children in the answer.
        assertEquals("2 条子任务", ((TextView) page.findViewById(R.id.tv_count)).getText().toString());
        // The children are asked with the parent's uid as a query parameter.
        assertTrue(server.last("/task/subtask/list").query.contains("uid=t1"));
        // A row click opens that child task's detail, with its uid in "taskUid".
        row(list, 1).findViewById(R.id.item_view).performClick();
        assertEquals("c2", shadowOf(task).getNextStartedActivity().getStringExtra("taskUid"));
    }

    @Test
    public void aChildTaskRowNamesItsManager() throws Exception {
        // A detail with no project or status; only the child rows are checked.
        server.put(HOST, "/task/index", OK + "{\"uid\":\"t1\",\"title\":\"编写方案\",\"currentRole\":1,\"isActive\":1,\"historyList\":[]}}");
        // One child, with only the fields that a row binds.
        server.put(HOST, "/task/subtask/list", OK + "{\"userType\":1,\"data\":[{\"uid\":\"c1\",\"title\":\"调研现场\",\"status\":1,\"managerName\":\"李丽\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), XmglTaskDetailActivity.class).putExtra("taskUid", "t1");
        XmglTaskDetailActivity task = Robolectric.buildActivity(XmglTaskDetailActivity.class, intent).setup().get();
        tap(row(task.findViewById(R.id.rv_tab_list), 2).findViewById(R.id.tab_title_name_layout)); // the 子任务 tab
        await(() -> task.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment && f.getView() != null));
        RecyclerView list = task.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof com.gk.app.xmgl.ui.fragment.XmglTaskSonFragment).findFirst().get().requireView().findViewById(R.id.rv_list);
        await(() -> list.getAdapter().getItemCount() == 1);
        // The child row shows its manager's name from the answer.
        assertEquals("李丽", rowText(list, 0, R.id.tv_people_name));
    }

    @Test
    public void theParentTaskPickerListsTheProjectsTasksAndReturnsTheTappedOne() throws Exception {
        // The parent list answers with a bare array of uid and title.
        server.put(HOST, "/task/parent/list", OK + "[{\"uid\":\"t1\",\"title\":\"编写方案\"},{\"uid\":\"t2\",\"title\":\"采购设备\"}]}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher takes the project uid and a request code.
        XmglTaskSelectActivity.Companion.navigator(host, "p1", 3); // as a task's parent row opens it
        XmglTaskSelectActivity picker = Robolectric.buildActivity(XmglTaskSelectActivity.class, shadowOf(host).getNextStartedActivity()).setup().get();
        RecyclerView list = picker.findViewById(R.id.gkfwtc_recyclerview);
        // The wait ends only once the second task's title is bound.
        await(() -> list.getAdapter().getItemCount() == 2 && "采购设备".equals(rowText(list, 1, R.id.item_tv)));
        assertTrue(server.last("/task/parent/list").query.contains("projectUid=p1"));
        // A click on the laid-out row selects that task; nothing is returned until the confirm.
        row(list, 1).findViewById(R.id.item_layout).performClick();
        // The title's right text confirms the selection and finishes the picker before the click
        // returns, so no await is needed.
        tap(picker.getTitleRightTextView());
        assertTrue(picker.isFinishing());
        // The selected task goes back as a serialized parent bean in "selectBean", and its uid is
        // the tapped task's.
        assertEquals("t2", ((com.gk.app.xmgl.bean.XmglTaskParentBean) shadowOf(picker).getResultIntent().getSerializableExtra("selectBean")).getUid());
    }
}
