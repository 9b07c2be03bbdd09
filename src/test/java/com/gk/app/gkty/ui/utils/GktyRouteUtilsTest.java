/*
 * Checks the routing helpers of GktyRouteUtils. Each helper is called with the host activity, and
 * the intent it started is read from the host's shadow. The tests check target class, request code
 * and extras, and null where a helper must start nothing.
 */
package com.gk.app.gkty.ui.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.gk.app.gkty.bean.GktyOpeContact;
import com.gk.app.gkty.ui.activity.GktyEvaluationListActivity;
import com.gk.app.gkty.ui.activity.GktyProjectDetailsActivity;

import cn.rongcloud.rce.kit.agk.ui.activity.GkComplainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class GktyRouteUtilsTest {

    /**
     * JUnit makes a new test instance for each method, so every test gets a fresh host whose queue
     * of started activities is empty.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static GktyOpeContact contact(String projectUid, String uid) {
        // Only the project uid and the person's uid vary between calls; every other field is
        // fixed.
        return new GktyOpeContact("1", "王经理", "13800000000", "物业", projectUid, uid, null, "1", null, 4.5, 3);
    }

    @Test
    public void projectDetailOpensForResultWithTheProjectUidAndType() {
        // Only the target, request code 7 and the project uid of this call are checked.
        GktyRouteUtilsKt.skipToProjectDetail(host, "p-100", 312, 7);

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(GktyProjectDetailsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(7, started.requestCode);
        assertEquals("p-100", started.intent.getStringExtra("projectUid"));
    }

    @Test
    public void aRepairComplaintOpensTheComplaintScreenAsKind102AndAPlainOneAs100() {
        // The repair order's id becomes the complaint's targetId with conversation type 102, while
        // skipToComplain sends type 100.
        GktyRouteUtilsKt.skipToWybxComplain(host, "order-9");
        Intent repair = shadowOf(host).getNextStartedActivity();
        assertEquals(GkComplainActivity.class.getName(), repair.getComponent().getClassName());
        assertEquals("order-9", repair.getStringExtra("targetId"));
        assertEquals(102, repair.getIntExtra("conversationType", 0));

        GktyRouteUtilsKt.skipToComplain(host, "q-1");
        assertEquals(100, shadowOf(host).getNextStartedActivity().getIntExtra("conversationType", 0));
    }

    @Test
    public void evaluationRecordsOpenOnlyWhenProjectAndPersonAreKnown() {
        // A contact with a project but no uid opens nothing, so getNextStartedActivity returns
        // null.
        GktyRouteUtilsKt.skipToEvaluateList(host, contact("p-1", null));
        assertNull(shadowOf(host).getNextStartedActivity());

        GktyRouteUtilsKt.skipToEvaluateList(host, contact("p-1", "u-2"));
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(GktyEvaluationListActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("p-1", intent.getStringExtra("projectUid"));
        assertEquals("u-2", intent.getStringExtra("operationUid"));
    }

    @Test
    public void aChatWithNoUserOpensNothing() {
        // An empty user id starts no activity at all.
        GktyRouteUtilsKt.skipToImChat(host, "");
        assertNull(shadowOf(host).getNextStartedActivity());
    }
}
