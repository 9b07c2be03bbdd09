package com.caltemex.showpdf;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Local store of the document SDK's licences: the licence of each device/user key and, per manager id,
 * the device id, order number and spec it was issued for. Kept as a JSON file in the app's files dir once
 * {@link #init(Context)} has run; before that nothing is stored, so no licence is found and the check refuses.
 */
public class InternalUtil {

    private static final String FILE = "dj_licence.json";
    private static final String KEY_LICENCES = "licences";
    private static final String KEY_INFOS = "infos";

    /**
     * This is null until init. Until then reads see an empty store and writes fail.
     */
    private static File store;

    public static synchronized void init(Context context) {
        if (context != null) {
            // A null context leaves any earlier store in place.
            store = new File(context.getApplicationContext().getFilesDir(), FILE);
        }
    }

    public static synchronized boolean existsFile() {
        return store != null && store.exists();
    }

    /** Key of a licence: device id and user/manager id; empty when either is missing. */
    public static String createKey(String deviceId, String userId) {
        // For example, "d1" and "u9" give "d1_u9". An empty key is never stored, because update
        // drops it.
        if (TextUtils.isEmpty(deviceId) || TextUtils.isEmpty(userId)) {
            return "";
        }
        return deviceId + "_" + userId;
    }

    private static JSONObject read() throws IOException {
        if (!existsFile()) {
            return new JSONObject();
        }
        try (FileInputStream in = new FileInputStream(store)) {
            // An empty file gives an empty string, which fails to parse and is reported as an
            // unreadable store.
            byte[] buf = new byte[(int) store.length()];
            int n = in.read(buf);
            return new JSONObject(new String(buf, 0, Math.max(n, 0), StandardCharsets.UTF_8));
        } catch (JSONException e) {
            // Corrupt JSON is surfaced as IOException, the one failure callers handle.
            throw new IOException("licence store unreadable", e);
        }
    }

    private static void write(JSONObject json) throws IOException {
        if (store == null) {
            throw new IOException("licence store not initialised");
        }
        // The whole file is rewritten each time. Callers hold the class lock, so writes from this
        // class do not interleave.
        try (FileOutputStream out = new FileOutputStream(store)) {
            out.write(json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The stored licence of the key, "" when there is none. */
    public static synchronized String getLicValueC(String key) throws IOException {
        // A missing store, section or key gives ""; only an unreadable file throws.
        JSONObject licences = read().optJSONObject(KEY_LICENCES);
        return licences == null ? "" : licences.optString(key, "");
    }

    /** Stores the licence of the key (after the engine accepted it). */
    public static synchronized void update(String key, String licence) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        // Failures are swallowed. The licence is then not stored, and a later lookup finds none.
        try {
            // The read-modify-write keeps other keys and the infos section as they were.
            JSONObject json = read();
            JSONObject licences = json.optJSONObject(KEY_LICENCES);
            if (licences == null) {
                licences = new JSONObject();
                json.put(KEY_LICENCES, licences);
            }
            licences.put(key, licence);
            write(json);
        } catch (IOException | JSONException ignored) {
        }
    }

    /** {device id, order number, spec} stored for the manager id; empty strings when nothing is stored. */
    public static synchronized String[] getLicInfo(String mngId) throws IOException {
        JSONObject infos = read().optJSONObject(KEY_INFOS);
        // A null manager id is looked up as the empty key.
        JSONObject info = infos == null ? null : infos.optJSONObject(mngId == null ? "" : mngId);
        if (info == null) {
            return new String[]{"", "", ""};
        }
        // optString gives "" for any missing field.
        return new String[]{info.optString("deviceId"), info.optString("order"), info.optString("spec")};
    }

    /** Order number the licence of the manager id was issued under, "" when unknown. */
    public static synchronized String getOldDeviceIds(String mngId) {
        try {
            // Index 1 of getLicInfo is the order number. A read failure gives "".
            return getLicInfo(mngId)[1];
        } catch (IOException e) {
            return "";
        }
    }
}
