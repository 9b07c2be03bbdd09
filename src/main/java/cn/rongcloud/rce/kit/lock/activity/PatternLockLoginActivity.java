/*
 * Lock screen that requires the stored gesture pattern before the app can be used again, and logs
 * the user out after too many wrong attempts. The failure count is kept in PatternLockManager:
 * read in onCreate, raised on every wrong pattern and reset to zero on a correct one, so it
 * survives the screen being recreated. Each completed pattern goes from patternListener to
 * updateStatus. That either shows the error and remaining attempts, unlocks through
 * loginGestureSuccess, or at the limit starts a timer that logs out through toLoginActivity. The
 * change-login-mode link logs out at once.
 */
package cn.rongcloud.rce.kit.lock.activity;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.GkLoginUtils;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.lock.manager.LockManager;
import cn.rongcloud.rce.kit.lock.manager.PatternLockManager;
import cn.rongcloud.rce.kit.lock.widget.LockPatternView;
import cn.rongcloud.rce.kit.ui.BaseActivity;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;

import java.util.List;

/**
 * 登录手势密码页面
 * 1、连续输入手势密码5次不正确，禁用手势密码，2秒后退出登录
 * 2、修改登录方式时直接退出登录
 * 3、手势密码页面，用户不能手动返回，不能取消
 */
public class PatternLockLoginActivity extends BaseActivity implements ILock {


    /**
     * Wrong patterns allowed before pattern login is disabled. A stored count already at this
     * value on a later launch goes straight to the delayed logout.
     */
    private static final int MAX_ERROR_COUNT = 5;
    private static final long DELAY_TIME = 600L;

