/*
 * Security settings screen that ties together a fingerprint switch, a screen-lock switch and an
 * entry that opens pattern-lock management. The screen lock stays on only while fingerprint unlock
 * or the pattern lock is enabled. Enabling fingerprint also turns the screen lock on, and
 * disabling it turns the lock off unless a pattern is enabled. onResume re-applies this rule after
 * returning from another screen. Persistent state lives in FingerPrintUtil, PatternLockManager and
 * LockManager; the switches only mirror it.
 */
package cn.rongcloud.rce.kit.ui.setting;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.fingerprint.FingerPrintUtil;
import cn.rongcloud.rce.kit.lock.activity.PatternLockManageActivity;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.widget.SimpleDialog;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;

public class SecuritySettingActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Request code for the pattern-lock screen; onActivityResult turns the screen lock on only for
     * this code together with RESULT_OK.
     */
    private static final int REQUEST_CODE_ENABLE_PATTERN = 1;

    private ListItemSwitchButton mUsingTouchIdItem;
    private ListItemSwitchButton mForLoginItem;
    private ListItemSwitchButton mForScreenLockItem;
    private ListItemTextView mUsingPatternLockItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_security_setting);
        initView();
    }

    private void initView() {
        mUsingTouchIdItem = findViewById(R.id.lisb_touch);
        mForLoginItem = findViewById(R.id.lisb_for_login);
        mForScreenLockItem = findViewById(R.id.lisb_for_lock);
        mUsingPatternLockItem = findViewById(R.id.liv_pattern_lock);

        // Without fingerprint support the switch is hidden and never gets a listener, so only the
        // pattern lock can be enabled from this screen.
        if (FingerPrintUtil.checkIfSupportFingerPrint(this)) {  // 支持TouchID
            mUsingTouchIdItem.setSwitchButtonClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUsingTouchIdItem.isChecked()) {
                        // 开启指纹解锁
                        if (FingerPrintUtil.hasFingerPrint(SecuritySettingActivity.this)) {
                            String message = getResources().getString(R.string.rce_fingerprint_enabled);
                            Toast.makeText(SecuritySettingActivity.this, message, Toast.LENGTH_SHORT).show();
                            // 同时开启屏幕锁
                            mForScreenLockItem.setCheckedImmediately(true);
                            LockManager.getInstance().setScreenLockEnabled(true);
                            // 记录指纹解锁开启
                            FingerPrintUtil.setFingerPrintEnabled(SecuritySettingActivity.this, true);
                        } else {
                            // No enrolled fingerprint: the switch is reverted and nothing is
                            // saved, then a non-cancelable dialog offers to open the system
                            // Settings.
                            mUsingTouchIdItem.setCheckedImmediately(false);
                            createDialogForTouchIDSetting().show(getFragmentManager(), "dialog");
                        }
                    } else {
                        FingerPrintUtil.setFingerPrintEnabled(SecuritySettingActivity.this, false);
                        String message = getResources().getString(R.string.rce_fingerprint_disabled);
                        Toast.makeText(SecuritySettingActivity.this, message, Toast.LENGTH_SHORT).show();
                        // Turning fingerprint off drops the screen lock only when no pattern lock
                        // remains to authenticate with.
                        if (!PatternLockManager.isEnabled(SecuritySettingActivity.this)) {
                            mForScreenLockItem.setCheckedImmediately(false);
                            LockManager.getInstance().setScreenLockEnabled(false);
                        }
                    }
                }
            });
            // The initial position comes from the stored fingerprint flag and is applied after the
            // listener is attached.
            mUsingTouchIdItem.setChecked(FingerPrintUtil.getFingerPrintEnabled(this));
        } else {
            mUsingTouchIdItem.setVisibility(View.GONE);
        }
        mForScreenLockItem.setSwitchButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mForScreenLockItem.isChecked()) {
                    // passwordClose is true when neither authentication method is enabled; the
                    // switch is then flipped back and LockManager is left unchanged.
                    boolean passwordClose = !FingerPrintUtil.getFingerPrintEnabled(SecuritySettingActivity.this) && !PatternLockManager.isEnabled(SecuritySettingActivity.this);

                    if (passwordClose) {
                        // 图案锁与指纹解锁都没有开启，提示设置
                        String message = getResources().getString(R.string.rce_security_toast_enable_authenticate);
                        Toast.makeText(SecuritySettingActivity.this, message, Toast.LENGTH_SHORT).show();
                        mForScreenLockItem.setCheckedImmediately(false);
                    } else {
                        LockManager.getInstance().setScreenLockEnabled(true);
                    }
                } else {
                    // Turning the screen lock off needs no check and leaves the fingerprint and
                    // pattern settings as they are.
                    LockManager.getInstance().setScreenLockEnabled(false);
                }
            }
        });
        mUsingPatternLockItem.setOnClickListener(this);

        mForScreenLockItem.setChecked(LockManager.getInstance().checkIfScreenLockEnabled());
    }

    private SimpleDialog createDialogForTouchIDSetting() {
        return new SimpleDialog.Builder(this)
                .setIcon(R.drawable.rce_icon_touch)
                .setMessage(R.string.rce_set_fingerprint)
                .setNegativeButton(R.string.rce_cancel, null)
                .setNegativeTextColor(R.color.rce_blue)
                .setPositiveButton(R.string.rce_fingerprint_setting,
                         new SimpleDialog.OnClickListener() {
                             @Override
                             public void onClick(SimpleDialog dialog) {
                                 // Opens the general system Settings screen rather than a
                                 // fingerprint-specific one, then dismisses the dialog.
                                 startActivity(new Intent(Settings.ACTION_SETTINGS));
                                 dialog.dismiss();
                             }
                         })
                .setPositiveTextColor(R.color.rce_blue)
                .setCancelable(false)
                .build();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.liv_pattern_lock) {
            // The result is handled in onActivityResult, which Android delivers before onResume
            // when this screen comes back.
            startActivityForResult(new Intent(this, PatternLockManageActivity.class), REQUEST_CODE_ENABLE_PATTERN);
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        actionBar.setTitle(getResources().getString(R.string.rce_setting_security_login));
        actionBar.setOptionVisible(View.GONE);
        super.onCreateActionBar(actionBar);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on first display and on every return, including from pattern-lock management or
        // system Settings; if no pattern is enabled and fingerprint is off, the screen lock is
        // forced off.
        if (PatternLockManager.isEnabled(this)) {
            mUsingPatternLockItem.setDetail(getResources().getString(R.string.rce_pattern_enabled));
        } else {
            mUsingPatternLockItem.setDetail(getResources().getString(R.string.rce_pattern_disabled));
            if (!FingerPrintUtil.getFingerPrintEnabled(this)) {  // 未开启指纹解锁，关闭屏幕锁
                mForScreenLockItem.setCheckedImmediately(false);
                LockManager.getInstance().setScreenLockEnabled(false);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_ENABLE_PATTERN:
                    // On RESULT_OK from the pattern-lock screen the screen lock is switched on;
                    // onResume runs next and turns it off again if PatternLockManager reports no
                    // pattern and fingerprint is off.
                    mForScreenLockItem.setCheckedImmediately(true);
                    LockManager.getInstance().setScreenLockEnabled(true);
            }
        }
    }
}
