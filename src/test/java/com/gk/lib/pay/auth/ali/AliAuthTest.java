/*
 * Runs AuthExt.auth with an AliAuth instance, an auth info string and three callbacks: success
 * with a result, a callback with no arguments, and failure with a code and message. Under
 * Robolectric the call ends in failure with AliAuth.ERROR_NOT_AVAILABLE, and success is never
 * called.
 */
package com.gk.lib.pay.auth.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;

import com.gk.lib.pay.auth.AuthExt;
import com.gk.lib.pay.auth.bean.AliAuthInfoImp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/** Alipay account authorisation as the real-name page asks it: the auth service can't be had, so it fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliAuthTest {

    @Test
    public void authorisationEndsInFailedAndNeverInSuccess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> failures = new ArrayList<>();
        // A one-element array because a lambda can only capture effectively final locals, yet must
        // record the call.
        boolean[] succeeded = {false};

        // The middle, no-argument callback is not observed by this test.
        AuthExt.INSTANCE.auth(new AliAuth(), activity, new AliAuthInfoImp("apiname=com.alipay.account.auth"),
                r -> { succeeded[0] = true; return Unit.INSTANCE; },
                () -> Unit.INSTANCE,
                (code, msg) -> { failures.add(code); return Unit.INSTANCE; });

        // No looper is idled before the checks, so the outcome must already be reported when auth
        // returns.
        assertFalse(succeeded[0]);
        // Comparing the whole list shows failure was reported exactly once, and with that code.
        assertEquals(List.of(AliAuth.ERROR_NOT_AVAILABLE), failures);
    }
}
