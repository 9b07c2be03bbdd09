/*
 * Records one voice clip from the microphone into the app cache and reports the file path and
 * whole seconds recorded to a listener, while a full-screen dialog shows the elapsed time and a
 * final countdown. Public calls and system events (a ringing phone on older Android, permanent
 * loss of audio focus) become event codes handed to the current one of two state objects, idle or
 * recording. A main-looper Handler delivers one tick per second; handleMessage forwards each tick
 * to the current state, which redraws the timer and either schedules the next tick or finishes at
 * the limit. Confirm, cancel and abort stop the recorder, close the dialog and return to idle.
 */
package cn.rongcloud.rce.kit.agk.manager;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.ui.widget.GkRecordView;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.common.SavePathUtils;
import io.rong.imlib.model.HardwareResource;

import java.io.File;

public class GkwxAudioRecordManager implements Handler.Callback {
    private static final String TAG = "GkwxAudioRecordManager";
    private static final int RC_SAMPLE_RATE_8000 = 8000;
    /**
     * Upper limit in seconds; the tick chain ends at this count and sendAudioFile clamps the
     * duration to it. startRecordWx resets it to 60 on every call, so a value from
     * setMaxVoiceDuration only lasts until the next start.
     */
    private int RECORD_INTERVAL = 120; //录音的最大时长，单位为s，默认120s
    private boolean SHOW_COUNTDOWN = false;
    private IGkwxAudioRecordListener mListener;

    /**
     * Output file of the latest recording; replaced on each start and not cleared afterwards.
     */
    private Uri mAudioPath;
    private MediaRecorder mMediaRecorder;

    private View mRootView;     //外部的容器，用于创建窗体
    private Context mContext;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAfChangeListener;   //音频焦点改变监听器
    /**
     * elapsedRealtime() taken once the recorder has started, used for the too-short check and the
     * reported duration.
     */
    private long mStartRecTime;

    private Dialog mRecordWindow;
    private TextView mTimerTV;
    private View mCountDownLayout;
    private TextView mmCountDownTV;
    private GkRecordView mRecordViewAnim;

