package com.dorvarex.lib.data.greendao.core;

import android.content.Context;

import com.dorvarex.lib.data.greendao.create.DaoMaster;
import com.dorvarex.lib.data.greendao.create.DaoSession;

import org.greenrobot.greendao.database.Database;

/**
 * Opens the app's database once (init, at start-up) and hands out its session.
 */
public final class DBMaster {

    public static final String DB_NAME = "gk_normal.db";

    private static DaoSession normalSession;

    private DBMaster() {
    }

    public static synchronized void init(Context context) {
        // Later calls return here, so init can be called from several places and still opens the
        // file only once.
        if (normalSession != null) {
            return;
        }
        // The application context keeps the helper from holding an Activity. DevOpenHelper drops
        // every table when the schema version rises.
        Database db = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME).getWritableDb();
        normalSession = new DaoMaster(db).newSession();
    }

    /**
     * The session of the app's database; init must have run first.
     */
    public static DaoSession getDBNormal() {
        if (normalSession == null) {
            throw new IllegalStateException("DBMaster.init(context) has not been called");
        }
        return normalSession;
    }
}
