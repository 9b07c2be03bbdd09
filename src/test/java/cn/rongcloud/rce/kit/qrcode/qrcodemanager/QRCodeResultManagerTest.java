/*
 * Passes scan text to QRCodeResultManager.handleQrCode from a bare activity, signed in against
 * RceTestServer, and follows what that activity starts. Text the manager cannot handle opens
 * QRCodeResultActivity behind an upgrade hint. A code of the form RCE_LOGIN@token@platform is
 * verified with the server and opens LoginToComputerActivity, whose button sends the confirm
 * request unless five minutes have passed. A verify failure ends with an error toast and no new
 * screen. Each test logs the IM client out and shuts the server down.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.dorvarex.lib.config.platform.utils.RouterTestSupport;

import java.util.concurrent.TimeUnit;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.qrcode.QRCodeResultActivity;
import cn.rongcloud.rce.kit.ui.login.LoginToComputerActivity;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import io.rong.imlib.RongIMClient;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * What a scanned code leads to (QRCodeResultManager.handleQrCode, as the scanner calls it with the text decoded from a
 * picture the user picked):
 * text it cannot handle is shown raw; a desktop sign-in code, once the server verifies it, opens the screen that
 * confirms the sign-in of the other device.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class QRCodeResultManagerTest {
    private final RceTestServer server = new RceTestServer();
    private Activity scanner;

    @Before
    public void setUp() {
        server.start();
        server.signIn("u1", "张三", "13800000001");
        // Plain activity in the scanner's place; its finishing state and started intents show the
        // outcome.
        scanner = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Logs the IM client out before the server goes away, so the next test signs in from
        // scratch.
        RongIMClient.getInstance().logout();
        server.shutdown();
    }

    @Test
    public void textItCannotHandleIsShownRawBehindAnUpgradeHint() {
        QRCodeResultManager.handleQrCode(scanner, "WIFI:S:office;T:WPA;;", true);
        assertTrue(scanner.isFinishing());
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        QRCodeResultActivity result = Robolectric.buildActivity(QRCodeResultActivity.class, intent).setup().get();
        // The raw text follows the upgrade hint on a new line.
        assertEquals("当前版本可能不支持，请升级最新版本\nWIFI:S:office;T:WPA;;",
                ((TextView) result.findViewById(R.id.qr_result_txt)).getText().toString());
    }

    private LoginToComputerActivity verifiedDesktopSignIn(String token, String platform) {
        // Verify answers with an empty JSON object, which the flow treats as success.
        server.answer("/user/qrcode/login/verify/" + token, "{}");
        QRCodeResultManager.handleQrCode(scanner, "RCE_LOGIN@" + token + "@" + platform, true);
        // Verification runs off the calling thread and the scanner finishes when it completes, so
        // the test waits before reading the started intent.
        RceTestServer.await(scanner::isFinishing);
        Intent intent = shadowOf(scanner).getNextStartedActivity();
        assertEquals(LoginToComputerActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LoginToComputerActivity.class, intent).setup().get();
    }

    @Test
    public void aVerifiedWindowsSignInCodeIsConfirmedFromThePhone() {
        // The confirm answer must be registered before the button is clicked.
        server.answer("/user/qrcode/login/confirm/t1", "{}");
        LoginToComputerActivity confirm = verifiedDesktopSignIn("t1", "windows");
        assertEquals(confirm.getString(R.string.rce_qr_login_status_windows),
                ((TextView) confirm.findViewById(R.id.qr_login_txt)).getText().toString());

        confirm.findViewById(R.id.qr_login_btn).performClick();
        RceTestServer.await(confirm::isFinishing);
        // The server must have received the confirm request for token t1.
        assertTrue(server.requests.stream().anyMatch(r -> r.getPath().equals("/user/qrcode/login/confirm/t1")));
    }

    @Test
    public void aSignInCodeConfirmedAfterFiveMinutesIsRefusedAsExpired() {
        LoginToComputerActivity confirm = verifiedDesktopSignIn("t2", "web");
        // Advances the main looper's clock by five minutes, making the code count as expired when
        // the button is clicked.
        ShadowLooper.idleMainLooper(5, TimeUnit.MINUTES);
        confirm.findViewById(R.id.qr_login_btn).performClick();
        assertEquals(confirm.getString(R.string.rce_qr_token_invalid), ShadowToast.getTextOfLatestToast());
        // No confirm request for any token reached the server.
        assertTrue(server.requests.stream().noneMatch(r -> r.getPath().startsWith("/user/qrcode/login/confirm/")));
    }

    @Test
    public void aSignInCodeTheServerDoesNotKnowEndsWithAnError() {
        // Verify answers with error code 10404 and a message.
        server.fail("/user/qrcode/login/verify/t3", 10404, "not found");
        QRCodeResultManager.handleQrCode(scanner, "RCE_LOGIN@t3@web", true);
        RceTestServer.await(scanner::isFinishing);
        assertEquals(scanner.getString(R.string.verify_token_error), RouterTestSupport.latestToast());
        // A failed verify starts no screen.
        assertEquals(null, shadowOf(scanner).getNextStartedActivity());
    }
}
