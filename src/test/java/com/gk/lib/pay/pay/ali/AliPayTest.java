/*
 * Tests for AliPay.pay called directly on its singleton. With the Alipay package installed, the
 * order opens an alipays startapp URI with an appId and the order fields encoded inside it.
 * Without the package, nothing is started, even after the main looper has run.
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
import com.gk.lib.pay.pay.bean.AlipayInfoImp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AliPayTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Utils.init(app);
    }

    /**
     * Builds the same order for both tests: amount 12.50 and business id order-1.
     */
    private AlipayInfoImp order() {
        AlipayInfoImp info = new AlipayInfoImp();
        info.setAmount("12.50");
        info.setBusinessId("order-1");
        return info;
    }

    @Test
    public void payOpensTheAlipayMiniProgramWithTheOrder() {
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        shadowOf(app.getPackageManager()).installPackage(alipay);

        AliPay.Companion.getInstance().pay(app, order());

        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        String uri = started.getData().toString();
        // Only the scheme, path and the appId parameter name are fixed; the appId value is not
        // checked.
        assertTrue(uri, uri.startsWith("alipays://platformapi/startapp?appId="));
        // The "=" inside each field appears as %3D, so the order fields are percent-encoded as one
        // nested parameter value rather than being top-level query parameters.
        assertTrue(uri, uri.contains("amount%3D12.50") && uri.contains("businessId%3Dorder-1"));
    }

    @Test
    public void withoutAlipayNothingIsPaid() {
        AliPay.Companion.getInstance().pay(app, order());
        // The looper is idled so a delayed start would be caught as well.
        ShadowLooper.idleMainLooper();

        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
