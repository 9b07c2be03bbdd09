/*
 * Checks that ConferenceCallSession keeps one status entry per external number: a number
 * registered once and then reported QUIT and CONNECTED ends with a single entry holding the last
 * status.
 */
package cn.rongcloud.rce.lib.conference;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The participants of a conference call as their status updates arrive. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ConferenceCallSessionTest {

    @Test
    public void anExternalNumberThatHangsUpAndIsCalledAgainHasOneStatus() {
        ConferenceCallSession session = new ConferenceCallSession();
        session.initExternalParticipantsStatus(Collections.singletonList("13800000002"));

        // Two updates for the same number, in order; a second entry for it, or a kept QUIT, fails
        // the assertions below.
        session.updateParticipantStatus(null, "13800000002", ConferenceCallParticipantStatus.QUIT);
        session.updateParticipantStatus(null, "13800000002", ConferenceCallParticipantStatus.CONNECTED);

        assertEquals(1, session.getExternalParticipantsStatus().size());
        assertEquals(ConferenceCallParticipantStatus.CONNECTED, session.getExternalParticipantsStatus().get(0).getStatus());
    }
}
