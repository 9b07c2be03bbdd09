/*
 * Drives the settings screen that turns pattern lock on or off and changes the pattern, always
 * reading the current state from PatternLockManager rather than from the switch. Enabling and
 * changing hand off to PasswordVerifyActivity with a "keyWhat" extra. Disabling first asks for
 * confirmation, then verifies for a result, and only a RESULT_OK reply clears the stored pattern
 * and flag. updateView resynchronises the UI on every resume and whenever the dialog closes.
 * finish reports RESULT_OK to the caller when the lock went from off to on during this visit.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.widget.ListItemSwitchButton;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.PromptDialog;

public class PatternLockManageActivity extends BaseActivity {
    /**
     * Request code for the disable verification; onActivityResult acts on this code only.
     */
    private static final int REQUEST_DISABLE = 0;
    private Context mContext;
    private TextView mPatternLockDescription;
    private ListItemSwitchButton mPatternLockSwitch;
    private ListItemTextView mChangePatternLock;
    /**
     * Snapshot of the enabled flag taken once at the end of onCreate, so finish can tell whether
     * the lock was switched on during this visit.
     */
    private boolean mIsPatternLockEnabled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.rce_activity_gesture_manage);
        mContext = this;
        // 初始化控件
        mPatternLockDescription = findViewById(R.id.pattern_lock_description);
        mPatternLockSwitch = findViewById(R.id.lisBtn_patternLock);
        mChangePatternLock = findViewById(R.id.change_pattern);
        //设置监听
        mPatternLockSwitch.setSwitchButtonChangedListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The new switch position is compared with the stored flag, and a flow starts only
                // when they differ; when updateView sets the switch to the stored value they
                // already agree, so nothing is launched.
                boolean isEnabled = PatternLockManager.isEnabled(PatternLockManageActivity.this);
                if (isChecked && !isEnabled) {
                    // Nothing is written here; the stored flag is reread in onResume, so the
                    // switch ends up showing whatever the verification screen saved.
                    Intent intent = new Intent(mContext, PasswordVerifyActivity.class);
                    intent.putExtra("keyWhat", "enable");
                    startActivity(intent);
                } else if (!isChecked && isEnabled) {
                    PromptDialog promptDialog = PromptDialog.newInstance(
                            mContext,
                            "",
                            getString(R.string.rce_sure_to_disable_pattern_password_login),
                            getString(R.string.rce_confirm));
                    promptDialog.setPromptButtonClickedListener(new PromptDialog.OnPromptButtonClickedListener() {
                        @Override
                        public void onPositiveButtonClicked() {
                            Intent intent = new Intent(mContext, PasswordVerifyActivity.class);
                            intent.putExtra("keyWhat", "disable");
                            // Started for a result so the pattern is cleared only after
                            // verification succeeds, not when the dialog is confirmed.
                            startActivityForResult(intent, REQUEST_DISABLE);
                        }

                        @Override
                        public void onNegativeButtonClicked() {
                            // The switch already shows off; cancelling puts it back to the stored
                            // state, which is still enabled.
                            updateView();
                        }
                    });
                    // Covers closing the dialog without pressing either button, which would
                    // otherwise leave the switch off while the lock stays on.
                    promptDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            updateView();
                        }
                    });
                    promptDialog.show();
                }
            }
        });
        mChangePatternLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PasswordVerifyActivity.class);
                intent.putExtra("keyWhat", "change");
                startActivity(intent);
            }
        });
        mIsPatternLockEnabled = PatternLockManager.isEnabled(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        updateView();
        // Keeps the global screen lock on whenever pattern lock is stored as enabled, for example
        // after returning from the enable flow, so LockManager registers its lifecycle callbacks.
        if (PatternLockManager.isEnabled(this)) {
            LockManager.getInstance().setScreenLockEnabled(true);
        }
    }

    @Override
    public void finish() {
        // Example: opened with the lock off and enabled before leaving gives RESULT_OK; opened
        // with it already on sets no result.
        if (!mIsPatternLockEnabled && PatternLockManager.isEnabled(this)) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Android calls this before onResume, so the updateView that follows already sees the
        // cleared flag; a failed or cancelled verification changes nothing, and onResume turns the
        // switch back on.
        if (resultCode == RESULT_OK && requestCode == REQUEST_DISABLE) {
            PatternLockManager.clearPattern(mContext);
            PatternLockManager.setIsEnabled(mContext, false);
            // Hides the change entry at once; onResume's updateView applies the same visibility
            // again.
            mChangePatternLock.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        super.onCreateActionBar(actionBar);
        actionBar.setTitle(R.string.rce_pattern_lock);
        actionBar.setOptionVisible(View.GONE);
    }

    // 更新界面
    private void updateView() {
        // The description colour, the switch and the change entry all follow the stored flag
        // alone, never the switch's own state.
        boolean isEnabled = PatternLockManager.isEnabled(this);
        mPatternLockDescription.setTextColor(
                getResources().getColor(isEnabled ? R.color.color_primary : R.color.color_gray_text));
        mPatternLockSwitch.setCheckedImmediately(isEnabled);
        mChangePatternLock.setVisibility(isEnabled ? View.VISIBLE : View.GONE);
    }
}