    private Handler mHandler;
    /**
     * Both states are created once and reused; mCurAudioState always points at one of them.
     */
    IGkAudioState idleState = new IdleState();
    IGkAudioState recordState = new RecordState();
    private IGkAudioState mCurAudioState;

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER:
                GkAudioStateMessage message = GkAudioStateMessage.obtain();
                message.what = IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER;
                message.obj = msg.obj;
                sendMessage(message);
                break;
            default:
                break;
        }
        return false;
    }

    public interface IGkwxAudioRecordListener{
         /**
          * Receives the path and the recorded whole seconds, never more than the limit.
          */
         void onRecordSuccess(String audioPath, int recordDuration);
    }


    /**
     * Holder idiom: the instance is built when getInstance first touches this class, and class
     * initialisation makes that happen once.
     */
    private static class SingletonHolder {
        private static GkwxAudioRecordManager sInstance = new GkwxAudioRecordManager();
    }

    public static GkwxAudioRecordManager getInstance() {
        return GkwxAudioRecordManager.SingletonHolder.sInstance;
    }

    private GkwxAudioRecordManager( ) {
        mHandler = new Handler(Looper.getMainLooper(), this);
        // Before Lollipop a ringing call aborts the recording; any exception while registering,
        // including a missing service, is swallowed and calls then never interrupt a recording.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                TelephonyManager telephonyManager = (TelephonyManager) IMCenter.getInstance().getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
                PhoneStateListener phoneStateListener = new PhoneStateListener() {
                    @Override
                    public void onCallStateChanged(int state, String phoneNum) {
                        if (state == TelephonyManager.CALL_STATE_RINGING) {
                            sendEmptyMessage(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_ABORT);
                        }
                        super.onCallStateChanged(state, phoneNum);
                    }
                };
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }

        // Start idle; enter() also clears any pending tick.
        mCurAudioState = idleState;
        mCurAudioState.enter();
    }

    /**
     * Dispatch is synchronous: the current state has handled the event before this returns.
     */
    private void sendMessage(GkAudioStateMessage message) {
        mCurAudioState.handleMessage(message);
    }

    private void sendEmptyMessage(int what) {
        GkAudioStateMessage message = GkAudioStateMessage.obtain();
        message.what = what;
        sendMessage(message);
    }

    // 开始录音
    public void startRecordWx(final View root, final IGkwxAudioRecordListener listener) {
        if(AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        boolean ret1 = IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO);
        if(!ret1 && !IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)){
            RECORD_INTERVAL = 60;
            SHOW_COUNTDOWN = true;
            startRecordReal(root, listener);
        }else{
            MyToastUtil.show("声音通道被占用，请稍后再试");
        }
    }

    // 取消录音
    public void cancelRecordWx() {
        // Idle ignores this; while recording it stops and discards the clip without calling the
        // listener.
        sendEmptyMessage(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_CANCEL);
    }

    // 完成录音
    public void confirmRecordWx() {
        // The clip is sent only when at least one second has passed since start; idle ignores
        // this.
        sendEmptyMessage(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_CONFIRM);
    }

    public void release() {
        // The listener is cleared before cancelling so no callback fires; destroyView then closes
        // a dialog that may still be open while idle, and does nothing if it is already gone.
        mListener = null;
        cancelRecordWx();
        destroyView();
    }

    /**
     * Handled exactly like cancel; also raised by a ringing call or by audio focus loss.
     */
    public void abortRecord() {
        GkAudioStateMessage message = GkAudioStateMessage.obtain();
        message.what = IGkAudioRecordEvent.AUDIO_RECORD_EVENT_ABORT;
        sendMessage(message);
    }

    /**
     * Seconds; the next startRecordWx overwrites it with 60.
     */
    public void setMaxVoiceDuration(int maxVoiceDuration) {
        this.RECORD_INTERVAL = maxVoiceDuration;
    }

    public int getMaxVoiceDuration() {
        return RECORD_INTERVAL;
    }

    private void startRecordReal(final View root, IGkwxAudioRecordListener listener) {
        // With a null root nothing changes and no recording starts.
        if (root == null) {
            return;
        }
        mRootView = root;
        mListener = listener;
        // The application context is kept for resources and services; the dialog is still built
        // from the root view's own context.
        mContext = mRootView.getContext().getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);

        // Drop a listener left from an earlier start so only the new one is registered for focus.
        if (mAfChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAfChangeListener);
            mAfChangeListener = null;
        }
        mAfChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(int focusChange) {
                RLog.d(TAG, "OnAudioFocusChangeListener " + focusChange);
                // Only a permanent loss aborts; transient losses are just logged. The abort is
                // posted to mHandler so it runs on the main looper after this callback returns.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
                    mAudioManager.abandonAudioFocus(mAfChangeListener);
                    mAfChangeListener = null;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_ABORT);
                        }
                    });
                }
            }
        };
        // Idle handles START by opening the dialog and starting the recorder.
        sendEmptyMessage(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_START);
    }

    /**
     * Builds a non-cancelable full-screen dialog with a transparent background and starts the wave
     * animation; setTickerView updates the kept views and destroyView nulls them.
     */
    private void initRecordView(View root) {
        View layout = LayoutInflater.from(root.getContext()).inflate(R.layout.rce_gkwx_pop_audiorecord, null);
        mTimerTV = layout.findViewById(R.id.rc_gk_audio_timer);
        mCountDownLayout = layout.findViewById(R.id.rc_gk_audio_countdown);
        mmCountDownTV = layout.findViewById(R.id.rc_gk_audio_countdowntv);
        mRecordViewAnim = layout.findViewById(R.id.rc_gk_audio_anim);
        mRecordWindow = new Dialog(root.getContext(), R.style.common_BottomDialog);
        mRecordWindow.setContentView(layout);
        mRecordWindow.setCancelable(false);
        mRecordWindow.setCanceledOnTouchOutside(false);
        mRecordWindow.getWindow().setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        mRecordWindow.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecordWindow.show();
        if (mRecordViewAnim != null) {
            mRecordViewAnim.setIsWaving(true);
        }
    }

    /**
     * Shows elapsed seconds and, in the last nine seconds, the remaining count. With a 60-second
     * limit: counter 50 leaves 10, so the countdown stays hidden; counter 51 shows 9; counter 60
     * shows 0.
     */
    private void setTickerView(int counter) {
        mTimerTV.setText(counter + "s");
        if (RECORD_INTERVAL - counter >= 10) {
            mCountDownLayout.setVisibility(View.INVISIBLE);
        } else {
            mCountDownLayout.setVisibility(View.VISIBLE);
            mmCountDownTV.setText((RECORD_INTERVAL - counter) + "");
        }
    }

    private void destroyView() {
        // Guarded by the dialog reference, so a repeat call does nothing. Removing all callbacks
        // and messages ends the tick chain and any posted abort.
        if (mRecordWindow != null) {
            mHandler.removeCallbacksAndMessages(null);
            mRecordWindow.dismiss();
            mRecordWindow = null;
            mTimerTV = null;
            mCountDownLayout = null;
            mmCountDownTV = null;
            if (mRecordViewAnim != null) {
                mRecordViewAnim.setIsWaving(false);
            }
            mRecordViewAnim = null;
            mContext = null;
            mRootView = null;
        }
    }

    /**
     * On a failure the recorder and the audio focus are released and the dialog is closed, so the
     * state stays idle.
     */
    private void startRec() {
        try {
            muteAudioFocus(mAudioManager, true); // 申请音频焦点
            mAudioManager.setMode(AudioManager.MODE_NORMAL);

            mMediaRecorder = new MediaRecorder();
            try {
                // The bit rate comes from an integer resource looked up by name; if it is absent
                // getInteger throws NotFoundException and both the 44100 Hz rate and the bit rate
                // are skipped, leaving recorder defaults.
                Resources mResource = mContext.getResources();
                int id = mResource.getIdentifier("rc_audio_aac_encoding_bit_rate", "integer", mContext.getPackageName());
                int AAC_BIT_RATE = mResource.getInteger(id);
                mMediaRecorder.setAudioSamplingRate(44100);
                mMediaRecorder.setAudioEncodingBitRate(AAC_BIT_RATE);
            } catch (Resources.NotFoundException e) {
            }
            // Mono microphone input into an MPEG-4 container; HE-AAC from Android P, plain AAC
            // below.
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            } else {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            // Named by the current time in milliseconds, so each start writes a new file in the
            // cache save path.
            File dir = SavePathUtils.getSavePath(mContext.getCacheDir());
            String audioName = System.currentTimeMillis() + "temp.amr";
            mAudioPath = Uri.fromFile(new File(dir, audioName));
            mMediaRecorder.setOutputFile(mAudioPath.getPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // First tick one second out with counter 1; RecordState keeps the chain going.
            Message message = Message.obtain();
            message.what = IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER;
            message.obj = 1;
            mHandler.sendMessageDelayed(message, 1000);
        } catch (Exception e) {
            // Any failure leaves mMediaRecorder null, which tells IdleState not to switch to
            // recording.
            LogUtils.e(TAG, "startRec err=");
            muteAudioFocus(mAudioManager, false);
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            destroyView();
        }
    }

    /**
     * stop() can throw, for example when almost nothing was recorded. The error is swallowed, and
     * the recorder is still released.
     */
    private void stopRec() {
        try {
            // Giving up focus also nulls mAfChangeListener, so each start needs a fresh listener,
            // which startRecordReal creates.
            muteAudioFocus(mAudioManager, false);
            if (mMediaRecorder != null) {
                try {
                    mMediaRecorder.stop();
                } finally {
                    mMediaRecorder.release();
                    mMediaRecorder = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * true requests transient focus on the music stream with the current listener; false abandons
     * it and forgets the listener. With no AudioManager yet, as before the first start, both are
     * no-ops.
     */
    private void muteAudioFocus(AudioManager audioManager, boolean bMute) {
        if (audioManager == null) {
            return;
        }
        if (bMute) {
            audioManager.requestAudioFocus(mAfChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        } else {
            audioManager.abandonAudioFocus(mAfChangeListener);
            mAfChangeListener = null;
        }
    }

    /**
     * True when under one second has passed since start, which makes confirm discard the clip.
     */
    private boolean checkAudioTimeLength() {
        return (SystemClock.elapsedRealtime() - mStartRecTime) < 1000;
    }

    private void sendAudioFile() {
        // The listener is called only when the output file exists and is non-empty; otherwise this
        // just logs.
        if (mAudioPath != null) {
            LogUtils.e(TAG, "path=" + mAudioPath.getPath());
            File file = new File(mAudioPath.getPath());
            if (!file.exists() || file.length() == 0) {
                LogUtils.e(TAG, "file length=0");
            } else {
                // The long is cast to int before the integer division, so fractions are dropped:
                // 2999 ms gives 2. A value above the limit is clamped, e.g. 61 with a 60-second
                // limit becomes 60.
                int duration = (int) (SystemClock.elapsedRealtime() - mStartRecTime) / 1000;
                if (duration > RECORD_INTERVAL) {
                    duration = RECORD_INTERVAL;
                }
                mListener.onRecordSuccess(mAudioPath.getPath(), duration);
            }
        }
    }

    /**
     * Resting state; only START is acted on.
     */
    class IdleState extends IGkAudioState {
        public void enter() {
            // Clears pending ticks so a stale chain cannot reach a later recording.
            if (mHandler != null) {
                mHandler.removeMessages(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER);
            }
        }

        void handleMessage(GkAudioStateMessage msg) {
            switch (msg.what) {
                case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_START:
                    initRecordView(mRootView);
                    startRec();
                    // startRec has already closed the dialog and released the recorder on failure,
                    // so stay idle.
                    if (mMediaRecorder == null) {
                        break;
                    }
                    // Taken after the recorder started, so setup time is not counted in the
                    // duration.
                    mStartRecTime = SystemClock.elapsedRealtime();
                    mCurAudioState = recordState;
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Active state: counts ticks and ends the recording on limit, confirm, cancel or abort.
     */
    class RecordState extends IGkAudioState {
        void handleMessage(GkAudioStateMessage msg) {
            switch (msg.what) {
                case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER:
                    // obj holds the boxed counter set by startRec or by the previous tick.
                    int time = (int) msg.obj;
                    setTickerView(time);
                    // Below the limit the next count is scheduled one second later; on reaching it
                    // the clip is stopped and sent without the one-second check, then the state
                    // returns to idle.
                    if (time < RECORD_INTERVAL) {
                        Message message = Message.obtain();
                        message.what = IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER;
                        message.obj = time + 1;
                        mHandler.sendMessageDelayed(message, 1000);
                    } else {
                        stopRec();
                        sendAudioFile();
                        destroyView();
                        mCurAudioState = idleState;
                    }
                    break;
                case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_CANCEL:
                case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_ABORT:
                    if (mCurAudioState == idleState) {
                        return;
                    }
                    stopRec();
                    destroyView();
                    mCurAudioState = idleState;
                    // enter() removes pending ticks even when destroyView skipped its cleanup
                    // because no dialog was open.
                    idleState.enter();
                    break;
                case IGkAudioRecordEvent.AUDIO_RECORD_EVENT_CONFIRM:
                    if (mCurAudioState == idleState) {
                        return;
                    }
                    // The short check is taken before stopping; ticks are removed so none arrives
                    // after the return to idle.
                    boolean isTimeShort = checkAudioTimeLength();
                    if (mHandler != null) {
                        mHandler.removeMessages(IGkAudioRecordEvent.AUDIO_RECORD_EVENT_TICKER);
                    }
                    stopRec();
                    if (!isTimeShort) {
                        sendAudioFile();
                    } else {
                        MyToastUtil.show("录音时间太短");
                    }
                    destroyView();
                    mCurAudioState = idleState;
                    break;
                default:
                    break;
            }
        }
    }

}
