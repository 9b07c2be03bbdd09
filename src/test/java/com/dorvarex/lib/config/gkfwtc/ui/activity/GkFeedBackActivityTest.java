package com.dorvarex.lib.config.gkfwtc.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.dorvarex.lib.config.gkfwtc.core.BaseGkfwtcApplication;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.dorvarex.lib.config.platform.utils.SkipRouterUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Feedback of a function (the extension menu's 意见反馈): the title names the function the feedback is about; without a
 * function type the title stays empty (the screen has no title resource).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseGkfwtcApplication.class)
public class GkFeedBackActivityTest {

    /**
     * Puts "functionType" only when one is given, so the null case has no key at all rather than a
     * zero.
     */
    private static GkFeedBackActivity open(Integer functionType) {
        Application app = RouterTestSupport.currentApplication();
        Bundle bundle = new Bundle();
        if (functionType != null) {
            bundle.putInt("functionType", functionType);
        }
        // Goes through the router and opens the intent it started, so the screen reads its extras
        // exactly as the router packs them.
        SkipRouterUtil.skipGreen("/gkfwtc/feedback", bundle);
        Intent intent = RouterTestSupport.nextStarted(app);
        return Robolectric.buildActivity(GkFeedBackActivity.class, intent).setup().get();
    }

    @Test
    public void theTitleNamesTheFunction() {
        // Type 2 names the vote function; with no type the title is empty, not a default text.
        assertEquals("投票反馈", open(2).getTitleCenterTextView().getText().toString());
        assertEquals("", open(null).getTitleCenterTextView().getText().toString());
    }
}
