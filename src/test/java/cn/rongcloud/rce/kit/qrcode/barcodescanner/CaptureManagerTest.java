/*
 * Feeds built NV21 preview frames straight into CaptureManager.onPreviewFrame and checks when the
 * host activity finishes with a result. It uses a Robolectric camera set to a 240x240 preview.
 * decode must be called first to turn decoding on, and stopDecode turns it off again. frameWith
 * builds each frame with a ZXing-rendered QR code in its luminance plane.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The scanner: preview frames are decoded while decoding is on; a found code goes back to the caller that asked for it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureManagerTest {
    private static final int W = 240;
    private static final int H = 240;
    /**
     * Plain activity acting as the caller; its finishing state and result are what the tests
     * check.
     */
    private Activity host;
    private Camera camera;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(Activity.class).setup().get();
        camera = Camera.open();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(W, H);
        // The preview size matches W and H, so the frames frameWith builds have the size the
        // camera reports.
        camera.setParameters(parameters);
    }

    @Test
    public void codeInAFrameGoesBackAsTheResultAfterBlankFrames() throws Exception {
        CaptureManager capture = new CaptureManager(host, new DecoratedBarcodeView(host), true);
        capture.decode();

        // An all-zero frame with no code in it: 240*240*3/2 = 86400 bytes, and the host must not
        // finish.
        capture.onPreviewFrame(new byte[W * H * 3 / 2], camera);
        assertFalse(host.isFinishing());

        capture.onPreviewFrame(frameWith("rce://group/join?groupId=g1"), camera);
        assertTrue(host.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(host).getResultCode());
        assertEquals("rce://group/join?groupId=g1", shadowOf(host).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void framesAreIgnoredOnceDecodingStops() throws Exception {
        CaptureManager capture = new CaptureManager(host, new DecoratedBarcodeView(host), true);
        capture.decode();
        capture.stopDecode();

        capture.onPreviewFrame(frameWith("hello"), camera);
        assertFalse(host.isFinishing());
    }

    /** An NV21 frame whose luminance plane shows a QR code of text. */
    private static byte[] frameWith(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, W, H);
        // NV21 layout: a full luma plane of W*H bytes, then interleaved chroma at quarter
        // resolution, W*H/2 bytes, for 86400 in total.
        byte[] frame = new byte[W * H * 3 / 2];
        for (int y = 0; y < H; y++) {
            for (int x = 0; x < W; x++) {
                // Only the luma plane is filled: set modules become black (0) and the others white
                // (255), while chroma stays 0.
                frame[y * W + x] = (byte) (matrix.get(x, y) ? 0 : 255);
            }
        }
        return frame;
    }
}
