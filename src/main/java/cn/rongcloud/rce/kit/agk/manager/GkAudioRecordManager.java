/*
 * Runs one app-wide voice recorder as a two-state machine, idle and recording. Each public start
 * call sets the duration limit and the upload mode, then sends a start event. The idle state opens
 * a full-screen bottom dialog and starts a MediaRecorder writing AAC audio into the cache folder.
 * A main-looper Handler emits one tick per second, and each tick is relayed back into the current
 * state, which updates the timer and ends the recording at the limit. Cancel, confirm, a ringing
 * call and lost audio focus all go through the same state, which stops the recorder, closes the
 * dialog, and then either deletes the file or passes it to the listener, uploading it first when
 * auto upload is on.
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
import android.view.Window;
import android.widget.TextView;

import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.agk.ui.widget.GkRecordView;
import cn.rongcloud.rce.lib.GkfwtcTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;

import com.blankj.utilcode.util.LogUtils;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.common.RLog;
import io.rong.imkit.IMCenter;
import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.widget.DebouncedOnClickListener;
import io.rong.imlib.IMLibExtensionModuleManager;
import io.rong.imlib.common.SavePathUtils;
import io.rong.imlib.model.HardwareResource;

import java.io.File;
import java.text.DecimalFormat;

public class GkAudioRecordManager implements Handler.Callback {
    private static final String TAG = "GkAudioRecordManager";
    private GkRecordView mRecordViewAnim;
    private final static int RC_SAMPLE_RATE_8000 = 8000; // 8000采样率
    private Context mContext;
    private View mRootView;
    private Dialog mRecordWindow;
    private IGkAudioRecordListener mListener;
    private DecimalFormat decimalFormat;
    private MediaRecorder mMediaRecorder;
    private long mStartRecTime;
    private Uri mAudioPath;
    private TextView mTimerTV;
    private TextView mmCountDownTV;
    private View mCountDownLayout;
    /**
     * Recording limit in seconds. Every start method overwrites it, and the tick handler stops and
     * sends the recording once the tick count reaches it.
     */
    private int RECORD_INTERVAL = 120;
    /**
     * When true, sendAudioFile uploads the file and reports the remote URL. When false, it hands
     * the local path to the listener straight away.
     */
    private boolean AUTO_UPLOAD = true;
    /**
     * Chooses the timer display: seconds plus a last-ten-seconds countdown when true, HH:MM:SS
     * otherwise.
     */
    private boolean SHOW_COUNTDOWN = false;

    private AudioManager mAudioManager;
    private AudioManager.OnAudioFocusChangeListener mAfChangeListener;
    /**
     * Event codes used across the states: 1 starts, 2 cancels, 3 confirms, 4 interrupts (ringing
     * call, lost audio focus or abortRecord), and 5 is the one-second tick carrying the elapsed
     * second count in obj.
     */
    IGkAudioState idleState, recordState;
    /**
     * Bound to the main looper, so delayed ticks and the focus-loss callback reach the state
     * machine on the UI thread, where the dialog views are touched.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper(), this);
    /**
     * Only the idle and record states are ever assigned here, and every event goes to whichever
     * one is current.
     */
    private IGkAudioState mCurAudioState;

    private GkAudioRecordManager() {
        idleState = new IdleState();
        recordState = new RecordState();
        // Only on releases before Lollipop does the manager watch the call state, turning a
        // ringing phone into the interrupt event. Failure to register is ignored.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            try {
                ((TelephonyManager) IMCenter.getInstance().getContext().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE))
                        .listen(new PhoneStateListener() {
                            @Override
                            public void onCallStateChanged(int state, String incomingNumber) {
                                if (state == TelephonyManager.CALL_STATE_RINGING) {
                                    sendEmptyMessage(4);
                                }
                                super.onCallStateChanged(state, incomingNumber);
                            }
                        }, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
            }
        }
        // Starts idle, and enter clears any pending tick.
        mCurAudioState = idleState;
        mCurAudioState.enter();
    }

    private static class SingletonHolder {
        /**
         * Created on the first getInstance call through the holder class, so the class loader
         * guarantees one-time creation.
         */
        private static GkAudioRecordManager sInstance = new GkAudioRecordManager();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only tick messages are relayed, copied into a GkAudioStateMessage because the states
        // take that type. Returning false lets the plain Handler continue its dispatch, which does
        // nothing further.
        if (msg.what == 5) {
            GkAudioStateMessage audioMsg = GkAudioStateMessage.obtain();
            audioMsg.what = 5;
            audioMsg.obj = msg.obj;
            sendMessage(audioMsg);
        }
        return false;
    }


    public interface IGkAudioRecordListener {
        void onUploadStart();
        void onUploadSuccess(String fileUrl, int duration);
        void onUploadFail(RceErrorCode rceErrorCode);
    }

    public static GkAudioRecordManager getInstance() {
        return GkAudioRecordManager.SingletonHolder.sInstance;
    }

    /**
     * Events are processed synchronously on the caller's thread, against whichever state is
     * current at that moment.
     */
    private void sendMessage(GkAudioStateMessage msg) {
        mCurAudioState.handleMessage(msg);
    }

    private void sendEmptyMessage(int what) {
        GkAudioStateMessage msg = GkAudioStateMessage.obtain();
        msg.what = what;
        sendMessage(msg);
    }

    class IdleState extends IGkAudioState {
        @Override
        void handleMessage(GkAudioStateMessage msg) {
            // Only the start event is acted on; cancel, confirm, interrupt and tick are ignored
            // while idle, so abortRecord has no effect before recording begins.
            if (msg.what == 1) {
                initRecordView(mRootView);
                startRec();
                // startRec leaves the recorder null when setup fails and has already closed the
                // dialog, so the machine stays idle.
                if (mMediaRecorder == null) {
                    return;
                }
                // The start time is taken only after the recorder has started;
                // checkAudioTimeLength and sendAudioFile both measure from it.
                mStartRecTime = SystemClock.elapsedRealtime();
                mCurAudioState = recordState;
            }
        }

        @Override
        void enter() {
            // Drops any queued tick so a stale second count cannot reach a later recording.
            if(mHandler != null) {
                mHandler.removeMessages(5);
            }
        }
    }

    class RecordState extends IGkAudioState {
        @Override
        void handleMessage(GkAudioStateMessage msg) {
            boolean cancel;
            switch (msg.what) {
                // Cancel and interrupt both discard the recording, deleting the file only after
                // the recorder has been stopped.
                case 2://取消
                case 4://通话打断
                    if (mCurAudioState == idleState) {
                        return;
                    }
                    stopRec();
                    destroyView();
                    deleteAudioFile();
                    mCurAudioState = idleState;
                    idleState.enter();
                    break;
                case 3://完成
                    if (mCurAudioState == idleState) {
                        return;
                    }
                    // True means less than one second has elapsed since recording began. Such
                    // clips are not sent, and a too-short toast is shown instead.
                    cancel = checkAudioTimeLength();
                    // Pending ticks are removed before stopping so that no tick arrives after the
                    // recorder is gone.
                    if(mHandler != null) {
                        mHandler.removeMessages(5);
                    }
                    stopRec();
                    if (!cancel) {
                        sendAudioFile();
                    } else {
                        MyToastUtil.show("录音时间太短");
                    }
                    destroyView();
                    mCurAudioState = idleState;
                    break;
                case 5:
                    // count is the number of seconds elapsed, and each tick reschedules itself
                    // with count plus one after 1000 ms. With a limit of 60, the tick carrying 60
                    // arrives about sixty seconds in and takes the else branch, which stops and
                    // sends the file without the short-clip check.
                    int count = (int) msg.obj;
                    setTickerView(count);
                    if (count < RECORD_INTERVAL) {
                        Message msg2 = Message.obtain();
                        msg2.what = 5;
                        msg2.obj = ++count;
                        mHandler.sendMessageDelayed(msg2, 1000);
                    } else {
                        stopRec();
                        sendAudioFile();
                        destroyView();
                        mCurAudioState = idleState;
                    }
                    break;
            }
        }
    }

    /**
     * Default voice message: 120-second limit, uploaded, clock-style timer. Any active playback is
     * stopped first so it does not play while the microphone records.
     */
    public void startRecord(View view, IGkAudioRecordListener listener) {
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        // A true result for either the video or the audio resource request blocks recording and
        // shows a channel-busy toast.
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            MyToastUtil.show("声音通道被占用，请稍后再试");
        } else {
            RECORD_INTERVAL = 120;
            AUTO_UPLOAD = true;
            SHOW_COUNTDOWN = false;
            startRecordReal(view, listener);
        }
    }

    /**
     * Same flow with a 300-second limit.
     */
    public void startRecordMemo(View view, IGkAudioRecordListener listener) {
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            MyToastUtil.show("声音通道被占用，请稍后再试");
        } else {
            RECORD_INTERVAL = 5 * 60;
            AUTO_UPLOAD = true;
            SHOW_COUNTDOWN = false;
            startRecordReal(view, listener);
        }
    }

    /**
     * One-minute limit, no upload, countdown display. The listener receives the local file path
     * through onUploadSuccess and is not cleared afterwards.
     */
    public void startRecordGkdx(View view, IGkAudioRecordListener listener) {
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            MyToastUtil.show("声音通道被占用，请稍后再试");
        } else {
            RECORD_INTERVAL = 60;
            AUTO_UPLOAD = false;
            SHOW_COUNTDOWN = true;
            startRecordReal(view, listener);
        }
    }

    /**
     * The caller chooses the limit in seconds, the upload mode and the display style.
     */
    public void startRecordCommon(View view, int recordInterval, boolean autoUpload, boolean showCountDown, IGkAudioRecordListener listener) {
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        if (IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.VIDEO) ||
                IMLibExtensionModuleManager.getInstance().onRequestHardwareResource(HardwareResource.ResourceType.AUDIO)) {
            MyToastUtil.show("声音通道被占用，请稍后再试");
        } else {
            RECORD_INTERVAL = recordInterval;
            AUTO_UPLOAD = autoUpload;
            SHOW_COUNTDOWN = showCountDown;
            startRecordReal(view, listener);
        }
    }

    /**
     * Drops the listener so that pending upload callbacks report nothing, then deletes the last
     * recorded file, ignoring any deletion error.
     */
    public void release() {
        mListener = null;
        try {
            deleteAudioFile();
        } catch (Exception e) {
        }
    }

    public void abortRecord() {
        GkAudioStateMessage msg = GkAudioStateMessage.obtain();
        msg.what = 4;
        sendMessage(msg);
    }

    /**
     * The value lasts only until the next start call, since every start method writes
     * RECORD_INTERVAL again.
     */
    public void setMaxVoiceDuration(int duration) {
        RECORD_INTERVAL = duration;
    }

    public int getMaxVoiceDuration() {
        return RECORD_INTERVAL;
    }

    /**
     * A null view returns silently. The application context is stored, but the dialog is later
     * built from the view's own context.
     */
    private void startRecordReal(View view, IGkAudioRecordListener listener) {
        if (view == null) {
            return;
        }
        mRootView = view;
        mListener = listener;
        mContext = view.getContext().getApplicationContext();
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        // Focus held for an earlier recording is abandoned before the listener is replaced, so
        // only one focus listener is registered at a time.
        if (mAfChangeListener != null) {
            mAudioManager.abandonAudioFocus(mAfChangeListener);
            mAfChangeListener = null;
        }
        mAfChangeListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(final int focusChange) {
                RLog.d(TAG, "OnAudioFocusChangeListener " + focusChange);
                // On permanent focus loss, focus is released and an interrupt is posted to
                // mHandler, so cancellation runs on the main thread after this callback returns.
                if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {//长时间丢失焦点,当其他应用申请的焦点为AUDIOFOCUS_GAIN时
                    mAudioManager.abandonAudioFocus(mAfChangeListener);
                    mAfChangeListener = null;
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            sendEmptyMessage(4);
                        }
                    });
                }
            }
        };
        // Handled by the idle state; while already recording, a start event is ignored.
        sendEmptyMessage(1);
    }

    /**
     * Builds a new non-cancelable dialog on each start, so only the cancel and confirm buttons end
     * it, sending events 2 and 3. The debounced listeners guard against double taps.
     */
    private void initRecordView(View rootView) {
        Context context = rootView.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.rce_gk_pop_audiorecord, null);
        View cancelV = view.findViewById(R.id.rc_gk_audio_cancel);
        cancelV.setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendEmptyMessage(2);
            }
        });
        view.findViewById(R.id.rc_gk_audio_confirm).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                sendEmptyMessage(3);
            }
        });
        mTimerTV = view.findViewById(R.id.rc_gk_audio_timer);
        mCountDownLayout = view.findViewById(R.id.rc_gk_audio_countdown);
        mmCountDownTV = view.findViewById(R.id.rc_gk_audio_countdowntv);
        mRecordViewAnim = view.findViewById(R.id.rc_gk_audio_anim);
        mRecordWindow = new Dialog(context, cn.rongcloud.rce.kit.R.style.common_BottomDialog);
        mRecordWindow.setContentView(view);
        mRecordWindow.setCancelable(false);
        mRecordWindow.setCanceledOnTouchOutside(false);
        Window dialogWindow = mRecordWindow.getWindow();
        dialogWindow.setBackgroundDrawable(new ColorDrawable(android.R.color.transparent));
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRecordWindow.show();
        if (mRecordViewAnim != null) {
            mRecordViewAnim.setIsWaving(true);
        }
    }

    /**
     * Countdown mode example: with a limit of 60 and second 51, remain is 9, so the countdown
     * appears showing 9; at second 50, remain is 10 and it stays hidden. Clock mode example:
     * second 3725 gives 01:02:05.
     */
    private void setTickerView(int second) {
        if (SHOW_COUNTDOWN) {
            mTimerTV.setText(second + "s");
            int remain = RECORD_INTERVAL - second;
            if (remain >= 10) {
                mCountDownLayout.setVisibility(View.GONE);
            } else {
                mCountDownLayout.setVisibility(View.VISIBLE);
                mmCountDownTV.setText("" + remain);
            }
        } else {
            // Skipped once the dialog has been torn down and the views nulled.
            if (mRecordWindow != null && mTimerTV != null) {
                String hour = getDecimalFormat().format(second / 3600);
                String minute = getDecimalFormat().format(second % 3600 / 60);
                String seconds = getDecimalFormat().format(second % 60);
                mTimerTV.setText(hour + ":" + minute + ":" + seconds);
            }
        }
    }

    private void destroyView() {
        // The dialog reference doubles as a guard, so repeat calls after teardown do nothing.
        // Clearing the context and root view keeps the singleton from holding on to the screen's
        // views.
        if (mRecordWindow != null) {
            mHandler.removeMessages(5);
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
            decimalFormat = null;
        }
    }

    private DecimalFormat getDecimalFormat() {
        if (decimalFormat == null) {
            // The pattern 00 pads each clock part to two digits.
            decimalFormat = new DecimalFormat("00");
        }
        return decimalFormat;
    }

    private void startRec() {
        try {
            // Transient focus is requested with the current listener before recording, and the
            // audio mode is set to normal before the recorder is configured.
            muteAudioFocus(mAudioManager, true);
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
            mMediaRecorder = new MediaRecorder();
            try {
                // Sample rate and bit rate are set only when the app defines the
                // rc_audio_aac_encoding_bit_rate integer resource; otherwise the recorder defaults
                // apply.
                Resources resources = mContext.getResources();
                int aac_encoding_bit_rate = resources.getInteger(resources.getIdentifier("rc_audio_aac_encoding_bit_rate", "integer", mContext.getPackageName()));
                mMediaRecorder.setAudioSamplingRate(44100);
                mMediaRecorder.setAudioEncodingBitRate(aac_encoding_bit_rate);
            } catch (Resources.NotFoundException e) {
            }
            mMediaRecorder.setAudioChannels(1);
            mMediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mMediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // HE-AAC on Android 9 and later, plain AAC on older releases.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.HE_AAC);
            } else {
                mMediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            }
            File dir = SavePathUtils.getSavePath(mContext.getCacheDir());
            // The file name is the current time in milliseconds plus a fixed suffix, and it is
            // kept in mAudioPath for sending or deletion.
            mAudioPath = Uri.fromFile(new File(dir, System.currentTimeMillis() + "temp.amr"));
            mMediaRecorder.setOutputFile(mAudioPath.getPath());
            mMediaRecorder.prepare();
            mMediaRecorder.start();

            // The first tick fires after one second, carrying 1.
            Message msg = Message.obtain();
            msg.what = 5;
            msg.obj = 1;
            mHandler.sendMessageDelayed(msg, 1000);
        } catch (Exception e) {
            LogUtils.e(TAG, "startRec err=");
            muteAudioFocus(mAudioManager, false);
            if (mMediaRecorder != null) {
                mMediaRecorder.release();
                mMediaRecorder = null;
            }
            destroyView();
        }
    }

    private void stopRec() {
        try {
            // stop may throw, for example when almost no audio was captured. The finally block
            // still releases the recorder, and the outer catch swallows the error so teardown
            // continues.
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

    private void deleteAudioFile() {
        if (mAudioPath != null) {
            File file = new File(mAudioPath.getPath());
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Requests focus when bMute is true; otherwise abandons it and clears the listener, so a later
     * focus loss no longer triggers an interrupt.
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
     * Example: a confirm 800 ms after start returns true; at 1500 ms it returns false.
     */
    private boolean checkAudioTimeLength() {
        long time = SystemClock.elapsedRealtime();
        long interval = time - mStartRecTime;
        if (interval < 1000) {// 1 second
            return true;
        } else {
            return false;
        }
    }

    private void sendAudioFile() {
        if (mAudioPath != null) {
            LogUtils.e(TAG, "path=" + mAudioPath.getPath());
            File file = new File(mAudioPath.getPath());
            // A missing or empty file is only logged, and nothing is reported to the listener.
            if (file.exists() && file.length() != 0) {
                // Whole seconds, truncated and capped at the limit: 61500 ms with a 60-second
                // limit gives 61, then 60.
                final int duration = (int) (SystemClock.elapsedRealtime() - mStartRecTime) / 1000;
                final int finalDuration = (duration > RECORD_INTERVAL) ? RECORD_INTERVAL : duration;

                if (!AUTO_UPLOAD) {
                    mListener.onUploadSuccess(mAudioPath.getPath(), finalDuration);
                } else {
                    if (mListener != null) {
                        mListener.onUploadStart();
                    }
                    // Upload callbacks run on the UI thread, and the listener is cleared after
                    // either result so it is notified once per upload.
                    GkfwtcTask.getInstance().uploadAudioFile(file, new SimpleResultCallback<String>() {
                        @Override
                        public void onSuccessOnUiThread(String fileUrl) {
                            LogUtils.e(TAG, "file up=" + fileUrl);
                            if (mListener != null) {
                                mListener.onUploadSuccess(fileUrl, finalDuration);
                                mListener = null;
                            }
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode rceErrorCode) {
                            LogUtils.e(TAG, "file up fail");
                            if (mListener != null) {
                                mListener.onUploadFail(rceErrorCode);
                                mListener = null;
                            }
                        }
                    });
                }
            } else {
                LogUtils.e(TAG, "file length=0");
            }
        }
    }
}
