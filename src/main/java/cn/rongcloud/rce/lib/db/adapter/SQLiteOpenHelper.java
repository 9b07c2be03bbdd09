/*
 * Abstract base for database helpers that can run on either Android SQLite or SQLCipher; the
 * subclass's useAndroidSqLite() picks one in the constructor. The constructor builds an anonymous
 * engine-specific open helper whose onCreate and onUpgrade wrap the raw database and forward to
 * this class's abstract hooks. getWritableDatabase and getReadableDatabase wrap whatever that
 * helper returns. migrationToCipher converts an existing unencrypted database file, in place, into
 * an encrypted one.
 */
package cn.rongcloud.rce.lib.db.adapter;

import android.content.Context;

import cn.rongcloud.rce.lib.log.RceLog;

import java.io.File;
import java.io.IOException;

public abstract class SQLiteOpenHelper {

    protected static final String TAG = "SQLiteOpenHelper";

    private android.database.sqlite.SQLiteOpenHelper sqLiteOpenHelper;
    private net.sqlcipher.database.SQLiteOpenHelper cipherSqLiteOpenHelper;

    /**
     * useAndroidSqLite() runs inside this constructor, before the subclass's field initializers
     * have run. It must therefore answer from constants or static state.
     */
    public SQLiteOpenHelper(Context context, String name, final int version) {

        if (useAndroidSqLite()) {
            sqLiteOpenHelper = new android.database.sqlite.SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(android.database.sqlite.SQLiteDatabase db) {
                    SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
                }

                @Override
                public void onUpgrade(android.database.sqlite.SQLiteDatabase db, int oldVersion, int newVersion) {
                    SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
                }
            };
        } else {
            // SQLCipher's native libraries must be loaded before its helper or any of its
            // databases are used.
            net.sqlcipher.database.SQLiteDatabase.loadLibs(context);
            cipherSqLiteOpenHelper = new net.sqlcipher.database.SQLiteOpenHelper(context, name, null, version) {
                @Override
                public void onCreate(net.sqlcipher.database.SQLiteDatabase db) {
                    SQLiteOpenHelper.this.onCreate(new SQLiteDatabase(db));
                }

                @Override
                public void onUpgrade(net.sqlcipher.database.SQLiteDatabase db, int oldVersion, int newVersion) {
                    SQLiteOpenHelper.this.onUpgrade(new SQLiteDatabase(db), oldVersion, newVersion);
                }
            };
        }

    }


    public abstract void onCreate(SQLiteDatabase db);

    public abstract void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion);

    /**
     * true to use plain Android SQLite instead of SQLCipher
     */
    protected abstract boolean useAndroidSqLite();

    /**
     * Called on every getWritableDatabase and getReadableDatabase call on the cipher path. It is
     * not used on the Android path.
     */
    protected abstract String getCipherPassword();

    /**
     * Each call builds a new wrapper, even though the underlying helper may hand back the same
     * open database.
     */
    public SQLiteDatabase getWritableDatabase() {
        if (sqLiteOpenHelper != null) {
            return new SQLiteDatabase(sqLiteOpenHelper.getWritableDatabase());
        } else {
            return new SQLiteDatabase(cipherSqLiteOpenHelper.getWritableDatabase(getCipherPassword()));
        }
    }

    public SQLiteDatabase getReadableDatabase() {
        if (sqLiteOpenHelper != null) {
            return new SQLiteDatabase(sqLiteOpenHelper.getReadableDatabase());
        } else {
            return new SQLiteDatabase(cipherSqLiteOpenHelper.getReadableDatabase(getCipherPassword()));
        }
    }

    public void close() {
        if (sqLiteOpenHelper != null) {
            sqLiteOpenHelper.close();
        } else {
            cipherSqLiteOpenHelper.close();
        }
    }

    /**
     * Does nothing on the Android path, or when needMigration returns false. Otherwise it exports
     * the plain database into a temporary file in the cache directory, keyed with the given
     * password. It then copies the schema version into the new file, so onUpgrade sees the same
     * version after the swap. Finally it replaces the original file with the temporary one.
     */
    public void migrationToCipher(Context context, String dbName, String password) throws IOException {
        if (!useAndroidSqLite()) {
            if (needMigration(context, dbName)) {
                File originFile = context.getDatabasePath(dbName);
                if (originFile.exists()) {

                    File newFile = File.createTempFile("sqlCipherUtils", "tmp", context.getCacheDir());
                    net.sqlcipher.database.SQLiteDatabase db = net.sqlcipher.database.SQLiteDatabase.openDatabase(originFile.getAbsolutePath(), "", null, 0);
                    // quotes in the key are doubled so it stays a single SQL string literal
                    db.rawExecSQL(String.format("ATTACH DATABASE '%s' AS encrypted KEY '%s';",
                            newFile.getAbsolutePath(), String.valueOf(password).replace("'", "''")));
                    db.rawExecSQL("SELECT sqlcipher_export('encrypted')");
                    db.rawExecSQL("DETACH DATABASE encrypted;");

                    int version = db.getVersion();
                    db.close();

                    net.sqlcipher.database.SQLiteDatabase newDb = net.sqlcipher.database.SQLiteDatabase.openDatabase(newFile.getAbsolutePath(), password, null, 0);
                    newDb.setVersion(version);
                    newDb.close();

                    // The original file is deleted first so that the temporary file can be renamed
                    // to its name.
                    originFile.delete();
                    newFile.renameTo(originFile);
                }
            }
        }
    }

    /**
     * Returns true only when the database file exists and the open call below succeeds. Any
     * exception from that open is logged and gives false, so the file is left untouched.
     */
    private boolean needMigration(Context context, String dbName) {
        boolean isNeed = false;
        File file = context.getDatabasePath(dbName);
        if (file.exists()) {
            try {
                net.sqlcipher.database.SQLiteDatabase.openDatabase(file.getAbsolutePath(), "", null, 0);
                isNeed = true;
            } catch (Exception e) {
                RceLog.e(TAG, e.toString());
            }
        }
        RceLog.d(TAG, "needMigration = " + isNeed);
        return isNeed;
    }

}
