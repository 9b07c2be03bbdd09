/*
 * Fetches and caches voice audio files for words and plays them. Each downloaded file's local path
 * is recorded through GyxxDbHelper, keyed by the word or URL. startTask walks a word list one
 * entry at a time through doDownloadForeach, and each download's callback advances to the next
 * index. A shared task counter lets a newer task silence an older chain. The static play methods
 * reuse a recorded file while it still exists on disk; otherwise they download into
 * DataCleanManager.BASE_PATH, record the file and hand it to VoicePlayerManager.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.text.TextUtils;

import com.blankj.utilcode.util.LogUtils;
import com.pridalio.android.gyxx.app.ui.constant.Config;
import com.pridalio.android.gyxx.app.utils.ASE;
import com.dorvarex.lib.data.greendao.helper.GyxxDbHelper;
import com.dorvarex.lib.data.greendao.operation.GyxxVoiceHistory_Operation;
import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;

import java.io.File;
import java.util.ArrayList;
import java.util.UUID;

/***
 *
 * 语音下载管理类
 */
public class VoiceDownloadManager {

    private static volatile VoiceDownloadManager instance = null;
    /**
     * Task counter shared by all chains. startTask bumps it, and a chain stops once its own id no
     * longer matches, so the first task runs with id 2.
     */
    private static int mTaskId = 1;
    /**
     * Listener of the current task; it is cleared once notified of completion, replaced or
     * cancelled.
     */
    private static VoiceDownloadBack mVoiceDownloadBack= null;

    private VoiceDownloadManager() {
    }

    public static VoiceDownloadManager getInstance() {
        if (instance == null) {
            synchronized (VoiceDownloadManager.class) {
                if (instance == null) {
                    instance = new VoiceDownloadManager();
                }
            }
        }
        return instance;
    }

    /**
     * synchronized so that notifying the old listener, bumping the counter and installing the new
     * listener happen together. An old listener gets onOverride before being dropped. A null or
     * empty list still bumps the counter, which halts any older chain, and then calls
     * back.onCompleted at once.
     */
    public synchronized void startTask(ArrayList<String> guoyuWords, VoiceDownloadBack back) {
        if (mVoiceDownloadBack != null) {
            mVoiceDownloadBack.onOverride();
        }
        mVoiceDownloadBack = null;
        mTaskId++;
        if (guoyuWords != null && guoyuWords.size() > 0) {
            mVoiceDownloadBack = back;
            doDownloadForeach(guoyuWords, mTaskId, 0, GyxxDbHelper.getGyxxVoiceHistoryOperation());
        } else {
            back.onCompleted();
        }
    }

    /**
     * Only drops the listener. The running chain keeps its task id and continues downloading, but
     * its completion is no longer reported.
     */
    public void cancelCurrTask() {
        if (mVoiceDownloadBack != null) {
            mVoiceDownloadBack = null;
        }
    }

