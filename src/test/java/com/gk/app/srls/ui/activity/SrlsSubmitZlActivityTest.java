/*
 * Opens the documents step the way the booking form does. A SrlsLsSubmitBean goes into a bundle
 * under "submitBean", the route is started through SkipRouterUtil, and the intent it starts is
 * awaited on the application and built into the activity. The assertions then read what the bean's
 * fields switched on in the layout, and check that pressing next without documents stops on a
 * toast.
 */
package com.gk.app.srls.ui.activity;

import static com.gk.app.srls.ui.activity.SrlsCaseScreensTest.toastShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;
import com.gk.app.srls.R;
import com.gk.app.srls.bean.SrlsLsSubmitBean;
import com.gk.app.testing.AppScreens;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The booking form's next step (route /srls/submit_information) asks for the meeting's documents. */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class SrlsSubmitZlActivityTest {

    @Test
    public void aSecondMeetingWithAnOutsideLawyerNamesBothLawyersAndWantsTheLicenceFirst() throws InterruptedException {
        Application app = AppScreens.app();
        SrlsLsSubmitBean bean = new SrlsLsSubmitBean(); // as the booking form fills it
        // First is 2 here, so the ID-card row is expected hidden below. SelectTag 2 together with
        // the assistant name goes with the visible lead-lawyer row and its "主律师：" label.
        bean.setFirst(2);
        bean.setSelectTag(2);
        bean.setAssistantName("王律师");
        Bundle bundle = new Bundle();
        bundle.putSerializable("submitBean", bean);
        SkipRouterUtil.skip("/srls/submit_information", bundle);
        SrlsSubmitZlActivity form = AppScreens.open(SrlsSubmitZlActivity.class, RouterTestSupport.awaitStarted(app));

        assertEquals("主律师：王律师", ((TextView) form.findViewById(R.id.zls_tv)).getText().toString());
        assertEquals(View.VISIBLE, form.findViewById(R.id.zls_linear).getVisibility());
        assertEquals(View.GONE, form.findViewById(R.id.ls_sfz_ll).getVisibility()); // not a first meeting
        form.findViewById(R.id.srls_submit_information_next).performClick();
        // The toast is compared with the string resource rather than a literal, through the shared
        // toastShown helper.
        assertTrue(toastShown(form.getString(R.string.srls_qsclszyz)));
    }
}
