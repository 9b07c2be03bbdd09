/*
 * Drives the teacher's class-management screens under Robolectric: the student list, registration,
 * face capture, search, details and attendance. Each test runs against a local test server that is
 * signed in for that test and shut down after it. A test starts a screen through its static
 * runActivity from a blank host activity, rebuilds the started intent into the real activity and
 * reads its texts. List data is stubbed before the screen opens, because the screen asks for it
 * while starting.
 */
package com.pridalio.android.gyxx.app.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.google.gson.Gson;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.testing.GyxxTestServer;
import com.pridalio.android.gyxx.app.ui.attendance.AttendanceActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceDetailActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceListActivity;
import com.pridalio.android.gyxx.app.ui.manage.stuattence.AttenceSearchActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuDetailActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuEditActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuInfoConfirmActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuListActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuRegisterFaceSuccessfulActivity;
import com.pridalio.android.gyxx.app.ui.manage.stumanage.StuSearchActivity;

import java.util.List;
import java.util.function.Consumer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The learning app's class management (学员管理, 考勤) for a signed-in teacher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class) // the app's base chain (MMKV) until GkfwtcApplication compiles
public class GyxxManageScreensTest {

    private final GyxxTestServer server = new GyxxTestServer();
    private Activity host;

