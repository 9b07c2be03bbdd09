/*
 * Process-wide holder of the AuthModel. getInstance uses double-checked locking on a volatile
 * field, and the synchronized methods share one in-memory copy that is mirrored to a private
 * preferences file. getAuthModel reads the file only on its first call, so later changes must go
 * through setAuthModel or clear to keep memory and disk in step.
 */
package com.pridalio.android.gyxx.app.ui.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.pridalio.android.gyxx.app.data.entity.AuthModel;
import com.pridalio.android.gyxx.app.utils.SharedPreferencesContext;

/**
 * Keeps the token of the logged-in user, in memory and in shared preferences. getAuthModel never
 * returns null: with no login its token is null.
 */
public class TokenManager {

    private static final String PREFS = "gyxx_token";
    private static final String KEY_TOKEN = "access_token";
    private static final String KEY_EXPIRES = "access_token_expires";

    private static volatile TokenManager sInstance;

    private AuthModel mAuthModel;

    private TokenManager() {
    }

    public static TokenManager getInstance() {
        if (sInstance == null) {
            synchronized (TokenManager.class) {
                if (sInstance == null) {
                    sInstance = new TokenManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Returns null when SharedPreferencesContext has no context yet. Callers then work in memory
     * only, and nothing is saved or read.
     */
    private SharedPreferences prefs() {
        Context context = SharedPreferencesContext.getContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public synchronized AuthModel getAuthModel() {
        // If the context is missing on this first call, the model keeps empty fields. The stored
        // token is not read later either, because mAuthModel is no longer null.
        if (mAuthModel == null) {
            mAuthModel = new AuthModel();
            SharedPreferences sp = prefs();
            if (sp != null) {
                mAuthModel.setAccessToken(sp.getString(KEY_TOKEN, null));
                mAuthModel.setAccessTokenExpires(sp.getString(KEY_EXPIRES, null));
            }
        }
        return mAuthModel;
    }

    public synchronized void setAuthModel(AuthModel authModel) {
        mAuthModel = authModel;
        SharedPreferences sp = prefs();
        if (sp != null) {
            // putString with a null value removes the key, so passing null clears both values.
            // apply writes in the background, while the memory copy changes at once.
            sp.edit()
                    .putString(KEY_TOKEN, authModel == null ? null : authModel.getAccessToken())
                    .putString(KEY_EXPIRES, authModel == null ? null : authModel.getAccessTokenExpires())
                    .apply();
        }
    }

    /** Forgets the token (logout or expired token). */
    public synchronized void clear() {
        // Stores a fresh AuthModel instead of null, so getAuthModel still returns an object.
        setAuthModel(new AuthModel());
    }
}