    /**
     * Processes entry idx, then calls itself with idx + 1, either directly (for an empty word or a
     * cached file) or from the download callback. Example: once a newer startTask moves mTaskId
     * from 2 to 3, a chain still carrying taskId 2 returns here on its next step.
     */
    private void doDownloadForeach(ArrayList<String> guoyuWords, int taskId, int idx, final GyxxVoiceHistory_Operation op) {
        if (taskId != mTaskId) return;
        // Past the last entry, the listener gets onCompleted and is then cleared, so it is not
        // notified again.
        if (idx >= guoyuWords.size()) {
            if (mVoiceDownloadBack != null) {
                mVoiceDownloadBack.onCompleted();
                mVoiceDownloadBack = null;
            }
        } else {
            final String guoyu = guoyuWords.get(idx);
            if (TextUtils.isEmpty(guoyu)) {
                doDownloadForeach(guoyuWords, taskId, idx + 1, op);
            } else {
                boolean isFileExist = false;
                GyxxVoiceHistory_Table tab = GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(op, guoyu);
                // A history row whose file is gone from disk is deleted, so the word is downloaded
                // again.
                if (tab != null && !TextUtils.isEmpty(tab.getLocalPath())) {
                    isFileExist = new File(tab.getLocalPath()).exists();
                    if (!isFileExist) {
                        GyxxDbHelper.gyxxVoiceHistoryDeleteByUrl(guoyu);
                    }
                }
                if (isFileExist) {
                    ///文件已经存在
                    LogUtils.e("RxEasyHttp", "downloaded-key=" + guoyu);
                    doDownloadForeach(guoyuWords, taskId, idx + 1, op);
                } else {
                    ///需要下载
                    String filename = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 18) + ".mp3";
                    String time = String.valueOf(System.currentTimeMillis());

                    // The request sends the word as message with the current millisecond
                    // timestamp; check is ASE.encrypt of that same timestamp, trimmed.
                    String url = "pmsys-sst/sst/sstSpeech.json?message=" + guoyu + "&timestamp=" + time + "&check=" + ASE.encrypt(time).trim();
                    VoiceDownloadHelper.doLoadFile(Config.imageVideoIP() + url, DataCleanManager.BASE_PATH, filename, new VoiceDownloadHelper.IFileLoadBack() {
                        // Failed and empty downloads skip to the next word without recording
                        // anything, so one bad word does not stop the chain.
                        @Override
                        public void onError() {
                            doDownloadForeach(guoyuWords, taskId, idx + 1, op);
                        }

                        @Override
                        public void onCompleted(String localPath) {
                            LogUtils.e("RxEasyHttp", "onComplete-key=" + guoyu);
                            LogUtils.e("RxEasyHttp", "onComplete-path=" + localPath);
                            // Recording the word with its path lets a later lookup by the same
                            // word find the file instead of downloading it again.
                            GyxxVoiceHistory_Table tab = new GyxxVoiceHistory_Table(guoyu, localPath);
                            GyxxDbHelper.gyxxVoiceHistoryInsert(op, tab);
                            doDownloadForeach(guoyuWords, taskId, idx + 1, op);
                        }

                        @Override
                        public void onFileEmpty() {
                            doDownloadForeach(guoyuWords, taskId, idx + 1, op);
                        }
                    });
                }
            }
        }
    }

    /**
     * onCompleted follows the last entry, and onOverride fires when a newer startTask replaces
     * this listener.
     */
    public interface VoiceDownloadBack {
        void onCompleted();

        void onOverride();

        void onError();
    }


    /**
     * Any exception from the player is swallowed, so a failed stop does nothing.
     */
    public static void stopPlay() {
        try {
            VoicePlayerManager.getInstance().stopPlay();
        } catch (Exception e) {

        }
    }

    public static void playByKey(final String key) {
        playByKey(key, false);
    }

    /**
     * needStop chooses startPlayOrPause over startPlay, for both a cached file and a fresh
     * download. Empty keys return at once.
     */
    public static void playByKey(final String key, final boolean needStop) {
        if (TextUtils.isEmpty(key)) return;
        boolean isFileExist = false;
        GyxxVoiceHistory_Table tab = GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(key);
        if (tab != null && !TextUtils.isEmpty(tab.getLocalPath())) {
            isFileExist = new File(tab.getLocalPath()).exists();
            if (!isFileExist) {
                GyxxDbHelper.gyxxVoiceHistoryDeleteByUrl(key);
            }
        }
        if (isFileExist) {
            ///文件已经存在
            if (needStop) {
                VoicePlayerManager.getInstance().startPlayOrPause(tab.getLocalPath(), false);
            } else {
                VoicePlayerManager.getInstance().startPlay(tab.getLocalPath(), false);
            }
        } else {
            ///需要下载
            String filename = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 18) + ".mp3";
            String time = String.valueOf(System.currentTimeMillis());

            // Same request as in doDownloadForeach; the result is stored under the key itself, as
            // doDownloadForeach does for each word.
            String url = "pmsys-sst/sst/sstSpeech.json?message=" + key + "&timestamp=" + time + "&check=" + ASE.encrypt(time).trim();
            VoiceDownloadHelper.doLoadFile(Config.imageVideoIP() + url, DataCleanManager.BASE_PATH, filename, new VoiceDownloadHelper.IFileLoadBack() {
                // Download failures and empty files end silently: nothing is recorded or played.
                @Override
                public void onError() {

                }

                @Override
                public void onCompleted(String localPath) {
                    LogUtils.e("RxEasyHttp", "onComplete-key=" + key);
                    LogUtils.e("RxEasyHttp", "onComplete-path=" + localPath);
                    GyxxVoiceHistory_Table tab = new GyxxVoiceHistory_Table(key, localPath);
                    GyxxDbHelper.gyxxVoiceHistoryInsert(tab);
                    if (needStop) {
                        VoicePlayerManager.getInstance().startPlayOrPause(tab.getLocalPath(), false);
                    } else {
                        VoicePlayerManager.getInstance().startPlay(tab.getLocalPath(), false);
                    }
                }

                @Override
                public void onFileEmpty() {

                }
            });
        }
    }

    public static void playByUrl(final String url) {
        playByUrl(url, false);
    }

    /**
     * Same flow as playByKey, except that the URL is downloaded as given and also serves as the
     * history key.
     */
    public static void playByUrl(final String url, final boolean needStop) {
        if (TextUtils.isEmpty(url)) return;
        boolean isFileExist = false;
        GyxxVoiceHistory_Table tab = GyxxDbHelper.gyxxVoiceHistoryQueryByUrl(url);
        if (tab != null && !TextUtils.isEmpty(tab.getLocalPath())) {
            isFileExist = new File(tab.getLocalPath()).exists();
            if (!isFileExist) {
                GyxxDbHelper.gyxxVoiceHistoryDeleteByUrl(url);
            }
        }
        if (isFileExist) {
            ///文件已经存在
            if (needStop) {
                VoicePlayerManager.getInstance().startPlayOrPause(tab.getLocalPath(), false);
            } else {
                VoicePlayerManager.getInstance().startPlay(tab.getLocalPath(), false);
            }
        } else {
            ///需要下载
            String filename = UUID.randomUUID().toString().replaceAll("-", "").substring(0, 18) + ".mp3";
            VoiceDownloadHelper.doLoadFile(url, DataCleanManager.BASE_PATH, filename, new VoiceDownloadHelper.IFileLoadBack() {
                @Override
                public void onError() {

                }

                @Override
                public void onCompleted(String localPath) {
                    LogUtils.e("RxEasyHttp", "onComplete-key=" + url);
                    LogUtils.e("RxEasyHttp", "onComplete-path=" + localPath);
                    GyxxVoiceHistory_Table tab = new GyxxVoiceHistory_Table(url, localPath);
                    GyxxDbHelper.gyxxVoiceHistoryInsert(tab);
                    if (needStop) {
                        VoicePlayerManager.getInstance().startPlayOrPause(tab.getLocalPath(), false);
                    } else {
                        VoicePlayerManager.getInstance().startPlay(tab.getLocalPath(), false);
                    }
                }

                @Override
                public void onFileEmpty() {

                }
            });
        }
    }
}