    @Before
    public void signIn() {
        // Signed in with the second argument true, where the student tests pass false.
        server.signIn("13800000003", true);
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void stop() {
        server.shutdown();
    }

    /**
     * Runs the starter on the host and checks that the started intent targets the expected class.
     * It then builds that class through setup and drains the main looper, so anything posted
     * during creation has run.
     */
    private <T extends Activity> T open(Consumer<Activity> start, Class<T> type) {
        start.accept(host);
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        T screen = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    /**
     * Unlike the student tests, nothing is measured or laid out first, so only text the screen has
     * already put into views is found.
     */
    private static boolean shows(Activity screen, String text) {
        return GyxxTestServer.texts(screen).contains(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The class list counts the class's students from the server; an empty class says so. */
    @Test
    public void theStudentListCountsTheClass() {
        // Total and list both give 2, which the all-students label must show as 全部(2).
        server.data("tea/stu/list", "{\"total\":2,\"list\":[{\"studentid\":\"s1\",\"name\":\"李四\"},{\"studentid\":\"s2\",\"name\":\"王五\"}]}");
        StuListActivity screen = open(StuListActivity::runActivity, StuListActivity.class);
        assertTrue(shows(screen, "学员管理"));
        GyxxTestServer.await(() -> shows(screen, "全部(2)"));

        // Restubbed with no students before a second screen is opened, which must show the no-data
        // text.
        server.data("tea/stu/list", "{\"total\":0,\"list\":[]}");
        StuListActivity empty = open(StuListActivity::runActivity, StuListActivity.class);
        GyxxTestServer.await(() -> shows(empty, "暂无数据"));
    }

    @Test
    public void registeringAStudent() {
        StuRegisterActivity screen = open(StuRegisterActivity::runActivity, StuRegisterActivity.class);
        assertTrue(shows(screen, "学员注册"));
        // The ID card row edits the number it shows (none yet: the layout writes no text of its own there).
        assertEquals("", text(screen, R.id.register_tv_card));
        // The card row opens the field editor rather than editing in place; the editor is built
        // from that intent and is titled for the ID number.
        screen.findViewById(R.id.layout_card).performClick();
        Intent edit = shadowOf(screen).getNextStartedActivity();
        assertEquals(StuEditActivity.class.getName(), edit.getComponent().getClassName());
        assertTrue(shows(Robolectric.buildActivity(StuEditActivity.class, edit).setup().get(), "身份证号"));
    }

    /** The face camera is titled by what it is for: taking a new student's face, or clocking in. */
    @Test
    public void theFaceCameraIsTitledByItsPurpose() {
        // The same activity, started with the REGISTER or ATTENDANCE_CLOCK mode constant, must
        // show a different title for each.
        assertTrue(shows(open(h -> StuRegisterFaceActivity.runActivity(h, StuRegisterFaceActivity.REGISTER),
                StuRegisterFaceActivity.class), "人脸采集"));
        assertTrue(shows(open(h -> StuRegisterFaceActivity.runActivity(h, StuRegisterFaceActivity.ATTENDANCE_CLOCK),
                StuRegisterFaceActivity.class), "人脸打卡"));
    }

    /** The taken face with the student's data: confirming registers it, or (clocking in) signs in. */
    @Test
    public void theTakenFaceIsConfirmedForItsPurpose() {
        // The photo path, the student's fields and the mode are passed straight through the
        // starter; only the mode differs between the two screens.
        StuRegisterFaceSuccessfulActivity register = open(h -> StuRegisterFaceSuccessfulActivity.runActivity(1, h, "/tmp/face.jpg",
                "s1", "李四", "男", "1990-01-01", "一监区", "650101199001010011", StuRegisterFaceActivity.REGISTER),
                StuRegisterFaceSuccessfulActivity.class);
        // In register mode the button reads as a plain confirm, and the name line is prefixed with
        // its label.
        assertEquals("确认", text(register, R.id.btn_confirm));
        assertEquals("姓名：李四", text(register, R.id.tv_name));
        StuRegisterFaceSuccessfulActivity clock = open(h -> StuRegisterFaceSuccessfulActivity.runActivity(1, h, "/tmp/face.jpg",
                "s1", "李四", "男", "1990-01-01", "一监区", "650101199001010011", StuRegisterFaceActivity.ATTENDANCE_CLOCK),
                StuRegisterFaceSuccessfulActivity.class);
        // The clock-in mode changes only the button text checked here.
        assertEquals("确认打卡", text(clock, R.id.btn_confirm));
    }

    @Test
    public void confirmingTheSignedInUser() {
        // Only the name and user-name fields are filled; the screen shows the user name in its
        // phone field.
        LoginUser me = new Gson().fromJson("{\"name\":\"张老师\",\"userName\":\"13800000003\"}", LoginUser.class);
        StuInfoConfirmActivity screen = open(h -> StuInfoConfirmActivity.runActivity(h, me), StuInfoConfirmActivity.class);
        assertEquals("张老师", text(screen, R.id.tv_name));
        assertEquals("13800000003", text(screen, R.id.tv_phone));
    }

    @Test
    public void searchingStudents() {
        // Both search screens must show the search label; the attendance one also needs the class
        // id.
        assertTrue(shows(open(StuSearchActivity::runActivity, StuSearchActivity.class), "搜索"));
        assertTrue(shows(open(h -> AttenceSearchActivity.runActivity(h, "c1"), AttenceSearchActivity.class), "搜索"));
    }

    /** A search in a class's attendance (the class list passes the class) asks for that class. */
    @Test
    public void anAttendanceSearchAsksForItsClass() {
        // Obtained before the screen opens, so the list already collects the request bodies sent
        // to this endpoint while the test waits.
        List<String> searches = server.bodiesOf("stu/attendance/list");
        AttenceSearchActivity screen = open(h -> AttenceSearchActivity.runActivity(h, "c1"), AttenceSearchActivity.class);
        TextView key = screen.findViewById(R.id.et_key);
        key.setText("王五");
        key.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key
        GyxxTestServer.await(() -> !searches.isEmpty());
        // The body must carry the class id handed to the starter. The body itself is the failure
        // message, so a wrong request shows what was sent.
        assertTrue(searches.get(0), searches.get(0).contains("classId=c1"));
    }

    @Test
    public void aStudentsDetails() {
        // Only a few fields are given; the name and card lines must show them as given, with no
        // label.
        StudentDetailEntity student = new Gson().fromJson("{\"studentid\":\"s1\",\"name\":\"李四\",\"sex\":\"男\",\"card\":\"6501\"}",
                StudentDetailEntity.class);
        StuDetailActivity screen = open(h -> StuDetailActivity.runActivity(h, student), StuDetailActivity.class);
        assertEquals("李四", text(screen, R.id.detail_tv_name));
        assertEquals("6501", text(screen, R.id.detail_tv_card));

        AttenceDetailEntity attending = new Gson().fromJson("{\"name\":\"王五\",\"classname\":\"一班\"}", AttenceDetailEntity.class);
        // The attendance detail reuses the same name view id and adds a class-name line.
        AttenceDetailActivity attendance = open(h -> AttenceDetailActivity.runActivity(h, attending), AttenceDetailActivity.class);
        assertEquals("王五", text(attendance, R.id.detail_tv_name));
        assertEquals("一班", text(attendance, R.id.detail_tv_class_name));
    }

    @Test
    public void editingAFieldShowsItsTitleAndValue() {
        // A title, the current value and two numbers are passed; the value must be preloaded into
        // the edit field.
        StuEditActivity screen = open(h -> StuEditActivity.runActivity(h, "住址", "和平路1号", 20, 5), StuEditActivity.class);
        assertTrue(shows(screen, "住址"));
        assertEquals("和平路1号", text(screen, R.id.et_content));
    }

    @Test
    public void theAttendanceCalendarIsTitledByItsCaller() {
        // The title comes from the caller, while the today button keeps its fixed text.
        AttendanceActivity screen = open(h -> AttendanceActivity.runActivity(h, "一班考勤", 1), AttendanceActivity.class);
        assertEquals("一班考勤", text(screen, R.id.attendance_calendar_tittle));
        assertEquals("今日", text(screen, R.id.attendance_today));
    }

    /** A class's attendance of the day is titled by the class and its clock-in time; no record says so. */
    @Test
    public void aClassesAttendance() {
        // The class name and the clock-in time passed by the caller must both show; no server data
        // is stubbed.
        AttenceListActivity screen = open(h -> AttenceListActivity.runActivity(h, "c1", "一班", "08:30"), AttenceListActivity.class);
        assertTrue(shows(screen, "一班"));
        assertTrue(shows(screen, "08:30"));
    }
}
