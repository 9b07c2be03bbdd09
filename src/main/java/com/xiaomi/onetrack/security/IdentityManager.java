/*
 * Keeps one process-wide pair of values, an id and a token, that come from a server and are cached
 * in memory and in encrypted preferences. getIds goes through getCachedInfo, which tries
 * cachedInfo, then loadFromStorage (JSON decrypted with KeyStoreCipher from PrefsUtil), and only
 * then fetchFromServer. fetchFromServer makes a key with AesCipher, encrypts it with RsaEncryptor,
 * posts it, and decrypts the returned id with that same key. It then stores the pair in cachedInfo
 * and, re-encrypted with KeyStoreCipher, in preferences with a timestamp. InstanceHolder supplies
 * the single instance.
 */
package com.xiaomi.onetrack.security;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.onetrack.event.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.util.CommonUtil;
import com.xiaomi.onetrack.util.ConfigStore;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PrefsUtil;

import java.util.HashMap;
import java.util.Map;

import mimo_1011.xor.XorCipher;

import org.json.JSONObject;

public class IdentityManager {
    private static final String TAG;
    private static final String PARAM_KEY;
    private static final String FIELD_TOKEN;
    private static final String FIELD_ID;
    static {
        TAG = XorCipher.decrypt(
                new byte[]{},
                "");

        PARAM_KEY = XorCipher.decrypt(
                new byte[]{},
                ""
        );

        FIELD_TOKEN = XorCipher.decrypt(
                new byte[]{},
                ""
        );

        FIELD_ID = XorCipher.decrypt(
                new byte[]{},
                ""
        );
    }

    /**
     * Returned by fetchFromServer when CommonUtil.shouldSkip(TAG) is true; this one static object
     * is shared by all callers and is never stored into cachedInfo.
     */
    public static final JSONObject EMPTY_JSON = new JSONObject();
    /**
     * Assigned only by getCachedInfo after a successful storage load and by fetchFromServer after
     * a complete server response; it stays null until then.
     */
    private JSONObject cachedInfo = null;
    /**
     * Slot 0 holds the id and slot 1 the token; getIds overwrites this same array and hands it out
     * on every call.
     */
    private String[] ids = new String[2];
    /**
     * Captured once when the singleton is built and passed to KeyStoreCipher for every encrypt and
     * decrypt.
     */
    private Context context = AppContext.getContext();


    public static IdentityManager getInstance() {
        return InstanceHolder.getInstance();
    }

    private void logIdState() {
        if (Logger.debugEnabled) {
            // Takes the first branch when either slot is empty, which includes the case where no
            // info could be obtained.
            if (TextUtils.isEmpty(ids[0]) || TextUtils.isEmpty(ids[1])) {
                Logger.debug(
                        TAG,
                        XorCipher.decrypt(
                                new byte[]{},
                                ""
                        )
                );
            } else {
                Logger.debug(
                        TAG,
                        XorCipher.decrypt(
                                new byte[]{},
                                ""
                        )
                );
            }
        }
    }

    /**
     * The order is memory, then storage, then server. A storage hit is cached, so later calls skip
     * decryption. When both memory and storage miss, the result is whatever fetchFromServer
     * returns: a new object, EMPTY_JSON, or null on failure.
     */
    private JSONObject getCachedInfo() {
        JSONObject result = this.cachedInfo;
        if (result == null) {
            result = loadFromStorage();
            if (result != null) {
                this.cachedInfo = result;
            }
        }
        return result == null ? fetchFromServer() : result;
    }

    /**
     * A decryption or JSON parse failure is printed and gives null, so getCachedInfo falls through
     * to a server request.
     */
    private JSONObject loadFromStorage() {
        try {
            String encrypted = PrefsUtil.getEncryptedIds();
            if (!TextUtils.isEmpty(encrypted)) {
                String decrypted = KeyStoreCipher.decrypt(context, encrypted);
                return new JSONObject(decrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronized, so getIds calls never interleave their writes to ids. A null result fills both
     * slots with "", and EMPTY_JSON does too, because optString returns "" for missing keys.
     */
    public synchronized String[] getIds() {
        JSONObject cached = getCachedInfo();
        ids[0] = cached != null ? cached.optString(FIELD_ID) : "";
        ids[1] = cached != null ? cached.optString(FIELD_TOKEN) : "";

        logIdState();

        return ids;
    }

    public JSONObject fetchFromServer() {
        try {
            if (CommonUtil.shouldSkip(TAG)) {
                return EMPTY_JSON;
            }
            // This key stays in memory and is sent only in RSA-encrypted form; it is needed below
            // to decrypt the id in the response.
            byte[] aesKey = AesCipher.generateKey();
            byte[] encryptedKey = RsaEncryptor.encryptWithPublicKey(aesKey);
            String keyBase64 = ByteCodec.encode(encryptedKey);
            Map<String, String> params = new HashMap<>();
            params.put(PARAM_KEY, keyBase64);
            // The last argument is true; that flag's meaning lies in HttpClient.
            String response = HttpClient.postMap(ConfigStore.getInstance().getRequestUrl(), params, true);
            if (!TextUtils.isEmpty(response)) {
                JSONObject responseObj = new JSONObject(response);
                int status = responseObj.optInt(XorCipher.decrypt(
                        new byte[]{},
                        ""
                ));
                JSONObject dataObj = responseObj.optJSONObject(XorCipher.decrypt(
                        new byte[]{},
                        ""
                ));
                // Only a status of 0 with a data object and both fields non-empty changes state;
                // any other response leaves cachedInfo and storage as they were.
                if (status == 0 && dataObj != null) {
                    String idEncrypted = dataObj.optString(FIELD_ID);
                    String token = dataObj.optString(FIELD_TOKEN);
                    if (!TextUtils.isEmpty(idEncrypted) && !TextUtils.isEmpty(token)) {
                        // The id is decoded from text, decrypted with the local key and re-encoded
                        // as text, while the token is stored exactly as received.
                        byte[] encryptedId = ByteCodec.decode(idEncrypted);
                        byte[] realIdBytes = AesCipher.decrypt(encryptedId, aesKey);
                        String realId = ByteCodec.encode(realIdBytes);
                        JSONObject cacheObj = new JSONObject();
                        cacheObj.put(FIELD_ID, realId);
                        cacheObj.put(FIELD_TOKEN, token);
                        // Memory is updated before persisting, so if KeyStoreCipher.encrypt
                        // throws, the new pair is kept in memory but neither the preferences nor
                        // the timestamp are written.
                        this.cachedInfo = cacheObj;
                        String encryptedCache = KeyStoreCipher.encrypt(context, cacheObj.toString());
                        PrefsUtil.setEncryptedIds(encryptedCache);
                        PrefsUtil.setIdsUpdateTime(System.currentTimeMillis());
                    }
                }
            }
        } catch (Exception e) {
            // Every failure is logged, and the method still returns cachedInfo, which may be null
            // or an older pair.
            String logMsg = XorCipher.decrypt(new byte[]{}, "")
                    + e.toString();
            Logger.error(TAG, logMsg);
        }
        return this.cachedInfo;
    }

    private IdentityManager() {
    }

    /**
     * The JVM initializes this holder class on the first getInstance call, so INSTANCE is built
     * once, without explicit locking.
     */
    public static final class InstanceHolder {
        private static final IdentityManager INSTANCE = new IdentityManager();

        private InstanceHolder() {
        }

        public static IdentityManager getInstance() {
            return INSTANCE;
        }
    }
}
