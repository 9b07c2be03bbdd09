package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.lib.config.gkfwtc.R;
import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.BundleUtil;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/**
 * Writing a feedback from a row of the feedback screen while nobody is signed in: the row's route is not on the
 * sign-in interceptor's list, so it opens, with the extras packed for a sign-in (target path, the row's kind under
 * paramsKey); an empty feedback is not sent.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkFeedBackContentActivityTest {

    @Test
    public void aRowOpensTheWritingPageAndAnEmptyFeedbackIsNotSent() throws InterruptedException {
        Application app = RouterTestSupport.currentApplication();
        SkipRouterUtil.skipGreen("/gkfwtc/feedback", new Bundle());
        GkFeedBackActivity feedback = Robolectric.buildActivity(GkFeedBackActivity.class, RouterTestSupport.nextStarted(app))
                .setup().get();
        // The suggestion row's click is what routes to the writing page; nobody is signed in here.
        feedback.findViewById(R.id.cltSuggest).performClick();
        // Waits for the start instead of reading the next intent at once, so the row's navigation
        // need not have finished by the time the click returns.
        Intent intent = RouterTestSupport.awaitStarted(app);

        assertEquals(GkFeedBackContentActivity.class.getName(), intent.getComponent().getClassName());
        // Packed as for a sign-in: the requested path under TARGET_PATH_KEY and the row's own
        // extras nested under PARAMS_KEY.
        assertEquals("/gkfwtc/feedback/content", intent.getStringExtra(BundleUtil.TARGET_PATH_KEY));
        // The suggestion row sends kind 2.
        assertEquals(2, intent.getBundleExtra(BundleUtil.PARAMS_KEY).getInt("type"));

        GkFeedBackContentActivity content = Robolectric.buildActivity(GkFeedBackContentActivity.class, intent).setup().get();
        assertEquals("发布", content.getTitleRightTextView().getText().toString());

        // Clears earlier toasts so the one read below comes from this click.
        ShadowToast.reset();
        content.getTitleRightTextView().performClick();
        assertEquals("请输入您的反馈", RouterTestSupport.latestToast());
        // An empty feedback keeps the page open so the user can still type.
        assertFalse(content.isFinishing());
    }
}
