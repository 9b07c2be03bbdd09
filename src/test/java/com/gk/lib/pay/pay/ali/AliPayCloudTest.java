/*
 * Tests for AliPayCloud through PayExt.pay. When a package named like the Alipay app is installed,
 * the pre-pay link from AlipayCloudInfoImp is started unchanged as an ACTION_VIEW intent in a new
 * task. Without that package, nothing is started.
 */
package com.gk.lib.pay.pay.ali;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;

import com.blankj.utilcode.util.Utils;
import com.gk.lib.pay.pay.PayExt;
import com.gk.lib.pay.pay.bean.AlipayCloudInfoImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** Alipay through the cloud (UnionPay) order: the server's pre-pay link is handed to Alipay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayCloudTest {

    private Application app;

    @Before
    public void setUp() {
        // Registers each test's application with the utilcode library's Utils before any pay call.
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    @Test
    public void thePrePayLinkOpensInAlipayInANewTask() {
        // Adding this package to Robolectric's package manager makes the Alipay app appear
        // installed.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);

        PayExt.INSTANCE.pay(AliPayCloud.Companion.getInstance(), app, new AlipayCloudInfoImp("alipays://platformapi/startapp?tn=77"));

        // pay is given the application, not an activity, so the start is recorded on the
        // application. Starting an activity from a non-activity context requires
        // FLAG_ACTIVITY_NEW_TASK, which the last assertion checks.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        // The link becomes the intent data exactly as given.
        assertEquals("alipays://platformapi/startapp?tn=77", started.getDataString());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void withoutAlipayTheLinkIsNotOpened() {
        PayExt.INSTANCE.pay(AliPayCloud.Companion.getInstance(), app, new AlipayCloudInfoImp("alipays://platformapi/startapp?tn=77"));
        // Idling lets any posted work run, so a delayed start would also show up here; there is
        // none.
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
