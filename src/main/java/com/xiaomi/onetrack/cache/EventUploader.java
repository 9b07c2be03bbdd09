/*
 * Uploads stored events in batches and reports whether a type's backlog was cleared. The singleton
 * constructor starts a background HandlerThread and a RetryHandler, and updateState and setEnabled
 * hand their arguments to that handler. uploadByType repeatedly takes a batch from EventStore and
 * sends it with upload, which turns the JSON array into a string, gzips it, AES-encrypts it with
 * the first identity id and posts it. A batch is deleted from the store only after handleResponse
 * accepts the server's reply, which may also refresh cloud config or request a new identity.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.xiaomi.onetrack.cloudconfig.CloudConfigManager;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.security.AesCipher;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.security.IdentityManager;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import mimo_1011.xor.XorCipher;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 事件缓存管理器
 */
public class EventUploader {
    // TAG
    private static final String TAG = XorCipher.decrypt(new byte[] {}, "");
    // HTTP response code key
    private static final String CODE_KEY = XorCipher.decrypt(new byte[] {}, "");
    public static final String KEY_NAME = XorCipher.decrypt(new byte[] {}, "");
    public static final String DATA_KEY = XorCipher.decrypt(new byte[] {}, "");
    public static final String ENCODING_KEY = XorCipher.decrypt(new byte[] {}, "");
    // Charset
    private static final String CHARSET = XorCipher.decrypt(new byte[] {}, "");
    /**
     * Assigned once in the constructor through startWorkerThread; the forwarding methods check it
     * for null and log an error instead of dispatching.
     */
    private RetryHandler handler;

    private EventUploader() {
        startWorkerThread();
    }

    /**
     * Holder idiom: the JVM runs class initialization once, so the first getInstance call builds
     * the only instance and its worker thread.
     */
    public static class SingletonHolder {
        private static final EventUploader instance = new EventUploader();

        private SingletonHolder() {}

        public static EventUploader getInstance() {
            return instance;
        }
    }

    public static EventUploader getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * 功能：通知handler处理事件
     */
    public synchronized void updateState(int what, boolean arg) {
        // The method is synchronized, so concurrent callers schedule their messages one at a time;
        // what and arg reach the handler unchanged.
        if (handler != null) {
            handler.scheduleMessage(what, arg);
        } else {
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""));
        }
    }

    /**
     * 功能：处理HTTP响应信息
     */
    private boolean handleResponse(String response) {
        int code;
        try {
            JSONObject json = new JSONObject(response);
            // optInt returns 0 when the key is absent or not numeric, so a reply without a code
            // takes the success branch.
            code = json.optInt(CODE_KEY);
            if (code == 0) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, ""));
                // The whole reply object goes to the cloud config manager, so config changes can
                // arrive with any successful upload.
                CloudConfigManager.getInstance().updateFromJson(json);
                return true;
            } else if (code == -3){
                Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""));
                // Asks for a fresh identity from the server; returning false keeps the batch in
                // the store so a later attempt can send it again.
                IdentityManager.getInstance().fetchFromServer();
                return false;
            } else {
                Logger.error(TAG, XorCipher.decrypt(new byte[] {}, "") + code);
                return false;
            }
        } catch (Exception ex) {
            // Unparseable JSON ends up here and falls through to false, which counts as a failed
            // upload.
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""), ex);
        }
        return false;
    }

    /**
     * 说明：如果handler已初始化，则交给handler处理，否则记录错误
     */
    public void setEnabled(boolean enabled) {
        // Forwards the flag to the handler's flushCache.
        if (handler != null) {
            handler.flushCache(enabled);
        } else {
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""));
        }
    }

    /**
     * 功能：按类型分批上传缓存事件，上传成功后删除已上传的事件
     */
    public boolean uploadByType(int type) {
        Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, ""));
        // Each pass handles one batch. The loop ends with true when the store has nothing for this
        // type or the batch is marked last, and with false on the first failed upload. For
        // example, with two batches: the first is sent and deleted, the loop runs again, and the
        // second is flagged last, so the method returns true.
        while(true) {
            EventBatch batch = EventStore.getInstance().queryEvents(type);
            if (batch == null) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + type);
                return true;
            }
            ArrayList<Long> allEvents = batch.eventIds;
            // On failure nothing is deleted, so the same events are picked up by the next call.
            boolean uploaded = upload(batch.events);
            Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + uploaded);
            if (!uploaded) {
                return false;
            }

            int deletedCount = EventStore.getInstance().deleteEvents(allEvents);
            // If no rows were deleted, the next query would return the same batch and the loop
            // would resend it forever, so it stops here after logging a stack trace.
            if (deletedCount == 0) {
                Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""), new Throwable());
                return true;
            }

            if (batch.isLastBatch) {
                Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + type);
                return true;
            }
        }
    }

    /**
     * 功能：初始化线程和Handler
     */
    private void startWorkerThread() {
        // The thread must be started before getLooper, which returns a looper only for a running
        // thread.
        HandlerThread uploadThread = new HandlerThread(XorCipher.decrypt(new byte[] {}, ""));
        uploadThread.start();
        handler = new RetryHandler(uploadThread.getLooper());
    }

    // 上传数据
    private boolean upload(JSONArray array) {
        try {
            // 获取上传的URL
            String url = ConfigStore.getInstance().getUploadUrl();
            // 待上传数据
            String rawData = array.toString();
            Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + rawData);
            // Compression runs before encryption because encrypted bytes would not shrink.
            byte[] data = gzip(rawData);
            // If gzip failed it returned null, and encrypt then returns null. The length in the
            // next log line then throws, and the catch below turns that into false.
            data = encrypt(data);
            Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + rawData.length() + XorCipher.decrypt(new byte[] {}, "") + data.length);
            String response = HttpClient.postBytes(url, data);
            Logger.debug(TAG, XorCipher.decrypt(new byte[] {}, "") + response);
            // A null or empty body counts as a failed upload.
            if (TextUtils.isEmpty(response)) {
                return false;
            } else {
                return handleResponse(response);
            }
        } catch (Exception ex) {
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""), ex);
            return false;
        }
    }

    private byte[] encrypt(byte[] data) {
        if (data == null) {
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, ""));
            return null;
        }
        // The key is the first element of IdentityManager's ids, converted by ByteCodec.toBytes.
        // AesCipher.encrypt returns null on any cipher error.
        return AesCipher.encrypt(data,
                ByteCodec.toBytes(IdentityManager.getInstance().getIds()[0]));
    }

    /**
     * 功能：压缩数据
     */
    private static byte[] gzip(String raw) {
        ByteArrayOutputStream out = null;
        GZIPOutputStream gzip = null;
        byte[] result = null;
        try {
            // The uncompressed byte length is only the buffer's starting capacity; the stream
            // grows it if needed.
            out = new ByteArrayOutputStream(raw.getBytes(CHARSET).length);
            gzip = new GZIPOutputStream(out);
            gzip.write(raw.getBytes(CHARSET));
            // finish writes the remaining compressed data and the gzip trailer; reading the buffer
            // before it would give incomplete output.
            gzip.finish();
            result = out.toByteArray();
        } catch (Exception ex) {
            Logger.error(TAG, XorCipher.decrypt(new byte[] {}, "") + ex.toString());
        } finally {
            IoUtils.closeQuietly(out);
            IoUtils.closeQuietly(gzip);
        }
        // Stays null if any step threw.
        return result;
    }
}
