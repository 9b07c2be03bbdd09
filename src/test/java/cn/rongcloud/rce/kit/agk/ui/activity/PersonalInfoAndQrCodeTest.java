/*
 * Signs in against RceTestServer, optionally with a QR share URL patched into the feature config.
 * It then opens the personal page and the QR page through ModuleSkipUtils routing and checks what
 * they show. The open helper asserts that the router started the expected activity class before
 * building it; row and detail read ListItemTextView rows from the page's detail block. The tests
 * cover three cases: the name row's round trip to the nickname screen, a generated user QR code
 * decoded back to the user id with ZXing, and the QR page closing with an error toast when no
 * share URL is set.
 */
package cn.rongcloud.rce.kit.agk.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;

import java.util.concurrent.atomic.AtomicReference;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvarex.lib.config.gkfwtc.utils.ModuleSkipUtils;
import com.dorvarex.lib.config.platform.utils.RouterTestSupport;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.RceApp;
import cn.rongcloud.rce.kit.qrcode.QRCodeGenerateActivity;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.testing.RceTestServer;
import cn.rongcloud.rce.testing.ShadowDbHelper;
import cn.rongcloud.widget.ListItemTextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.robolectric.Shadows.shadowOf;

/**
 * The signed-in user's personal page and QR code, opened from the Me tab's rows through their routes
 * ("/gkrce/personal/main", "/gkrce/qrcode/show") after sign-in against the chat kit's server on this machine.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = RceApp.class, shadows = ShadowDbHelper.class, instrumentedPackages = "cn.rongcloud.rce.lib.db")
public class PersonalInfoAndQrCodeTest {
    /**
     * The share address patched into the config. Generated codes are expected to start with it
     * minus its trailing slash, followed by "?".
     */
    private static final String SHARE_URL = "https://rce.example/qr/";

    private final RceTestServer server = new RceTestServer();

    @After
    public void tearDown() {
        server.shutdown();
    }

    /** Signs in, the feature configuration carrying the QR share address or not. */
    private Application signIn(boolean withShareUrl) {
        // The override is registered before the server starts and before sign-in, so the patched
        // config is in place for the sign-in.
        if (withShareUrl) {
            // Adds share_url next to login_enable inside the qrcode block by plain text
            // replacement of the CONFIG string; this only works if CONFIG contains that exact
            // fragment.
            server.answer("/configuration/all", RceTestServer.CONFIG.replace("\"qrcode\":{\"login_enable\":false}",
                    "\"qrcode\":{\"login_enable\":false,\"share_url\":\"" + SHARE_URL + "\"}"));
        }
        server.start();
        server.signIn("u1", "张三", "13800000001");
        return RouterTestSupport.currentApplication();
    }

    private static <T extends Activity> T open(Application app, Class<T> type, String route, Bundle extras) {
        // Routes from the main route to the target with the given extras; nextStarted is read
        // straight afterwards, so the start has to happen during this call.
        ModuleSkipUtils.handleNeedLoginSkip(app, "/gkfwtc/main/rce", route, extras);
        Intent intent = RouterTestSupport.nextStarted(app);
        // Fails early if the route resolved to a different screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** A row of the page's detail block (the rows the page adds under the portrait). */
    private static View row(Activity activity, int id) {
        // Searches only inside ll_detail_info, so views elsewhere on the page with the same id are
        // not matched.
        return activity.findViewById(R.id.ll_detail_info).findViewById(id);
    }

    private static String detail(Activity activity, int id) {
        return ((ListItemTextView) row(activity, id)).getDetail();
    }

    @Test
    public void thePersonalPageShowsTheSignedInUserAndANameChangedOnTheNickScreen() {
        Application app = signIn(false);
        GkPersonalInfoActivity page = open(app, GkPersonalInfoActivity.class, "/gkrce/personal/main", new Bundle());
        assertEquals("张三", detail(page, R.id.liv_name));

        // The name row opens the nickname screen for a result; its answer is shown in the row.
        row(page, R.id.liv_name).performClick();
        AtomicReference<Intent> started = new AtomicReference<>();
        // ARouter runs its interceptors off the main thread, then starts the screen from the page.
        RceTestServer.await(() -> started.updateAndGet(i -> i != null ? i : shadowOf(page).getNextStartedActivity()) != null);
        Intent nick = started.get();
        assertEquals("com.gk.app.mine.ui.activity.MineNameActivity", nick.getComponent().getClassName());
        Intent result = new Intent().putExtra(Const.NAME, "张三丰");
        // Feeds back RESULT_OK carrying the new name under Const.NAME, as the nickname screen
        // would return it.
        shadowOf(page).receiveResult(nick, Activity.RESULT_OK, result);
        assertEquals("张三丰", detail(page, R.id.liv_name));
    }

    @Test
    public void theQrRowOfThePersonalPageShowsACodeThatReadsBackAsTheUser() throws Exception {
        Application app = signIn(true);
        GkPersonalInfoActivity page = open(app, GkPersonalInfoActivity.class, "/gkrce/personal/main", new Bundle());
        row(page, R.id.liv_ercode).performClick();
        Intent intent = RouterTestSupport.nextStarted(app);
        // The QR page receives the code type as the string form of RCE_USER.
        assertEquals(String.valueOf(QRCodeManager.QRCodeType.RCE_USER), intent.getStringExtra(Const.QR_CODE_TYPE));
        QRCodeGenerateActivity code = Robolectric.buildActivity(QRCodeGenerateActivity.class, intent).setup().get();

        assertEquals("张三", ((TextView) code.findViewById(R.id.rce_qr_name)).getText().toString());
        assertEquals(code.getString(R.string.rce_join_me_text), ((TextView) code.findViewById(R.id.rce_qr_text)).getText().toString());
        String text = decode(((BitmapDrawable) ((ImageView) code.findViewById(R.id.rce_qr_code)).getDrawable()).getBitmap());
        // The decoded text is passed as the assertion message, so a failure shows what the code
        // held.
        assertTrue(text, text.startsWith("https://rce.example/qr?"));
        assertEquals("u1", QRCodeManager.getQRScanResultUserIdString(text));
    }

    @Test
    public void withoutAShareAddressTheCodePageClosesWithAnError() {
        Application app = signIn(false);
        Bundle extras = new Bundle();
        extras.putString(Const.QR_CODE_TYPE, QRCodeManager.QRCodeType.RCE_USER.toString());
        // As the Me tab's QR icon opens it.
        ModuleSkipUtils.handleNeedLoginSkip(app, "/gkfwtc/main/rce", "/gkrce/qrcode/show", extras);
        // Built from whatever the router started; the missing share URL is expected to make the
        // page finish during setup.
        QRCodeGenerateActivity code = Robolectric.buildActivity(QRCodeGenerateActivity.class, RouterTestSupport.nextStarted(app)).setup().get();
        assertTrue(code.isFinishing());
        assertEquals(code.getString(R.string.rce_unknown_error), RouterTestSupport.latestToast());
    }

    /**
     * Copies the bitmap's ARGB pixels into an array with a row stride of w, then binarises their
     * luminance with HybridBinarizer. It reads one QR code from the result; QRCodeReader throws
     * when none is found, which fails the test.
     */
    private static String decode(Bitmap bitmap) throws Exception {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(w, h, pixels)))).getText();
    }
}
