/*
 * Replays one cache file through the event dispatcher and then removes it: two string fields of
 * each stored JSON entry are passed to the dispatcher together with the file name.
 * FileCache.flushFile posts it onto that cache's handler thread.
 */
package com.xiaomi.onetrack.cache;

import com.xiaomi.onetrack.api.EventDispatcher;
import com.xiaomi.onetrack.util.Logger;

import java.util.List;

import org.json.JSONObject;

public class CacheFlushTask implements Runnable {
    public final FileCache cache;
    public final String fileName;

    public CacheFlushTask(FileCache cache, String str) {
        this.cache = cache;
        fileName = str;
    }

    @Override
    public void run() {
        try {
            List<JSONObject> readFile = FileCache.readFile(fileName);
            // A null or empty result from readFile skips dispatching, and the loop runs in file
            // order, oldest entry first.
            if (!(readFile == null || readFile.size() <= 0)) {
                for (JSONObject jSONObject : readFile) {
                    EventDispatcher.getInstance().dispatch(fileName,
                            jSONObject.optString(mimo_1011.s.s.s.d(new byte[]{}, "")),
                            jSONObject.optString(mimo_1011.s.s.s.d(new byte[]{}, "")));
                }
            }
            // Runs even when nothing was read, so a missing or empty file is simply removed.
            cache.deleteFile(fileName);
        } catch (Exception e) {
            Logger.error(mimo_1011.s.s.s.d(new byte[]{}, ""), mimo_1011.s.s.s.d(new byte[]{}, "") + e.toString());
        }
    }
}
