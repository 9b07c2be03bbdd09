/*
 * Wraps either a plain Android SQLite database or a SQLCipher database behind one API, so callers
 * need not know which engine is in use. The constructor used decides which of the two fields is
 * set. Each method checks the Android field first and otherwise forwards to the cipher one.
 * Statements compiled here come back wrapped in this package's SQLiteStatement, which keeps the
 * same engine choice.
 */
package cn.rongcloud.rce.lib.db.adapter;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

public class SQLiteDatabase {
    /**
     * Null when the instance wraps a SQLCipher database. Every method uses whether this field is
     * non-null to pick the engine.
     */
    private android.database.sqlite.SQLiteDatabase sqLiteDatabase;
    private net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase;

    public SQLiteDatabase(android.database.sqlite.SQLiteDatabase sqLiteDatabase) {
        this.sqLiteDatabase = sqLiteDatabase;
    }

    /**
     * If null is passed to either constructor, both fields are null. Every forwarding method then
     * takes the cipher branch and throws NullPointerException.
     */
    public SQLiteDatabase(net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase) {
        this.cipherSqLiteDatabase = cipherSqLiteDatabase;
    }

    public android.database.sqlite.SQLiteDatabase getSqLiteDatabase() {
        return sqLiteDatabase;
    }

    public net.sqlcipher.database.SQLiteDatabase getCipherSqLiteDatabase() {
        return cipherSqLiteDatabase;
    }

    /**
     * Chooses the engine by whether the SQLCipher helper class can be loaded. If it can, the file
     * is opened with the password. If Class.forName throws ClassNotFoundException, the file is
     * opened with Android SQLite and the password is ignored. Only that exception triggers the
     * fallback; any other exception from the cipher open propagates to the caller.
     */
    public static SQLiteDatabase openDatabase(String path, String password, int flags) {
        android.database.sqlite.SQLiteDatabase sqLiteDatabase = null;
        net.sqlcipher.database.SQLiteDatabase cipherSqLiteDatabase = null;
        try {
            Class.forName("net.sqlcipher.database.SQLiteOpenHelper");
            cipherSqLiteDatabase = net.sqlcipher.database.SQLiteDatabase.openDatabase(path, password, null, flags);
        } catch (ClassNotFoundException e) {
            sqLiteDatabase = android.database.sqlite.SQLiteDatabase.openDatabase(path,
                    null, flags);
        }

        // The Android field is non-null only on the fallback path, so this check decides which
        // constructor wraps the result.
        if (sqLiteDatabase != null) {
            return new SQLiteDatabase(sqLiteDatabase);
        } else {
            return new SQLiteDatabase(cipherSqLiteDatabase);
        }
    }

    /**
     * Transactions follow the usual order on one wrapper: beginTransaction, then
     * setTransactionSuccessful, then endTransaction. endTransaction commits only if the
     * transaction was marked successful.
     */
    public void beginTransaction() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.beginTransaction();
        } else {
            cipherSqLiteDatabase.beginTransaction();
        }
    }

    public void endTransaction() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.endTransaction();
        } else {
            cipherSqLiteDatabase.endTransaction();
        }
    }

    public void setTransactionSuccessful() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.setTransactionSuccessful();
        } else {
            cipherSqLiteDatabase.setTransactionSuccessful();
        }
    }

    public int getVersion() {
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.getVersion();
        } else {
            return cipherSqLiteDatabase.getVersion();
        }
    }

    public void setVersion(int version) {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.setVersion(version);
        } else {
            cipherSqLiteDatabase.setVersion(version);
        }
    }

    public SQLiteStatement compileStatement(String sql) throws SQLException {
        if (sqLiteDatabase != null) {
            return new SQLiteStatement(sqLiteDatabase.compileStatement(sql));
        } else {
            return new SQLiteStatement(cipherSqLiteDatabase.compileStatement(sql));
        }
    }

    /**
     * The returned Cursor belongs to the underlying engine, and the caller must close it, as
     * VersionHelper does.
     */
    public Cursor rawQuery(String sql, String[] selectionArgs) {
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.rawQuery(sql, selectionArgs);
        } else {
            return cipherSqLiteDatabase.rawQuery(sql, selectionArgs);
        }
    }

    public int delete(String table, String whereClause, String[] whereArgs) {
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.delete(table, whereClause, whereArgs);
        } else {
            return cipherSqLiteDatabase.delete(table, whereClause, whereArgs);
        }
    }

    public int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        if (sqLiteDatabase != null) {
            return sqLiteDatabase.update(table, values, whereClause, whereArgs);
        } else {
            return cipherSqLiteDatabase.update(table, values, whereClause, whereArgs);
        }
    }

    public void execSQL(String sql) throws SQLException {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.execSQL(sql);
        } else {
            cipherSqLiteDatabase.execSQL(sql);
        }
    }

    public void execSQL(String sql, Object[] bindArgs) throws SQLException  {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.execSQL(sql, bindArgs);
        } else {
            cipherSqLiteDatabase.execSQL(sql, bindArgs);
        }
    }

    public void close() {
        if (sqLiteDatabase != null) {
            sqLiteDatabase.close();
        } else {
            cipherSqLiteDatabase.close();
        }
    }



}
