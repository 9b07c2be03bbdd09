package com.gk.app.gkhw.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkhw.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/**
 * Runs under a plain Application rather than the app's base chain, which is why MMKV is
 * initialized by hand before each test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GkhwMyCreateMettingActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    /** An empty list answers the screens' request: a failing one opens the error path (ActivityUtils' top screen) mid-test. */
    @Before
    public void answer() throws java.io.IOException {
        // the app's start does it (the request's common parameters are read from it); else an earlier test's is used, or none
        com.tencent.mmkv.MMKV.initialize(RuntimeEnvironment.getApplication());
        server.put("gkhw-api.backend.example", "/conventionInfo/getMyConvention",
                "{\"code\":200,\"msg\":\"ok\",\"data\":{\"current\":1,\"pages\":1,\"records\":[],\"size\":10,\"total\":0}}");
    }

    /**
     * Tag 0 opens the created meetings and tag 1 the joined ones, as the titles asserted below
     * show.
     */
    private static GkhwMyCreateMettingActivity open(int meetingTag) {
        // As the "/gkhw/mycreate_metting" and "/gkhw/myjoin_metting" routes from the meeting screens start it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GkhwMyCreateMettingActivity.class)
                .putExtra(GkhwMyCreateMettingActivity.METTINGTAG, meetingTag);
        return Robolectric.buildActivity(GkhwMyCreateMettingActivity.class, intent).setup().get();
    }

    @Test
    public void theMeetingListTitlesItselfByTheTagItIsOpenedWithAndHidesTheSearchBar() {
        GkhwMyCreateMettingActivity created = open(0);
        assertEquals("创建的会议", ((TextView) created.findViewById(R.id.title_t)).getText().toString());
        // The search bar is GONE for both tags; only the title depends on the tag.
        assertEquals(View.GONE, created.findViewById(R.id.seach_ll).getVisibility());
        assertNotNull(((RecyclerView) created.findViewById(R.id.recyclerView)).getAdapter());

        GkhwMyCreateMettingActivity joined = open(1);
        assertEquals("参加的会议", ((TextView) joined.findViewById(R.id.title_t)).getText().toString());
    }
}
