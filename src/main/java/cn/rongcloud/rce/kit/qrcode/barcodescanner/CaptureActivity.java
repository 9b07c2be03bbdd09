/*
 * Hosts a camera barcode scanner whose decoding follows network and connection state, plus
 * decoding of a QR code from a single picked image. Camera permission gates creation of the
 * CaptureManager, which then receives every lifecycle call. Connection events arriving through
 * EventBus switch decoding on or off and update the viewfinder's offline display. Decoded text
 * from a picked image goes to QRCodeResultManager, and a failed decode shows a toast.
 */
package cn.rongcloud.rce.kit.qrcode.barcodescanner;

import android.Manifest;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeImageManager;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeResultManager;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.util.Utils;

import com.google.zxing.Result;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;
import com.dorvarex.lib.sdk.widgets.mediaSelector.MyMediaSelector;

import io.rong.imlib.RongIMClient.ConnectionStatusListener.ConnectionStatus;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CaptureActivity extends BaseNoActionbarActivity {

    private DecoratedBarcodeView barcodeScannerView;
    private CaptureManager capture;
    /**
     * Set when onResume forwards to capture and cleared in onPause, so capture is resumed once per
     * pause cycle.
     */
    private boolean isViewResume=false;
    private ImageView iv_picture;
    private MyMediaSelector myMediaSelector;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        barcodeScannerView = initializeContent();
        iv_picture = findViewById(R.id.zxing_barcode_picture);

        // Defaults to false when the starting intent lacks the extra; it is only handed on to
        // CaptureManager.
        boolean needResultBack = getIntent().getBooleanExtra("needResultBack",false);

        // capture stays null until the camera permission is granted, which is why every later use
        // checks it for null; a denial closes the screen.
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                capture = new CaptureManager(CaptureActivity.this, barcodeScannerView,needResultBack);
                capture.initializeFromIntent(getIntent(), savedInstanceState);
                // Decoding runs only while the device reports a network; otherwise it is stopped
                // until a CONNECTED event calls decode.
                if (!Utils.isNetWorkAvailable(CaptureActivity.this)) {
                    capture.stopDecode();
                } else {
                    capture.decode();
                }
                // Resumes the scanner right away, since the grant may arrive after this activity's
                // onResume has already run.
                capture.onResume();
                return null;
            }
        }, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        }, Manifest.permission.CAMERA);

        // Must stay paired with the unregister in onDestroy so onEventMainThread receives
        // ConnectionStatus events only while the activity lives.
        EventBus.getDefault().register(this);
        // Passes true when offline, matching the flag given on each connection event.
        barcodeScannerView.getViewFinder().networkChange(!Utils.isNetWorkAvailable(this));
        myMediaSelector = MyMediaSelector.getInstance();
        // 选择图片做扫描二维码识别
        iv_picture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectPicture();
            }
        });
    }

    /**
     * Override to use a different layout.
     *
     * @return the DecoratedBarcodeView
     */
    protected DecoratedBarcodeView initializeContent() {
        setContentView(R.layout.zxing_capture);
        return (DecoratedBarcodeView) findViewById(R.id.zxing_barcode_scanner);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (capture != null&&!isViewResume) {
            isViewResume = true;
            capture.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (capture != null) {
            isViewResume = false;
            capture.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (capture != null) {
            capture.onDestroy();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (capture != null) {
            capture.onSaveInstanceState(outState);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Key presses go to the scanner view first; super handles them only when the view returns
        // false.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public void finishPager(View view) {
        finish();
    }

    /**
     * Picks a single image from storage to decode a QR code from it.
     */
    private void selectPicture() {
        // Asks only for storage permissions and passes no denial callback, so a refusal leaves the
        // screen as it is.
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                myMediaSelector.selectorSingleImage(CaptureActivity.this, false, new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        // 图片选择结果回调
                        if (result.isEmpty()) {
                            MyToastUtil.show("选取图片失败");
                        } else {
                            if (result.get(0) != null) {
                                getPicturePath(result.get(0));
                            }
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
                return null;
            }
        },Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Resolves the picked media to a file path and decodes a QR code from it; an empty path does
     * nothing.
     */
    private void getPicturePath(LocalMedia localMedia){
        if (localMedia != null) {
            String imagePath = myMediaSelector.getImagePath(localMedia);
            if (!imagePath.isEmpty()) {
                // A null Result means no code was found and shows a toast; otherwise non-empty
                // text goes to handleQrCode with true.
                Result result = QRCodeImageManager.scanningImage(imagePath);
                if (result != null) {
                    if (!TextUtils.isEmpty(result.toString())) {
                        QRCodeResultManager.handleQrCode(this,result.toString(),true);
                    }
                } else {
                    MyToastUtil.show("未识别图片中的二维码信息，请检查后重试");
                }
            }
        }
    }

    
    /**
     * Runs on the main thread for each posted ConnectionStatus. Any status other than CONNECTED
     * shows the offline state and stops decoding, while CONNECTED restarts decoding. When capture
     * is still null, for example while the permission request is pending, either case finishes the
     * activity.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final ConnectionStatus status) {
        barcodeScannerView.getViewFinder().networkChange(!status.equals(ConnectionStatus.CONNECTED));
        if (!status.equals(ConnectionStatus.CONNECTED)) {
            if (capture != null) {
                capture.stopDecode();
            } else {
                finish();
            }
        } else {
            if (capture != null) {
                capture.decode();
            } else {
                finish();
            }
        }
    }
}