    private LockPatternView lockPatternView;
    private TextView messageTv;
    /**
     * Failed attempts, loaded from PatternLockManager and written back after each failure, not
     * only held in memory.
     */
    private int errorCount;
    /**
     * Delayed logout timer, kept in a field so onDestroy can cancel it.
     */
    private CountDownTimer timer;
    private Context mContext;
    private boolean relogin;
    /**
     * True when the launch intent carries START_FROM_BACKGROUND; only then does a successful
     * unlock open the main screen before finishing.
     */
    private boolean isStartFromBackground;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_gesture_login);
        mContext = this;
        isStartFromBackground = getIntent().getBooleanExtra(Const.START_FROM_BACKGROUND,false);
        lockPatternView = findViewById(R.id.lockPatternView);
        messageTv = findViewById(R.id.messageTv);
        findViewById(R.id.changeLoginMode).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toLoginActivity();
            }
        });
        // Restored before init so that init can choose between the default prompt and the lockout
        // path.
        errorCount = PatternLockManager.getErrorCount(this);
        init();
    }

    @Override
    public void onCreateActionBar(ActionBar actionBar) {
        /**
         * 隐藏ActionBar
         */
        actionBar.setActionBarVisibility(View.GONE);
    }

    /**
     * @description 页面初始化
     */
    private void init() {
        StaffInfo info = CacheTask.getInstance().getMyStaffInfo();
        if (info != null) {
            // 设置头像
            Uri uri = Uri.parse(DefaultPortraitGenerate.generateDefaultAvatar(info));
            ImageView head = findViewById(R.id.img_user_portrait);
            RceGlideManager.getInstance().loadPortrait(uri, (ImageView) head);

            ((TextView) findViewById(R.id.tv_user_mobile)).setText(info.getMobile());
        }
        /**
         * 锁屏与图形令牌初始化
         */
        lockPatternView.setOnPatternListener(patternListener);

        // A count of 0 shows the default state and 5 locks out at once. Counts 1 to 4 leave the
        // message view as the layout set it until the next attempt.
        if (errorCount == 0) {
            updateStatus(Status.DEFAULT);
        } else if (errorCount == MAX_ERROR_COUNT) {
            toLoginActivityWithDelay();
        }
    }

    /**
     * @description 更新图形锁屏状态
     */
    private void updateStatus(Status status) {
        // The colour comes from the status. The text is cleared first, so DEFAULT and CORRECT end
        // with no message and ERROR sets its own below.
        messageTv.setTextColor(getResources().getColor(status.colorId));
        // 先清空提示文字，后面再从新添加
        messageTv.setText("");
        switch (status) {
            case DEFAULT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                break;
            case ERROR:
                // Example: after the 3rd failure the text shows 5 - 3 = 2 attempts left. The 5th
                // failure shows no text and starts the delayed logout instead.
                if (errorCount == 1) {
                    // 显示密码错误提示文字
                    messageTv.setText(status.strId);
                } else if (errorCount > 1 && errorCount < MAX_ERROR_COUNT) {
                    // 显示多次密码错误提示文字
                    messageTv.setText(getString(R.string.pattern_error_many_times, MAX_ERROR_COUNT - errorCount));
                } else if (errorCount == MAX_ERROR_COUNT) {
                    toLoginActivityWithDelay();
                }
                lockPatternView.setPattern(LockPatternView.DisplayMode.ERROR);
                // The wrong pattern stays on screen in error mode for 600 ms and then clears,
                // unless onPatternStart cancels the clear because drawing starts again.
                lockPatternView.postClearPatternRunnable(600L);
                break;
            case CORRECT:
                lockPatternView.setPattern(LockPatternView.DisplayMode.DEFAULT);
                // 真正登录
                loginGestureSuccess();
                break;
        }
    }

    /**
     * @description 真正登录效果 关闭页面
     */
    private void loginGestureSuccess() {
        // Marks the lock as passed with state 1 in LockManager. When launched from the background,
        // the main screen is opened with the relogin field in the bundle before this screen
        // closes.
        LockManager.getInstance().setLockState(1);
        if (isStartFromBackground) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("relogin",relogin);
            RouterUtils.skipToMainWithBundle(bundle);
        }
        finish();
    }

    /**
     * 图形令牌监听器
     */
    private LockPatternView.OnPatternListener patternListener = new LockPatternView.OnPatternListener() {
        @Override
        public void onPatternStart() {
            // Cancels any clear still pending from the previous error, so it cannot wipe the
            // pattern now being drawn.
            lockPatternView.removePostClearPatternRunnable();
        }

        @Override
        public void onPatternComplete(List<LockPatternView.Cell> pattern) {
            // A null pattern is ignored and does not count as a failure.
            if (pattern != null) {
                if (PatternLockManager.isPatternCorrect(PatternLockLoginActivity.this, pattern)) {
                    updateStatus(Status.CORRECT);
                    // The stored count is reset after updateStatus has already called finish;
                    // finish only schedules closing, so the reset still runs.
                    PatternLockManager.setErrorCount(mContext,0);
                } else {
                    // The count is raised and saved before updateStatus reads it to pick the
                    // message.
                    errorCount++;
                    PatternLockManager.setErrorCount(mContext,errorCount);
                    updateStatus(Status.ERROR);
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops a pending logout from firing after the screen is gone.
        if (timer != null) {
            timer.cancel();
        }
    }

    private void toLoginActivity() {
        Bundle bundle = new Bundle();
        bundle.putBoolean(Const.RE_LOGIN, true);
        // Shared by the change-login-mode link and the lockout timer; the bundle carries RE_LOGIN
        // as true into GkLoginUtils.loginOut.
        GkLoginUtils.loginOut(false, bundle);
        finish();
    }

    private void toLoginActivityWithDelay() {
        // Pattern login is turned off in PatternLockManager and the pattern view is disabled
        // before the wait begins.
        PatternLockManager.setIsAllowed(this, false);
        lockPatternView.setEnabled(false);
        Toast.makeText(this, getString(R.string.pattern_password_multiple_errors), Toast.LENGTH_SHORT).show();
        // Counts down 5000 - 3000 = 2000 ms with a 2000 ms tick. onTick is empty, so onFinish logs
        // out after about two seconds.
        timer = new CountDownTimer(5000 - 3000, 2000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                toLoginActivity();
            }
        };
        timer.start();
    }


    @Override
    public void onBackPressed() {
        // 手势密码页面不允许返回
    }

    /**
     * Each state pairs a message string with a text colour. Only ERROR's string is ever shown by
     * updateStatus, and CORRECT uses the same grey as DEFAULT.
     */
    private enum Status {
        /**
         * 默认的状态
         */
        DEFAULT(R.string.gesture_default, R.color.rce_lock_grey_a5a5a5),

        /**
         * 密码错误
         */
        ERROR(R.string.pattern_password_incorrect, R.color.rce_lock_red_dd5e5e),

        /**
         * 密码正确
         */
        CORRECT(R.string.gesture_correct, R.color.rce_lock_grey_a5a5a5);

        private Status(int strId, int colorId) {
            this.strId = strId;
            this.colorId = colorId;
        }

        private int strId;
        private int colorId;
    }
}
