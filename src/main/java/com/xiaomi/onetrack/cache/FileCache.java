/*
 * Keeps one append-only cache file per name, holding encrypted key/value entries under a
 * subdirectory of the app's files directory. A lazily created singleton owns a single
 * HandlerThread, and write and flushFile only post CacheWriteTask and CacheFlushTask to it, so
 * those tasks run one at a time in posting order. Each entry is a JSON object with a key field and
 * a value field; it is encrypted by EventStore, encoded by ByteCodec and written as one line.
 * readFile reverses those steps line by line, and deleteFile removes the file once it has been
 * replayed.
 */
package com.xiaomi.onetrack.cache;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.security.ByteCodec;
import com.xiaomi.onetrack.util.IoUtils;
import com.xiaomi.onetrack.util.Logger;

public class FileCache {
    private static final String logTag = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static final String cacheDirName = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static String fileNameFormat = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String keyName = mimo_1011.s.s.s.d(new byte[]{}, "");
    public static final String valueName = mimo_1011.s.s.s.d(new byte[]{}, "");
    private static String threadName = mimo_1011.s.s.s.d(new byte[]{}, "");
    /**
     * volatile so the double-checked locking in createInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile FileCache instance = null;
    /**
     * Stays null if the thread or handler could not be created; write and flushFile then drop
     * their requests without logging.
     */
    private Handler handler = null;

    private FileCache() {
        try {
            HandlerThread handlerThread = new HandlerThread(threadName);
            handlerThread.start();
            handler = new Handler(handlerThread.getLooper());
        } catch (Throwable e) {
            Logger.error(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + e.getMessage());
        }
    }

    public static void createInstance() {
        // The unlocked check avoids locking on every call, and the second check inside the lock
        // stops two racing threads from each starting a thread.
        if (instance == null) {
            synchronized (FileCache.class) {
                if (instance == null) {
                    instance = new FileCache();
                }
            }
        }
    }

    private static String getCacheDir() {
        // Resolved from AppContext on every call, so the context must be available before any file
        // is read, written or deleted.
        return AppContext.getContext().getFilesDir().getAbsolutePath() + File.separator + cacheDirName;
    }

    public static FileCache getInstance() {
        if (instance == null) {
            createInstance();
        }

        return instance;
    }

    public static void writeEntry(FileCache fileCache, String fileName, String name2, String name3) {
        fileCache.writeToFile(fileName, name2, name3);
    }

    /**
     * Empty names are ignored. A flush posted after writes for the same name runs after them, so
     * those entries are part of the replay.
     */
    public synchronized void flushFile(String fileName) {
        if (!(handler == null || TextUtils.isEmpty(fileName))) {
            handler.post(new CacheFlushTask(this, fileName));
        }
    }

    public void write(String str, String name, String name2) {
        // The value may be empty, but the file name and the key must not be.
        if (handler != null && !TextUtils.isEmpty(str) && !TextUtils.isEmpty(name)) {
            handler.post(new CacheWriteTask(this, str, name, name2));
        }
    }

    private synchronized void writeToFile(String str, String name, String name2) {
        FileWriter fileWriter = null;
        BufferedWriter writer = null;
        try {
            // The caller's name is substituted into fileNameFormat, and readFile and deleteFile
            // build the name the same way, so each name maps to one file.
            File cacheFile = new File(getCacheDir(), String.format(fileNameFormat, str));
            if (!cacheFile.exists()) {
                // Missing parent directories are created first, since createNewFile fails without
                // them.
                if (cacheFile.getParentFile().exists()) {
                    cacheFile.createNewFile();
                } else {
                    new File(cacheFile.getParentFile().getAbsolutePath()).mkdirs();
                    cacheFile.createNewFile();
                }
            }
            // The key and value are wrapped in one JSON object, so readFile can recover both from
            // a single line.
            JSONObject jSONObject = new JSONObject();
            jSONObject.put(keyName, name);
            jSONObject.put(valueName, name2);
            byte[] bytes = EventStore.encrypt(jSONObject.toString());
            // Each entry is appended as one encoded line
            fileWriter = new FileWriter(cacheFile, true);
            writer = new BufferedWriter(fileWriter);
            // readFile splits entries with readLine, so each entry must stay one line of encoded
            // text.
            writer.write(ByteCodec.encode(bytes));
            writer.newLine();
        } catch (Throwable th) {
            Logger.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + th.getMessage());
        } finally {
            // The buffered writer is closed first so its buffer reaches the file before the
            // underlying writer is closed.
            IoUtils.closeQuietly(writer);
            IoUtils.closeQuietly(fileWriter);
        }
    }

    public synchronized void deleteFile(String fileName) {
        try {
            File cacheDir = new File(getCacheDir());
            if (cacheDir.exists() && cacheDir.isDirectory()) {
                String filePath = String.format(fileNameFormat, fileName);
                File[] files = cacheDir.listFiles();
                // The formatted name is matched case-insensitively, and the loop stops after the
                // first deletion; a missing directory or file is not treated as an error.
                for (int i = 0; i < files.length; i++) {
                    if (files[i].isFile() && files[i].getName().equalsIgnoreCase(filePath)) {
                        files[i].delete();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            Logger.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + e.toString());
        }
    }

    /**
     * Reads all cached entries of the given file. Returns null if the file does not exist;
     * if reading fails part way, the entries read so far are returned.
     */
    public static synchronized List<JSONObject> readFile(String str) {
        // Null is returned when the file does not exist or the lookup fails before reading starts;
        // an existing empty file yields an empty list.
        List<JSONObject> data = null;
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            File file = new File(getCacheDir(), String.format(fileNameFormat, str));
            if (!file.exists()) {
                return null;
            }
            data = new ArrayList<>();
            fileReader = new FileReader(file);
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) {
                    break;
                }
                // Each line undoes the write path in reverse: decode, decrypt, then parse. A bad
                // line throws and ends the loop, so the lines after it are not returned.
                data.add(new JSONObject(EventStore.decrypt(ByteCodec.decode(line))));
            }
        } catch (Exception e) {
            Logger.error(logTag, mimo_1011.s.s.s.d(new byte[]{}, "") + e.toString());
            e.printStackTrace();
        } finally {
            IoUtils.closeQuietly(bufferedReader);
            IoUtils.closeQuietly(fileReader);
        }
        return data;
    }
}
