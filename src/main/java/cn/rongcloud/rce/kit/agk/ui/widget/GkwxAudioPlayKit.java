/*
 * Shows a full-screen bottom dialog for previewing a recorded voice clip before it is sent, with a
 * price hint when the clip is not free, and reports the result through IGkwxAudioPlayListener.
 * showAudioPop stores the path, duration and listener and builds the dialog. Tapping the
 * GkRecordView starts playback through GkAudioPlayManager. Its onStart switches the view to the
 * playing ripple and starts a per-second countdown. A stop, completion or the end of the countdown
 * all lead to resetAudio. The cancel and confirm buttons stop playback, reset, notify the
 * listener, and then hideAudioPop closes the dialog and clears the stored state.
 */
package cn.rongcloud.rce.kit.agk.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.manager.GkAudioPlayManager;

import io.rong.imkit.widget.DebouncedOnClickListener;

/**
 * 语音试听弹窗, 支持付费、免费两种样式, 确认后回调发送
 */
public class GkwxAudioPlayKit {
    public interface IGkwxAudioPlayListener {
        void cancel();
        void sendCloud(final String localPath, final int during);
    }

    private Context mContext;
    private Dialog mPlayWindow;
    private CountDownTimer mCDT;
    private TextView mTimerTV;//计时文字
    private GkRecordView mRecordViewAnim;//播放动画View
    private IGkwxAudioPlayListener mListener;
    private String mLocalPath;//语音本地路径
    /**
     * Drives both the countdown length (seconds times 1000 ms) and the text that resetAudio
     * restores.
     */
    private int mDuring;//语音播放总时长，单位：秒

