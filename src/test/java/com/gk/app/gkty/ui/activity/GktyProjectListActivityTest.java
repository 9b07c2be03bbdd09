/*
 * Runs the community list on the chat kit's application, with its database helper shadowed,
 * because the list syncs the signed-in user with that kit. RceTestServer is started and signed in
 * before each test and shut down after it. The list's own project endpoint is served by the
 * StandInServer rule. The test waits for both projects to render and checks that the project type
 * went out in the query. It then taps the all-communities and search entries and checks that each
 * started intent carries the same type.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gk.app.gkty.R;
import com.gk.app.gkty.contans.GktyConstants;
import com.gk.app.gkty.testing.ServerWait;
import com.gk.app.gkty.ui.utils.GktyRouteUtilsKt;

import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import testing.StandInServer;

/** The community list (gkty's home): it syncs the signed-in user with the chat kit, so it runs on the kit's data layer. */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class GktyProjectListActivityTest {
    /**
     * Not a rule, so setUp starts it and tearDown shuts it down by hand; signIn only works after
     * start.
     */
    private final RceTestServer server = new RceTestServer();
    @Rule
    public StandInServer projects = new StandInServer(); // the community list's own server

    @Before
    public void setUp() {
        server.start();
        // Signs in a user with an id, a name and a phone number; the list syncs this user with the
        // chat kit.
        server.signIn("u1", "张三", "13800000001");
    }

    @After
    public void tearDown() {
        server.shutdown();
    }

    @Test
    public void theCommunityListShowsTheServersProjectsOfItsKindAndLeadsToAllCommunitiesAndTheSearchOfTheSameKind() throws Exception {
        // Two entries in result.data should become two list rows.
        projects.put("gkyf-api.backend.example", "/op/project/list", "{\"code\":10000,\"result\":{\"data\":["
                + "{\"projectUid\":\"p-1\",\"projectName\":\"阳光花园\"},{\"projectUid\":\"p-2\",\"projectName\":\"翠湖苑\"}]}}");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Project type 2 given here must reach both the request query and the intents the list
        // starts.
        GktyRouteUtilsKt.skipToProjectList(host, 2);
        GktyProjectListActivity list = Robolectric.buildActivity(GktyProjectListActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        // Waits for both the row count and the second name, so the adapter has bound its views and
        // not just received the data.
        ServerWait.until(() -> ServerWait.rows(list, R.id.recyclerView) == 2 && ServerWait.shows(list, "翠湖苑"));
        assertTrue(projects.last("/op/project/list").query.contains("projectType=2"));

        list.findViewById(R.id.tv_all1).performClick();
        // Each tap's intent is taken from the list's own shadow, not the host's, because the list
        // started it.
        Intent all = shadowOf(list).getNextStartedActivity();
        assertEquals(GktyAllProjectListActivity.class.getName(), all.getComponent().getClassName());
        assertEquals(2, all.getIntExtra(GktyConstants.PARAM_NAME_PROTYPE, -1));

        list.findViewById(R.id.cltSearch).performClick();
        Intent search = shadowOf(list).getNextStartedActivity();
        assertEquals(GktyProjectSearchActivity.class.getName(), search.getComponent().getClassName());
        assertEquals(2, search.getIntExtra("type", -1)); // the joined-projects page searches with type 2
    }
}
