/*
 * Tests the card list screen against a test server rule that answers chosen requests with canned
 * JSON and records what it receives. open launches the screen for project "p-100" with type 1.
 * Loading is asynchronous, so tests wait through ServerWait until the list has the expected rows
 * before asserting. One test checks the fetched cards appear, one that confirming with no card
 * chosen shows a toast, and one that the tapped card's id is sent when confirming.
 */
package com.gk.app.gkty.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.gk.app.gkty.R;
import com.gk.app.gkty.testing.ServerWait;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import testing.StandInServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GktyCardListActivityTest {

    /**
     * Holds canned answers per host and path; last(path) returns the latest recorded request for
     * that path, or null if none came.
     */
    @Rule
    public StandInServer server = new StandInServer();

    private static GktyCardListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GktyCardListActivity.class)
                .putExtra("projectId", "p-100")
                .putExtra("type", 1);
        return Robolectric.buildActivity(GktyCardListActivity.class, intent).setup().get();
    }

    @Test
    public void theServersCardsShowInTheList() throws Exception {
        // Two cards answer the list request; c-1 is at position 0 and c-2 at position 1.
        server.put("grzx-api.backend.example", "/electronicCard/getList", "{\"code\":200,\"data\":["
                + "{\"id\":\"c-1\",\"realName\":\"张三\",\"type\":1},{\"id\":\"c-2\",\"realName\":\"李四\",\"type\":2}]}");
        GktyCardListActivity screen = open();
        assertEquals(screen.getString(R.string.gkty_card_list),
                ((TextView) screen.findViewById(R.id.common_title_center_text)).getText().toString());
        // Polls until the list shows two rows, since the request completes off the test thread.
        ServerWait.until(() -> ServerWait.rows(screen, R.id.rlv) == 2);
        // The with-data layout becomes visible once cards have loaded.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.cltHaveData).getVisibility());
        assertEquals("GET", server.last("/electronicCard/getList").method);
    }

    @Test
    public void confirmingWithoutAChosenCardAsksForOne() {
        // No answer is registered, so no card can be chosen before confirming.
        GktyCardListActivity screen = open();
        ShadowToast.reset();
        screen.findViewById(R.id.tvSure).performClick();
        // Idling posts any queued toast before it is read.
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        // The toast's view is read without a null check, so a missing toast fails with a
        // NullPointerException.
        assertEquals("请选择名片", textOf(toast.getView()));
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void aTappedCardIsTheOneConfirmed() throws Exception {
        server.put("grzx-api.backend.example", "/electronicCard/getList", "{\"code\":200,\"data\":["
                + "{\"id\":\"c-1\",\"realName\":\"张三\",\"type\":1},{\"id\":\"c-2\",\"realName\":\"李四\",\"type\":2}]}");
        GktyCardListActivity screen = open();
        ServerWait.until(() -> ServerWait.rows(screen, R.id.rlv) == 2);
        RecyclerView list = screen.findViewById(R.id.rlv);
        // The RecyclerView creates no item views until measured and laid out, so without this
        // findViewByPosition would return null; width is exact at 1080, height up to 2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // Position 1 is the card with id "c-2".
        list.getLayoutManager().findViewByPosition(1).findViewById(R.id.cltItem).performClick();
        screen.findViewById(R.id.tvSure).performClick();
        // Confirming sends a request to the dzmp path; the wait ends once the server has recorded
        // it.
        ServerWait.until(() -> server.last("/api/front/merchant/dzmp") != null);
        // The body includes the tapped card's id, "c-2", so the selection, not the first card, is
        // confirmed.
        assertTrue(server.last("/api/front/merchant/dzmp").body.contains("c-2"));
    }

    /**
     * Depth-first search for the first non-empty TextView text in the toast's view.
     */
    private static String textOf(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = textOf(((ViewGroup) v).getChildAt(i));
                if (t != null && !t.isEmpty()) return t;
            }
        }
        return null;
    }
}
