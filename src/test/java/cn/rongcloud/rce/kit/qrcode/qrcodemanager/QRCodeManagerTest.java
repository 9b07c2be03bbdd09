/*
 * Seeds the cached server config with a QR share URL and initialises FeatureConfigManager from it.
 * It then checks that a group code made by QRCodeManager is recognised and parsed back by the same
 * class's scan helpers. A second test checks how scan text is classified by its prefix or scheme.
 */
package cn.rongcloud.rce.kit.qrcode.qrcodemanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.preference.PreferenceManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;

/** QR code strings: what the app writes into a group's code is what the scan side reads back out of it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCodeManagerTest {

    @Before
    public void setUp() {
        // The share address comes with the server's feature config, cached in preferences.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("SERVER_CONFIG", "{\"navi_urls\":[],\"features\":{\"qrcode\":{\"share_url\":\"https://rce.example/qr/\"}}}")
                .commit();
        // Loads the feature config, including the share URL, from the cached SERVER_CONFIG entry.
        FeatureConfigManager.init(RuntimeEnvironment.getApplication(), null, null);
    }

    @Test
    public void groupCodeIsReadBackAsAGroupJoinForItsGroup() {
        String code = QRCodeManager.INSTANCE.generateGroupQRCodeString("g1", "s9");

        // The configured URL's trailing slash is dropped before "?", which is followed by
        // CONFIG_PREFIX.
        assertTrue(code.startsWith("https://rce.example/qr?" + QRCodeManager.CONFIG_PREFIX));
        assertTrue(QRCodeManager.isQRTargetAction(code, QRCodeManager.PREFIX_QRCODE_TYPE_GROUP_JOIN));
        // A group code must not be taken for another kind of target action.
        assertFalse(QRCodeManager.isQRTargetAction(code, QRCodeManager.PREFIX_QRCODE_TYPE_MODULE_GKHW_JOIN));
        assertEquals("g1", QRCodeManager.getQRScanResultTargetIdString(code));
    }

    @Test
    public void scanKindsAreToldApartByTheirPrefix() {
        assertTrue(QRCodeManager.isQRRceLoginAction("RCE_LOGIN@abc"));
        // An upper-case HTTPS scheme still counts as a web address; ftp does not.
        assertTrue(QRCodeManager.isQRHttpUrlAction("HTTPS://example.org/x"));
        assertFalse(QRCodeManager.isQRHttpUrlAction("ftp://example.org/x"));
        assertFalse(QRCodeManager.isQRTargetAction("plain text", QRCodeManager.PREFIX_QRCODE_TYPE_GROUP_JOIN));
        // The user id is the text after the RCE_USER prefix, here u42.
        assertEquals("u42", QRCodeManager.getQRScanResultUserIdString("RCE_USERu42"));
    }
}
