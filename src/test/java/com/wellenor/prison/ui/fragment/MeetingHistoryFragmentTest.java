package com.wellenor.prison.ui.fragment;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.wellenor.prison.constant.IntentConstants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingHistoryFragmentTest {

    /**
     * MeetingHistoryActivity builds the list for the kind it was opened with (RealMeetingActivity asks
     * for visits in person, 1; the menu for remote meetings, 0): the fragment must carry that kind.
     */
    @Test
    public void theBuiltListCarriesTheKindItWasBuiltFor() {
        MeetingHistoryFragment visits = new MeetingHistoryFragment.Builder().type(1).build();
        // The kind travels in the fragment's arguments under INTENT_TYPE. requireArguments throws
        // if the builder set none.
        assertEquals(1, visits.requireArguments().getInt(IntentConstants.INTENT_TYPE));
    }
}
