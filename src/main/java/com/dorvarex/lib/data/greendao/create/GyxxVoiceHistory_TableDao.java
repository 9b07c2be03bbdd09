/*
 * Maps GyxxVoiceHistory_Table objects to rows of one SQLite table with three columns (id, key,
 * localPath) and back, as a greenDAO AbstractDao keyed by a Long row id. AbstractDao uses
 * bindValues to write rows, readEntity and readKey to read them, and updateKeyAfterInsert to put
 * the assigned row id back on the object. The Properties ordinals, the CREATE TABLE columns, the
 * bind indices and the cursor offsets must all keep the same order.
 */
package com.dorvarex.lib.data.greendao.create;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvarex.lib.data.greendao.table.GyxxVoiceHistory_Table;

/**
 * DAO for table "GYXX_VOICE_HISTORY__TABLE" (entity GyxxVoiceHistory_Table), in the shape greenDAO 3.3 generates.
 */
public class GyxxVoiceHistory_TableDao extends AbstractDao<GyxxVoiceHistory_Table, Long> {

    /**
     * Must match the quoted name used in createTable and dropTable.
     */
    public static final String TABLENAME = "GYXX_VOICE_HISTORY__TABLE";

    /**
     * Properties of entity GyxxVoiceHistory_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * LocalPath, ordinal 2, is read at cursor offset + 2 and bound at statement index 3; every
         * column follows the same ordinal-plus-one rule.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
    }

    public GyxxVoiceHistory_TableDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form ties this DAO to a session; the config-only form builds it without one.
     */
    public GyxxVoiceHistory_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Only _id has a constraint: as the rowid alias it is assigned by SQLite when NULL is
        // bound. KEY and LOCAL_PATH accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"GYXX_VOICE_HISTORY__TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"LOCAL_PATH\" TEXT);"); // 2: localPath
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GYXX_VOICE_HISTORY__TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GyxxVoiceHistory_Table entity) {
        // Resets all parameters to NULL, so any null field skipped below is written as NULL rather
        // than as a value left from the previous entity.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GyxxVoiceHistory_Table entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GyxxVoiceHistory_Table readEntity(Cursor cursor, int offset) {
        // Column reads go in the constructor's order (id, key, localPath); each nullable column is
        // checked with isNull so NULL maps to a Java null.
        GyxxVoiceHistory_Table entity = new GyxxVoiceHistory_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // localPath
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GyxxVoiceHistory_Table entity, int offset) {
        // Refreshes an existing object in place from the cursor row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }

    @Override
    protected final Long updateKeyAfterInsert(GyxxVoiceHistory_Table entity, long rowId) {
        // Copies the new row id onto the object; an insert with a null id that SQLite places at
        // row 12 leaves getId() returning 12.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GyxxVoiceHistory_Table entity) {
        // Returns null for a null entity instead of failing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GyxxVoiceHistory_Table entity) {
        // True only once the object has an id, meaning it has been stored or given one by the
        // caller.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
