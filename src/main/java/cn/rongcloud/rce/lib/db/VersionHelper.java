/*
 * Stores one long version number per ServiceType in the t_version table, keyed by the enum
 * constant's name. Readers get -1 when no row exists. The asynchronous overload runs the same
 * query on the given Handler's thread and reports through a callback, and setVersion upserts a
 * row.
 */
package cn.rongcloud.rce.lib.db;

import android.database.Cursor;
import android.os.Handler;

import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteOpenHelper;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;

public class VersionHelper {
    /**
     * The constant names are the stored keys, so renaming a constant orphans any rows written
     * under its old name.
     */
    public enum ServiceType {
        FAV_GROUP,
        STAR_STAFF,
        STAFF_ALIAS,
        CONVERSATION,
        DEPARTMENT,
        DEPARTMENT_MEMBER,
        STAFF,
        FRIEND,
        FRIEND_REQUEST,
        COMPANY_VERSION,
        PUBLIC_SERVICE,
        FAVORITES
    }

    public static long getVersion(SQLiteOpenHelper dbHelper, ServiceType serviceType) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT version from t_version where serviceType = ? ", new String[] {serviceType.name()});
        // -1 means "no stored version". For example, on a fresh database with no STAFF row in
        // t_version, getVersion returns -1.
        long result = -1;
        if (cursor.moveToFirst()) {
            result = cursor.getLong(cursor.getColumnIndex("version"));
        }
        cursor.close();
        return result;
    }

    public static void getVersion(final SQLiteOpenHelper dbHelper, final ServiceType serviceType, Handler handler, final SimpleResultCallback<Long> callback) {
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    Cursor cursor = db.rawQuery("SELECT version from t_version where serviceType = ? ", new String[] {serviceType.name()});
                    long result = -1;
                    if (cursor.moveToFirst()) {
                        result = cursor.getLong(cursor.getColumnIndex("version"));
                    }
                    cursor.close();
                    callback.onSuccess(result);
                }
            });
        } else {
            // With no handler, the query is skipped and the callback receives -1 at once, on the
            // caller's thread.
            callback.onSuccess(-1L);
        }
    }

    public static void setVersion(SQLiteOpenHelper dbHelper, ServiceType serviceType, long version) {
        // Zero is never written. Any earlier stored version is kept, so readers still get the old
        // value, or -1 if there is none.
        if (version == 0) {
            return;
        }
        SQLiteDatabase db = dbHelper.getWritableDatabase();
        String sql = "INSERT OR REPLACE INTO t_version(serviceType, version) VALUES(?, ?)";
        SQLiteStatement stmt = db.compileStatement(sql);
        stmt.bindString(1, serviceType.name());
        stmt.bindLong(2, version);
        stmt.executeInsert();
        stmt.close();
    }
}
