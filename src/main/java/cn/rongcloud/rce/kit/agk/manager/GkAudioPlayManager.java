/*
 * Plays voice clips one at a time through the shared AudioPlayManager, from a remote URL, a local
 * file path or a raw asset. mLastAudioRemotePath records the URL last started. A second request
 * for that URL while it is playing acts as stop, and a late download result uses the field to tell
 * it is stale. Remote clips are first downloaded by ThemeTask into a fresh file, and playback
 * starts in the UI-thread callback. GkVoicePlayListener turns the player's callbacks into calls on
 * the caller's listener.
 */
package cn.rongcloud.rce.kit.agk.manager;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.text.TextUtils;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.ThemeTask;

import com.dorvarex.lib.config.platform.utils.MyToastUtil;

import io.rong.imkit.manager.AudioPlayManager;
import io.rong.imkit.manager.IAudioPlayListener;

import java.io.File;

public class GkAudioPlayManager {
    /**
     * An empty string means no clip is current; the field only ever holds "" or a non-empty URL,
     * so the equals calls below never see null.
     */
    private String mLastAudioRemotePath = "";
    private Uri mLastAudioLocalUri;

    public static GkAudioPlayManager getInstance() {
        return SingletonHolder.sInstance;
    }

    private static class SingletonHolder {
        private static GkAudioPlayManager sInstance = new GkAudioPlayManager();
    }

    private GkAudioPlayManager() {

    }

    public void stopPlay() {
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
    }

    public void startPlay(final Context context, final String url, final IGkAudioPlayListener playListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (AudioPlayManager.getInstance().isPlaying()) {
            // The same URL while playing works as a toggle: playback stops and nothing restarts.
            if (mLastAudioRemotePath.equals(url)) {
                AudioPlayManager.getInstance().stopPlay();
                mLastAudioRemotePath = "";
                return;
            } else {
                AudioPlayManager.getInstance().stopPlay();
            }
        }
        // Cleared before the channel check, so if the VOIP branch returns, a download still
        // pending for an earlier URL finds no match and does not play.
        mLastAudioRemotePath = "";

        // 检查音频通道
        if (AudioPlayManager.getInstance().isInNormalMode(context)) {
            // 默认，可以播放
        } else if (AudioPlayManager.getInstance().isInVOIPMode(context)) {
            // 听筒被占用，提示稍后再试
            MyToastUtil.show("声音通道被占用，请稍后再试");
            return;
        }

        // Recorded only after the channel check; when the mode is neither normal nor VOIP,
        // playback still goes ahead.
        mLastAudioRemotePath = url;

        final File file = createFile(context);
        ThemeTask.getInstance().downloadAudioFile(url, file, new SimpleResultCallback<Object>() {
            @Override
            public void onSuccessOnUiThread(Object object) {
                // 异步，如果中间插入了其他播放操作
                if (!url.equals(mLastAudioRemotePath) || AudioPlayManager.getInstance().isPlaying()) {
                    // Returns when another start call replaced the URL in the meantime, or when
                    // something is already playing. For example, startPlay(A) then startPlay(B)
                    // before A's download ends leaves the path at B.
                    return;
                }

                mLastAudioLocalUri = Uri.fromFile(file);
                AudioPlayManager.getInstance().startPlay(context, mLastAudioLocalUri, new GkVoicePlayListener(url, playListener));
            }
        });
    }

    public void startPlayLocal(final Context context, final String url, final IGkAudioPlayListener playListener) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (AudioPlayManager.getInstance().isPlaying()) {
            if (mLastAudioRemotePath.equals(url)) {
                AudioPlayManager.getInstance().stopPlay();
                mLastAudioRemotePath = "";
                return;
            } else {
                AudioPlayManager.getInstance().stopPlay();
            }
        }
        mLastAudioRemotePath = "";

        // 检查音频通道
        if (AudioPlayManager.getInstance().isInNormalMode(context)) {
            // 默认，可以播放
        } else if (AudioPlayManager.getInstance().isInVOIPMode(context)) {
            // 听筒被占用，提示稍后再试
            MyToastUtil.show("声音通道被占用，请稍后再试");
            return;
        }

        mLastAudioRemotePath = url;

        // Here the url is taken as a local file path, yet it is still stored in
        // mLastAudioRemotePath so the toggle behaves the same way.
        mLastAudioLocalUri = Uri.fromFile(new File(url));
        AudioPlayManager.getInstance().startPlay(context, mLastAudioLocalUri, new GkVoicePlayListener(url, playListener));
    }

    public void startPlayLocalRaw(final Context context, AssetFileDescriptor assetFileDescriptor) {
        if (assetFileDescriptor == null) {
            return;
        }
        // Raw assets have no toggle: any current clip is stopped, and no listener is passed, so no
        // callbacks reach a caller.
        if (AudioPlayManager.getInstance().isPlaying()) {
            AudioPlayManager.getInstance().stopPlay();
        }
        mLastAudioRemotePath = "";

        // 检查音频通道
        if (AudioPlayManager.getInstance().isInNormalMode(context)) {
            // 默认，可以播放
        } else if (AudioPlayManager.getInstance().isInVOIPMode(context)) {
            // 听筒被占用，提示稍后再试
            MyToastUtil.show("声音通道被占用，请稍后再试");
            return;
        }
        AudioPlayManager.getInstance().startPlayRaw(context, assetFileDescriptor, null);
    }

    private File createFile(Context context) {
        String rawPath = context.getFilesDir().getAbsolutePath();
        // Builds the path <filesDir>/srfw/voice/; a new millisecond-stamped .amr name on each call
        // gives every download its own file.
        String dirPath = Uri.parse(rawPath + File.separator + "srfw").toString() + "/voice/";
        File dir = new File(dirPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String pathName = System.currentTimeMillis() + "srfw.amr";
        return new File(dirPath + pathName);
    }

    /**
     * Adapts IAudioPlayListener to IGkAudioPlayListener, reporting the URL given at creation
     * instead of the played Uri; a null listener is allowed, and its calls are simply dropped.
     */
    public static class GkVoicePlayListener implements IAudioPlayListener {
        private final IGkAudioPlayListener mListener;
        private final String mUrl;

        public GkVoicePlayListener(String url, IGkAudioPlayListener listener) {
            this.mListener = listener;
            this.mUrl = url;
        }

        @Override
        public void onStart(Uri uri) {
            if (mListener != null) {
                mListener.onStart(mUrl);
            }
        }

        @Override
        public void onStop(Uri uri) {
            if (mListener != null) {
                mListener.onStop(mUrl);
            }
        }

        @Override
        public void onComplete(Uri uri) {
            if (mListener != null) {
                mListener.onComplete(mUrl);
            }
        }
    }

    /**
     * 监听远端音频文件播放
     */
    public interface IGkAudioPlayListener {
        // 开始播放
        void onStart(String remotePath);

        // 停止播放
        void onStop(String remotePath);

        // 播放结束
        void onComplete(String remotePath);

        void downLoading(String remotePath);
    }
}
