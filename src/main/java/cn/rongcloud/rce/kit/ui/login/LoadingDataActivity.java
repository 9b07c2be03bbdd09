/*
 * Holds the user on a loading screen with an animated prompt while login and data sync run, then
 * opens the main screen. Sync-complete events move the progress bar up in 33-point steps, and
 * onConnectSuccess sets it to 100 and navigates, at once or after a delay. If the connection
 * succeeds while the activity is paused, onResume navigates on return; login failure, inactivity
 * or re-login close the screen. onCreate registers with the event bus and the login observers, and
 * onDestroy unregisters both.
 */
package cn.rongcloud.rce.kit.ui.login;

import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.util.RouterUtils;
import cn.rongcloud.rce.kit.ui.BaseNoActionbarActivity;
import cn.rongcloud.rce.kit.ui.widget.LoadingProgressView;
import cn.rongcloud.rce.lib.AuthTask;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.ITask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.LoginInfo;
import cn.rongcloud.rce.lib.utils.DateUtils;

import io.rong.common.RLog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoadingDataActivity extends BaseNoActionbarActivity implements AuthTask.LoginStateObserver {
    private static final String TAG = LoadingProgressView.class.getSimpleName();

    LoadingProgressView progressView;
    TextView promptView;

    /**
     * Progress value: 0, 33, 66 or 99 from sync events, and 100 only after onConnectSuccess.
     */
    private int syncDataCount;
    private boolean isActivityInBackground;
    private long createTime;
    /**
     * One dot pattern per animated value, padded to equal width so the prompt text does not shift.
     */
    private String[] scoreText = {"     ", ".    ", ". .  ", ". . ."};
    private ValueAnimator valueAnimator;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rce_activity_loading_data);
        System.out.println("time--loading page onCreate: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        RLog.d("diff", "time--loading page onCreate: " + DateUtils.getStringToday("yyyy-MM-dd HH:mm:ss.SSS"));
        progressView = findViewById(R.id.rce_loading_progress_view);
        promptView = findViewById(R.id.rce_loading_prompt_view);
        syncDataCount = 0;
        createTime = System.currentTimeMillis();
        EventBus.getDefault().register(this);
        CacheTask.getInstance().setLoadingInActivity(true);
        AuthTask.getInstance().addLoginStateObserver(this);
        if (valueAnimator == null) {
            // Values 0 to 4 repeat each second; count % 4 maps 4 back to index 0, so the prompt
            // cycles empty, one, two, three dots, empty.
            valueAnimator = ValueAnimator.ofInt(0, 4).setDuration(1000);
            valueAnimator.setRepeatCount(ValueAnimator.INFINITE);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int count = (int) animation.getAnimatedValue();
                    promptView.setText(String.format(getResources().getString(R.string.rce_loading_data),
                            scoreText[count % scoreText.length]));
                }
            });
        }
        valueAnimator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed so the user cannot leave while loading; any other key returns false
        // without reaching the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActivityInBackground = false;
        // Completes a navigation that onConnectSuccess skipped because the activity was in the
        // background.
        if (syncDataCount == 100) {
            RouterUtils.skipToMain();
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isActivityInBackground = true;
    }

    @Override
    protected void onDestroy() {
        // Stops the infinitely repeating animator so it no longer updates the prompt after the
        // screen closes.
        valueAnimator.cancel();
        AuthTask.getInstance().removeLoginStateObserver(this);
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    public void onLoginSuccess() {
    }

    @Override
    public void onLoginFailure(RceErrorCode errorCode, LoginInfo loginInfo) {
        RceLog.d(TAG, "onLoginFailure : " + errorCode);
        finish();
    }

    @Override
    public void onInactive() {
        finish();
    }

    @Override
    public void onReLogin(ITask.ReLoginType reLoginType) {
        finish();
    }

    @Override
    public void onConnectSuccess() {
        promptView.setText(R.string.rce_loaded_data);
        syncDataCount = 100;
        progressView.setProgress(100);
        valueAnimator.cancel();
        Animation animation = AnimationUtils.loadAnimation(LoadingDataActivity.this, R.anim.fade_out);
        progressView.startAnimation(animation);

        // In the background only the state is set; onResume navigates later.
        if (!isActivityInBackground) {
            long loadingDuration = System.currentTimeMillis() - createTime;
            // A quick connection still keeps the screen up for a full 2000 ms from now, not the
            // time left: connecting 500 ms after creation navigates at about 2500 ms.
            if (loadingDuration < 2000L) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        RouterUtils.skipToMain();
                        LoadingDataActivity.this.finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    }
                }, 2000L);
            } else {
                RouterUtils.skipToMain();
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.SyncCompleteEvent event) {
        if (event.getSuccessStatus()) {
            // 每次同步完成加33%
            if (syncDataCount < 99) {
                syncDataCount = syncDataCount + 33;
                progressView.setProgress(syncDataCount);
                RceLog.i(TAG, "Load testing - onEventMainThread");
            }
        }
    }
}