    /**
     * 用于显示
     * @param parentView 父布局contentView
     * @param bFree 是否免费
     * @param amount 需支付的金额
     * @param localPath 语音本地路径
     * @param during 该语音播放总时长，单位: 秒
     */
    public void showAudioPop(View parentView, boolean bFree, String amount, String localPath, int during, IGkwxAudioPlayListener listener) {
        if (parentView==null) {//父布局为空，禁止显示
            return;
        }
        this.mLocalPath = localPath;
        this.mDuring = during;
        this.mListener = listener;
        // The application context is kept for playback. The inflater and the Dialog use
        // parentView's own context, since a dialog window needs an activity context.
        this.mContext = parentView.getContext().getApplicationContext();
        final View contentView = LayoutInflater.from(parentView.getContext()).inflate(R.layout.rce_gkwx_pop_audioplay, null);
        contentView.findViewById(R.id.rc_gk_audio_cancel)
                .setOnClickListener(new DebouncedOnClickListener() {
                    @Override
                    public void onDebouncedClick(View v) {
                        //停止播放
                        GkAudioPlayManager.getInstance().stopPlay();
                        //状态恢复
                        resetAudio();
                        //回调接口
                        if(mListener!=null) {
                            mListener.cancel();
                        }
                        //销毁View
                        hideAudioPop();
                    }
                });
        TextView tvConfirm = contentView.findViewById(R.id.rc_gk_audio_confirm);
        tvConfirm.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                //停止播放
                GkAudioPlayManager.getInstance().stopPlay();
                //状态恢复
                resetAudio();
                //回调接口
                if(mListener!=null) {
                    // The listener is called before hideAudioPop because hideAudioPop clears
                    // mListener, mLocalPath and mDuring; in the other order nothing would be sent.
                    mListener.sendCloud(mLocalPath, mDuring);
                }
                //销毁View
                hideAudioPop();
            }
        });
        if(!bFree) {//非免费，需要付费
            contentView.findViewById(R.id.rc_gk_hint_layout)
                    .setVisibility(View.VISIBLE);
            tvConfirm.setText("支付并发送");
            TextView hintTV = contentView.findViewById(R.id.rc_gk_audio_hint);
            StringBuilder textSB = new StringBuilder("本条短信需支付¥").append(amount).append("元");
            SpannableStringBuilder spannable = new SpannableStringBuilder(textSB);
            // The span starts at index 7, the ¥ sign, and runs to the end. E.g. amount "2" gives a
            // 10-character text in which "¥2元" is colored.
            spannable.setSpan(new ForegroundColorSpan(Color.parseColor("#FA5151")), 7, textSB.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            hintTV.setText(spannable);
        }
        mTimerTV = contentView.findViewById(R.id.rc_gk_audio_timer);
        mTimerTV.setText(mDuring+"s");
        mRecordViewAnim = contentView.findViewById(R.id.rc_gk_audio_anim);
        mRecordViewAnim.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                // Each tap plays from the start with the full duration; cdtStart cancels any
                // running countdown first.
                startAudio(mDuring);
            }
        });
        mPlayWindow = new Dialog(parentView.getContext(), R.style.common_BottomDialog);
        mPlayWindow.setContentView(contentView);
        // Back presses and outside touches do not close the dialog, so it closes through the
        // buttons, hideAudioPop or release.
        mPlayWindow.setCancelable(false);
        mPlayWindow.setCanceledOnTouchOutside(false);
        mPlayWindow.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPlayWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPlayWindow.show();
    }

    public void hideAudioPop() {
        destroyView();
        // Cleared after destroyView; the next showAudioPop sets these values again.
        mLocalPath = "";
        mDuring = 0;
        mListener = null;
    }
    public void release() {
        // Unlike hideAudioPop, release keeps mLocalPath and mDuring and only drops the listener
        // and the dialog.
        this.mListener = null;
        this.destroyView();
    }

    /**
     * 播放本地语音文件
     * @param timeDown
     */
    private void startAudio(final int timeDown) {
        GkAudioPlayManager.getInstance().startPlayLocal(mContext, mLocalPath, new GkAudioPlayManager.IGkAudioPlayListener() {
            @Override
            public void onStart(String localPath) {
                if(mRecordViewAnim!=null) {
                    mRecordViewAnim.changeToPlaying(R.mipmap.rce_gk_state_playing);
                }
                // A duration of 0 or less plays without a countdown, so the timer text stays at
                // mDuring.
                if(timeDown>0) {//倒计时模式
                    cdtStart(timeDown*1000);//启动Timer倒计时
                }
            }
            @Override
            public void onStop(String localPath) {
                resetAudio();
            }
            @Override
            public void downLoading(String localPath) {
                //暂时ignore
            }
            @Override
            public void onComplete(String localPath) {
                resetAudio();
            }
        });//启动播放
    }

    private void cdtRelease() {//停止CountdownTimer倒计时
        if(mCDT!=null) {
            mCDT.cancel();
        }
        mCDT = null;
    }
    public void cdtStart(int during) {//传入总时长
        cdtRelease();
        // Ticks come every 1000 ms and show the whole seconds left, rounded down, e.g. 9980 ms
        // remaining shows "9s".
        mCDT = new CountDownTimer(during, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {//剩余时长
                long seconds = millisUntilFinished / 1000;
                // 设置显示数据
                if(mTimerTV!=null) {
                    mTimerTV.setText(seconds + "s");
                }
            }
            @Override
            public void onFinish() {//倒计时结束
                resetAudio();
            }
        };
        mCDT.start();
    }

    /**
     * 恢复语音初始状态
     */
    private void resetAudio() {
        // The timer is cancelled first so that a later tick cannot overwrite the restored duration
        // text.
        cdtRelease();
        if(mTimerTV!=null) {
            mTimerTV.setText(mDuring + "s");
        }
        if(mRecordViewAnim!=null) {
            mRecordViewAnim.changeToNormal(R.mipmap.rce_gk_state_normal);
        }
    }
    private void destroyView() {
        cdtRelease();
        // Views and context are cleared only while a dialog exists; a repeated call only releases
        // the timer.
        if(mPlayWindow!=null) {
            mPlayWindow.dismiss();
            mPlayWindow = null;
            mTimerTV = null;
            if(mRecordViewAnim!=null) {//赋值为正常的图片
                mRecordViewAnim.changeToNormal(R.mipmap.rce_gk_state_normal);
            }
            mRecordViewAnim = null;
            mContext = null;
        }
    }
}
