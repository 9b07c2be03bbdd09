package com.gk.app.srys.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.srys.R;
import com.gk.app.srys.ui.activity.SrysEditDataActivity;
import com.gk.app.srys.ui.activity.SrysMainActivity;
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
}
