/*
 * Registers a two-task answer on the StandInServer rule and starts the search screen through its
 * navigator. The test then types a term and fires the keyboard's search action. The answer arrives
 * off the main thread, so the test polls the adapter until it holds two items. It then binds the
 * second row by hand and checks both the rendered title and the query the server received.
 */
package com.gk.app.xmgl.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.testing.AppScreens;
import com.gk.app.xmgl.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.URLDecoder;

import testing.StandInServer;

/**
 * The project's task search (nothing in the build starts it: unreached): it searches on the keyboard's search key
 * and lists the tasks the project server answers.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class XmglTaskSearchActivityTest {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void aTypedSearchListsTheTasksOfTheAnswerAndClears() throws Exception {
        server.put("project-api.backend.example", "/task/list", "{\"code\":10000,\"msg\":\"ok\",\"result\":{\"data\":["
                + "{\"uid\":\"t1\",\"title\":\"巡检一号楼\",\"status\":1},{\"uid\":\"t2\",\"title\":\"巡检二号楼\",\"status\":0}]}}");
        // Registers the test Application with the routing and utility libraries before any screen
        // is built.
        AppScreens.app();
        Activity project = Robolectric.buildActivity(Activity.class).setup().get();
        // navigator records a start from the project activity with project id p-1; AppScreens.open
        // checks that the intent targets the search screen and then opens it.
        XmglTaskSearchActivity.Companion.navigator(project, "p-1");
        XmglTaskSearchActivity search = AppScreens.open(XmglTaskSearchActivity.class, shadowOf(project).getNextStartedActivity());
        TextView field = search.findViewById(R.id.et_search);
        field.setText("巡检");

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        RecyclerView list = search.findViewById(R.id.gkfwtc_recyclerview);
        long end = System.currentTimeMillis() + 15_000;
        // Polls for up to 15 seconds, sleeping and idling the looper on each turn; on timeout the
        // checks below fail instead of hanging.
        while (list.getAdapter().getItemCount() != 2 && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        // Creating and binding a holder directly needs no layout; position 1 is the second task in
        // the answer, 巡检二号楼.
        RecyclerView.ViewHolder row = list.getAdapter().createViewHolder(list, list.getAdapter().getItemViewType(1));
        list.getAdapter().bindViewHolder(row, 1);
        assertEquals("巡检二号楼", ((TextView) row.itemView.findViewById(R.id.tv_task_name)).getText().toString());
        // The query is decoded first because the Chinese search term travels percent-encoded.
        String query = URLDecoder.decode(server.last("/task/list").query, "UTF-8");
        assertTrue(query, query.contains("title=巡检") && query.contains("projectUid=p-1"));

        // The clear button must empty the field and then hide itself.
        search.findViewById(R.id.iv_right_clear).performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, search.findViewById(R.id.iv_right_clear).getVisibility());
    }
}
