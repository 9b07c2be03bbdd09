/*
 * Builds RealSmsInterceptorChain over lists of SmsInterceptor and calls proceed from index 0.
 * Steps must run in list order, and SmsEndInterceptor ends the chain with true.
 * SmsNullSettingInterceptor, with no settings present, stops the chain with false and calls
 * initSetting on its ISmsInterceptorBack. A chain with no terminating step must fail with an
 * AssertionError.
 */
package com.gk.app.gkdx.ui.widget.keyboard.intercept;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RealSmsInterceptorChainTest {

    private final List<String> seen = new ArrayList<>();

    @org.junit.Before
    public void initUtilCode() {
        // In the app utilcode's own start-up provider (from its AAR manifest) does this before
        // LogUtils is first used; the test manifest does not carry library providers.
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
    }
    /**
     * Counts the initSetting calls made through back.
     */
    private int settingRequests;

    /**
     * Only initSetting is recorded; the other hint callbacks do nothing.
     */
    private final ISmsInterceptorBack back = new ISmsInterceptorBack() {
        @Override public void showToast(String msg) { }
        @Override public void showFamilyAuthHint() { }
        @Override public void showServiceOpenHint(String hint, String btnTxt) { }
        @Override public void initSetting() { settingRequests++; }
    };

    /** A check that lets every action through to the next one. */
    private SmsInterceptor passing(final String name) {
        // Records the name and action, then passes the same action on and returns the result of
        // the next step.
        return chain -> {
            seen.add(name + ":" + chain.getAction());
            return chain.proceed(chain.getAction());
        };
    }

    @Test
    public void runsTheChecksInOrderUntilTheEnd() {
        List<SmsInterceptor> list = Arrays.asList(passing("a"), passing("b"), new SmsEndInterceptor());
        // With ACTION_MORE, both passing steps see the action and the end step makes proceed
        // return true without a settings request.
        assertTrue(new RealSmsInterceptorChain(list, 0, SmsActionConst.ACTION_MORE).proceed(SmsActionConst.ACTION_MORE));
        assertEquals(Arrays.asList("a:action_more", "b:action_more"), seen);
        assertEquals(0, settingRequests);
    }

    @Test
    public void missingSettingsStopTheActionAndAskForThem() {
        List<SmsInterceptor> list = Arrays.asList(passing("a"), new SmsNullSettingInterceptor(back), passing("never"),
                new SmsEndInterceptor());
        // The settings step returns false without proceeding, so "never" is not reached and
        // initSetting is called once.
        assertFalse(new RealSmsInterceptorChain(list, 0, SmsActionConst.ACTION_CHANGE_V2T).proceed(SmsActionConst.ACTION_CHANGE_V2T));
        assertEquals(Collections.singletonList("a:action_change_v2t"), seen);
        assertEquals(1, settingRequests);
    }

    @Test
    public void aChainWithoutATerminatingStepFails() {
        boolean failed = false;
        try {
            // With one passing step and no end, proceed runs past the end of the list, which must
            // raise AssertionError.
            new RealSmsInterceptorChain(Collections.singletonList(passing("a")), 0, "x").proceed("x");
        } catch (AssertionError expected) {
            failed = true;
        }
        assertTrue("a chain that runs off its end must fail", failed);
        assertEquals(Collections.singletonList("a:x"), seen);
    }
}
