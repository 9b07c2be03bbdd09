/*
 * Confirms a login on another platform from a scanned code: the token and platform come from the
 * launching intent, and the platform picks the status text. A five-minute countdown then marks the
 * token invalid and asks QRCodeTask to reset it. The confirm button checks that the token is still
 * valid and the client is connected before calling confirmLogin, finishing on success and showing
 * a network toast on failure. Cancel and the close control just finish the activity.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.qrcode.qrcodemanager.QRCodeManager.PlatformType;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimer;
import cn.rongcloud.rce.kit.ui.util.downtime.DownTimerListener;
import cn.rongcloud.rce.lib.BooleanResultCallback;
import cn.rongcloud.rce.lib.QRCodeTask;
import cn.rongcloud.rce.lib.RceErrorCode;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class LoginToComputerActivity extends BaseActivity implements DownTimerListener {
    private TextView loginTextStatus;
    private String token;
    /**
     * Set only by the countdown's onFinish; once true, the confirm button shows a toast instead of
     * sending.
     */
    private boolean isInvalid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_login_to_computer);
        loginTextStatus = findViewById(R.id.qr_login_txt);
        findViewById(R.id.cancel_login).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.qr_pager_finish).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        findViewById(R.id.qr_login_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInvalid) {
                    Toast.makeText(LoginToComputerActivity.this, R.string.rce_qr_token_invalid, Toast.LENGTH_SHORT).show();
                    return;
                }
                RongIMClient.ConnectionStatusListener.ConnectionStatus status = RongIM.getInstance().getCurrentConnectionStatus();
                // Any state other than CONNECTED, including one still connecting, stops the
                // request before it is sent.
                if (status != RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    Toast.makeText(LoginToComputerActivity.this,
                            getString(R.string.rce_qr_network_unavailable) + "," + getString(R.string.rce_qr_network_check), Toast.LENGTH_SHORT).show();
                    return;
                }
                QRCodeTask.getInstance().confirmLogin(token, new BooleanResultCallback() {
                    @Override
                    public void onTrueOnUiThread() {
                        finish();
                    }

                    @Override
                    public void onFalseOnUiThread(RceErrorCode errorCode) {
                        Toast.makeText(LoginToComputerActivity.this,
                                getString(R.string.rce_qr_network_unavailable) + "," + getString(R.string.rce_qr_network_check), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        token = getIntent().getStringExtra("login_token");
        // getPlatformType throws when the extra is missing or matches no platform, so onCreate
        // fails for an unknown value.
        switchText(getPlatformType(getIntent().getStringExtra("login_platform")));
        DownTimer timer = new DownTimer();
        // 5分钟后二维码失效
        timer.setListener(this);
        // 5 * 60 * 1000 = 300000 ms before onFinish runs.
        timer.startDown(5 * 60 * 1000);
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setActionBarVisibility(View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onTick(long l) {

    }

    @Override
    public void onFinish() {
        isInvalid = true;
        // No callback is passed, so the reset's result is not observed.
        QRCodeTask.getInstance().resetToken(token, null);
    }

    private PlatformType getPlatformType(String type) {
        PlatformType[] types = PlatformType.values();
        for (int i = 0; i < types.length; i++) {
            // Compares each enum's platform string with the extra; a null extra never matches and
            // ends in the exception.
            if (types[i].getPlatformType().equals(type)) {
                return types[i];
            }
        }
        throw new IllegalArgumentException("can not find platformType of : " + type);
    }

    private void switchText(PlatformType platformType) {
        switch (platformType) {
            case Web:
                loginTextStatus.setText(R.string.rce_qr_login_status_web);
                break;
            case Mac:
                loginTextStatus.setText(R.string.rce_qr_login_status_mac);
                break;
            case Windows:
                loginTextStatus.setText(R.string.rce_qr_login_status_windows);
                break;
            // Platforms without a case keep the layout's default text.
            default:
        }
    }
}
