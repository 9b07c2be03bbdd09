/*
 * Manages one process-wide floating overlay that stands in for the conference call screen while it
 * is minimised, with all state held in static fields. showFloatBox adds the draggable view and
 * starts a timer that advances the elapsed call time once per second. It also installs a
 * conference listener, and that listener tears the box down through removeView when the call
 * terminates, when the local user quits or when call creation fails. A tap on the box calls
 * onClickToResume to reopen ConferenceCallActivity with the elapsed time, and hideFloatBox hands
 * the time to its caller and removes the box.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.util.Const;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.conference.ConferenceCallClient;
import cn.rongcloud.rce.lib.conference.ConferenceCallErrorCode;
import cn.rongcloud.rce.lib.conference.ConferenceCallOperation;
import cn.rongcloud.rce.lib.conference.IConferenceCallListener;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallEndReason;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallInfo;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatus;
import cn.rongcloud.rce.lib.conference.model.ConferenceCallParticipantStatusInfo;

import io.rong.common.RLog;
import io.rong.imkit.notification.NotificationUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ConferenceCallFloatBoxView {

    private static final String TAG = "ConferenceCallFloatBoxView";
    private static int mTime;
    private static Context mContext;
    private static View mView;
    private static WindowManager wm;
    /**
     * Guards showFloatBox so only one box exists at a time; only removeView sets it back to false.
     */
    private static Boolean isShown = false;
    private static Timer timer;
    /**
     * Set by showFloatBox and cleared by resume or removal; onClickToResume treats it as a flag so
     * the activity is started at most once per box.
     */
    private static Bundle mBundle;

    public static void showFloatBox(Context context, Bundle bundle, int time) {
        // A second call while a box is showing is ignored, keeping the first context, time and
        // bundle.
        if (isShown) return;

        mContext = context;
        isShown = true;
        mTime = time;
        mBundle = bundle;
        // 获取WindowManager
        wm = (WindowManager) context
                .getSystemService("window");
        // 设置LayoutParams相关参数
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // TYPE_APPLICATION_OVERLAY is chosen from Android O on, TYPE_TOAST from KitKat on, and TYPE_PHONE before that.
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                : Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT ? WindowManager.LayoutParams.TYPE_TOAST : WindowManager.LayoutParams
                .TYPE_PHONE;
        // Not focusable, so key and IME input stay with the windows below, and not touch modal, so
        // touches outside the box reach other windows.
        params.flags = WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        params.format = PixelFormat.TRANSLUCENT; // 设置图片格式，效果为背景透明
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        // With centre gravity, x is an offset from the screen centre; setting it to the full
        // screen width pushes the box toward the right edge.
        params.x = context.getResources().getDisplayMetrics().widthPixels;
        params.y = 0;

        mView = LayoutInflater.from(context).inflate(R.layout.rce_conference_call_float_box, null);
        mView.setOnTouchListener(new View.OnTouchListener() {
            // While tag is 0, each event snapshots the current window offset as the gesture's
            // origin; the first move sets tag to 1, so later events keep that origin.
            int tag = 0;
            float lastX, lastY;
            int oldOffsetX, oldOffsetY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final int action = event.getAction();
                float x = event.getX();
                float y = event.getY();
                if (tag == 0) {
                    oldOffsetX = params.x;
                    oldOffsetY = params.y;
                }
                if (action == MotionEvent.ACTION_DOWN) {

                    lastX = x;
                    lastY = y;
                } else if (action == MotionEvent.ACTION_MOVE) {

                    // The cast applies before the integer division, so only a third of each delta
                    // is applied: a 30 px finger move shifts the box 10 px, and a 2 px move shifts
                    // it by 0.
                    params.x += (int) (x - lastX) / 3; // 减小偏移量
                    params.y += (int) (y - lastY) / 3; // 减小偏移量
                    tag = 1;
                    if (mView != null)
                        wm.updateViewLayout(mView, params); // 刷新显示
                } else if (action == MotionEvent.ACTION_UP) {
                    int newOffsetX = params.x, newOffsetY = params.y;

                    // A release within 20 px of the gesture's origin on both axes counts as a tap
                    // and resumes the call screen; a longer drag resets tag, so the next gesture
                    // takes a fresh origin.
                    if (Math.abs(oldOffsetX - newOffsetX) <= 20
                            && Math.abs(oldOffsetY - newOffsetY) <= 20) {
                        onClickToResume();
                    } else {
                        tag = 0;
                    }
                }
                return true;
            }
        });

        // The timer and listener start only after the view is attached; removeView cancels the
        // timer only when both the window manager and the view are set.
        wm.addView(mView, params);
        setupTime();

        // Replaces whatever conference listener was installed, so while the box is up it receives
        // the call events; removeView sets the listener back to null.
        ConferenceCallClient.getInstance().setConferenceCallListener(new IConferenceCallListener() {

            @Override
            public void onConferenceCallConnected(ConferenceCallInfo conferenceCallInfo) {

            }

            @Override
            public void onConferenceCallTerminate(ConferenceCallEndReason reason) {
                if (reason.equals(ConferenceCallEndReason.ALL_HANG_UP)) {
                    Toast.makeText(mContext, mContext.getString(R.string
                            .rce_conference_end_all_hang_up), Toast.LENGTH_SHORT).show();
                } else if (reason.equals(ConferenceCallEndReason.TIME_OUT)) {
                    Toast.makeText(mContext, mContext.getString(R.string
                            .rce_conference_end_time_out), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mContext, mContext.getString(R.string
                            .rce_conference_finished), Toast.LENGTH_SHORT).show();
                }
                NotificationUtil.getInstance().clearNotification(mContext, 5000);
                removeView();
            }

            @Override
            public void onParticipantStatusUpdate(ConferenceCallParticipantStatusInfo status) {
                // Only the local user's own QUIT status ends the box; other participants leaving,
                // or entries without a user id, are ignored.
                if (status.getUserId() != null && status.getUserId().equals(CacheTask.getInstance().getUserId())
                        && status.getStatus().equals(ConferenceCallParticipantStatus.QUIT)) {
                    conferenceEnd();
                }

            }

            @Override
            public void onError(ConferenceCallOperation operation, ConferenceCallErrorCode errorCode) {
                // Only a failed create ends the box; errors from other operations leave it
                // showing.
                if (operation.equals(ConferenceCallOperation.CREATE)) {
                    conferenceEnd();
                }
            }

            @Override
            public void onConferenceCallStarting() {

            }
        });
    }

    /**
     * Reads the elapsed time before removeView resets it to 0.
     */
    public static int hideFloatBox() {
        int time = mTime;
        removeView();
        return time;
    }

    public static void onClickToResume() {
        if (mBundle == null) {
            RLog.d(TAG, "onClickToResume mBundle is null");
            return;
        }

        // Starts in a new task because mContext need not be an activity; the resume action and
        // elapsed time let the activity carry on the call timer, and the box stays up after this
        // call.
        Intent intent = new Intent(mContext, ConferenceCallActivity.class);
        intent.putExtra(Const.CONFERENCE_ACTION, ConferenceAction.ACTION_CONFERENCE_RESUME.getValue());
        intent.putExtra(Const.TIME, mTime);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(mContext.getPackageName());
        mContext.startActivity(intent);

        // Cleared after starting, so repeated taps before the box is hidden only log and return.
        mBundle = null;
    }

    public static int getTime() {
        return mTime;
    }

    private static void setupTime() {
        // The timer thread posts each tick to the main looper, so the increment runs on the UI
        // thread rather than on the timer thread.
        final Handler handler = new Handler(Looper.getMainLooper());

        TimerTask timerTask = new TimerTask() {

            @Override
            public void run() {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        mTime++;
                    }
                });
            }
        };

        timer = new Timer();
        // Fires at once and then every 1000 ms, so mTime counts seconds up from the time passed to
        // showFloatBox.
        timer.schedule(timerTask, 0, 1000);
    }

    private static void removeView() {
        // The listener is cleared even when no view is attached; the rest of the reset runs only
        // when a view was added.
        ConferenceCallClient.getInstance().setConferenceCallListener(null);
        // 从Window将之前添加的view删除掉
        if (wm != null && mView != null) {
            wm.removeView(mView);
            timer.cancel();
            timer = null;
            isShown = false;
            mView = null;
            mTime = 0;
            mBundle = null;
        }

    }

    /**
     * Shows the generic finished message, used when the local user quits or call creation fails,
     * then clears the call notification and removes the box.
     */
    private static void conferenceEnd() {
        Toast.makeText(mContext, mContext.getString(R.string.rce_conference_finished), Toast
                .LENGTH_SHORT).show();
        NotificationUtil.getInstance().clearNotification(mContext, 5000);
        removeView();
    }
}
