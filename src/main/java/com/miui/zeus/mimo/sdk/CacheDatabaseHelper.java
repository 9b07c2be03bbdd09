/*
 * Stores cache entries, each a key, a long time and a string value, in one table of a version-1
 * SQLite database, behind the SourceInfoStorage operations. queryEntry reads the first row whose
 * key matches. saveEntry first calls queryEntry and then either updates the matching rows or
 * inserts a new one. onCreate builds the table from a stored statement, and any schema upgrade
 * throws.
 */
package com.miui.zeus.mimo.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import mimo_1011.xor.XorCipher;

public class CacheDatabaseHelper extends SQLiteOpenHelper implements SourceInfoStorage  {
    private static final String TABLE_NAME = XorCipher.decrypt(new byte[]{}, "");
    private static final String COLUMN_ID = XorCipher.decrypt(new byte[]{}, "");
    private static final String COLUMN_KEY = XorCipher.decrypt(new byte[]{}, "");
    private static final String COLUMN_TIME = XorCipher.decrypt(new byte[]{}, "");
    private static final String COLUMN_VALUE = XorCipher.decrypt(new byte[]{}, "");
    private static final String CREATE_TABLE_SQL = XorCipher.decrypt(new byte[]{}, "");
    /**
     * Projection for queries. readEntry finds columns by name with getColumnIndexOrThrow, so their
     * order here does not matter, but a key, time or value column missing from this array makes
     * every read throw.
     */
    private static final String[] COLUMNS = new String[]{XorCipher.decrypt(new byte[]{}, ""),
            XorCipher.decrypt(new byte[]{}, ""),
            XorCipher.decrypt(new byte[]{}, ""),
            XorCipher.decrypt(new byte[]{}, "")};

    public CacheDatabaseHelper (final Context context) {
        // Uses the default cursor factory and schema version 1; SQLiteOpenHelper calls onUpgrade
        // only when the file on disk has an older version.
        super(context, XorCipher.decrypt(new byte[]{}, ""), null, 1);
        CachePreconditions.checkNotNull(context);
     }

    @Override
    public CacheEntry queryEntry (String key) {

        CachePreconditions.checkNotNull(key);

        CacheEntry entry = null;
        Cursor cursor = null;
        try {
            // Only the first matching row is read; any further rows with the same key are ignored,
            // and no match leaves entry null.
            cursor = this.getReadableDatabase().query(CacheDatabaseHelper.TABLE_NAME, COLUMNS,
                    XorCipher.decrypt(new byte[]{}, ""), new String[]{key}, null, null, null);
            if ((cursor != null) && (cursor.moveToFirst())) {
                entry = readEntry(cursor);
            }
        } finally {
            // Closing in finally releases the cursor even when readEntry throws on a missing
            // column.
            if (cursor != null) {
                cursor.close();
            }
        }
        return entry;
    }

    @Override
    public void onCreate (SQLiteDatabase database) {
        CachePreconditions.checkNotNull(database);
        database.execSQL(CREATE_TABLE_SQL);
    }

    @Override
    public void onUpgrade (SQLiteDatabase database, int oldVersion, int newVersion) {
        throw new IllegalStateException(XorCipher.decrypt(new byte[]{}, ""));
    }

    @Override
    public void saveEntry (String key, CacheEntry entry) {
        CachePreconditions.checkNotNull(key, entry);
        // Update or insert is chosen by a separate read before the write. The update rewrites key,
        // time and value in every row matching the where clause.
        boolean doesExist = this.queryEntry(key) != null;
        ContentValues values = toContentValues(entry);
        if (doesExist) {
            getWritableDatabase().update(CacheDatabaseHelper.TABLE_NAME, values, XorCipher.decrypt(new byte[]{}, ""), new String[]{key});
        } else {
            getWritableDatabase().insert(CacheDatabaseHelper.TABLE_NAME, null, values);
        }
    }

    @Override
    public void closeDatabase () {
        this.close();
    }

    private CacheEntry readEntry (Cursor cursor) {
        return new CacheEntry(
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_KEY)),
                cursor.getLong(cursor.getColumnIndexOrThrow(COLUMN_TIME)),
                cursor.getString(cursor.getColumnIndexOrThrow(COLUMN_VALUE)));
    }

    /**
     * Maps the three entry fields to their columns; the id column is never written here.
     */
    private ContentValues toContentValues (CacheEntry entry) {
        ContentValues values = new ContentValues();
        values.put(CacheDatabaseHelper.COLUMN_KEY, entry.key);
        values.put(COLUMN_TIME, entry.time);
        values.put(COLUMN_VALUE, entry.value);
        return values;
    }
}
