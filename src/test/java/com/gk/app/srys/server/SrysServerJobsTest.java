package com.gk.app.srys.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srys.R;
import com.gk.app.srys.ui.activity.SrysEditDataActivity;
import com.gk.app.srys.ui.activity.SrysMainActivity;
import com.gk.app.srys.ui.fragment.SrysDoctorFragment;
import com.gk.app.srys.ui.fragment.SrysUserFragment;
import com.gk.app.testing.AppScreens;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

import testing.StandInServer;

/** The doctors module (srys) on good answers from its host (the chat kit's main host, paths under /api). */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrysServerJobsTest {

    static final String HOST = "gkim-api.backend.example";

    @Rule
    public StandInServer server = new StandInServer();

    @Before
    public void setUp() {
        AppScreens.app();
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 15_000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue("the screen did not show the answer", done.getAsBoolean());
    }

    @Test
    public void aUserWhoseEnrolmentIsUnderReviewGetsThePatientsPage() throws Exception {
        server.put(HOST, "/api/doctors/check", "{\"code\":15350,\"msg\":\"审核中\",\"result\":{\"doctorOrder\":2,\"uid\":\"d-9\"}}");
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        SrysMainActivity home = Robolectric.buildActivity(SrysMainActivity.class, intent).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) != null);
        Fragment page = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl);
        assertEquals(SrysUserFragment.class, page.getClass());
        assertEquals("GET", server.last("/api/doctors/check").method);
    }

    @Test
    public void theDoctorsDataFillsTheEditForm() throws Exception {
        server.put(HOST, "/api/doctors", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"uid\":\"d-1\",\"name\":\"刘医生\","
                + "\"hospitalUid\":\"h-1\",\"hospitalName\":\"市第一医院\",\"idCard\":\"330102199001011234\",\"certificate\":\"110330100000001\","
                + "\"gender\":\"2\",\"description\":\"儿科\",\"departId\":3,\"state\":1,\"consultCount\":0,\"score\":4.8}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SrysEditDataActivity.Companion.launch(host);
        SrysEditDataActivity edit = AppScreens.open(SrysEditDataActivity.class, shadowOf(host).getNextStartedActivity());
        TextView name = edit.findViewById(R.id.edit_name);
        await(() -> "刘医生".contentEquals(name.getText()));
        assertEquals("市第一医院", ((TextView) edit.findViewById(R.id.tv_szls_desc)).getText().toString());
        assertTrue(((android.widget.RadioButton) edit.findViewById(R.id.rb_girl)).isChecked());
    }

    @Test
    public void aDoctorGetsTheDoctorsPageListingThePatientsWaitingConsultations() throws Exception {
        server.put(HOST, "/api/doctors/check", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"doctorOrder\":4,\"uid\":\"d-1\"}}");
        server.put(HOST, "/api/doctorusers/consults", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"limit\":10,\"offset\":0,\"total_count\":2,\"data\":["
                + "{\"uid\":\"o-1\",\"customer_name\":\"张女士\",\"city_name\":\"杭州\",\"describe_message\":\"孩子发烧三天\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":400,\"state\":1},"
                + "{\"uid\":\"o-2\",\"customer_name\":\"李先生\",\"city_name\":\"宁波\",\"describe_message\":\"腰痛\",\"media_time\":0,\"curr_time\":1000,\"update_dt\":900,\"state\":1}]}}");
        Intent intent = new Intent(AppScreens.app(), SrysMainActivity.class).putExtra("childAppName", "私人医生");
        SrysMainActivity home = Robolectric.buildActivity(SrysMainActivity.class, intent).setup().get();
        await(() -> home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl) instanceof SrysDoctorFragment);
        RecyclerView rows = home.getSupportFragmentManager().findFragmentById(R.id.fragment_fl).requireView().findViewById(R.id.recyclerView);
        await(() -> rows.getAdapter().getItemCount() == 2);
        rows.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 720, 1280);
        assertEquals("李先生", ((TextView) rows.getChildAt(1).findViewById(R.id.username_tv)).getText().toString());
        assertEquals("宁波", ((TextView) rows.getChildAt(1).findViewById(R.id.location_tv)).getText().toString());
        assertTrue(server.last("/api/doctorusers/consults").query.contains("from=1"));
    }
}
