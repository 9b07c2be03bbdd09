/*
 * Maps GkReadProress_Table objects to rows of one SQLite table and back, as a greenDAO AbstractDao
 * keyed by a Long row id. createTable and dropTable run the schema SQL. AbstractDao then calls
 * bindValues to fill insert and update statements, readEntity and readKey to turn cursor rows into
 * objects, and updateKeyAfterInsert to copy a new row id into the object. All of these rely on one
 * column order (id, key, phone, progress, updateTime), which the Properties ordinals, the CREATE
 * TABLE text, the bind indices and the cursor offsets must keep in step.
 */
package com.dorvarex.lib.data.greendao.create;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvarex.lib.data.greendao.table.GkReadProress_Table;

/**
 * DAO for table "GK_READ_PRORESS__TABLE" (entity GkReadProress_Table), in the shape greenDAO 3.3 generates.
 */
public class GkReadProress_TableDao extends AbstractDao<GkReadProress_Table, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, which spell it out instead of
     * using this constant.
     */
    public static final String TABLENAME = "GK_READ_PRORESS__TABLE";

    /**
     * Properties of entity GkReadProress_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals are 0-based and fix each column's place: ordinal n is read at cursor offset + n
         * and bound at statement index n + 1, so Progress (3) is read at offset + 3 and bound at
         * index 4.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Key = new Property(1, String.class, "key", false, "KEY");
        public final static Property Phone = new Property(2, String.class, "phone", false, "PHONE");
        public final static Property Progress = new Property(3, int.class, "progress", false, "PROGRESS");
        public final static Property UpdateTime = new Property(4, long.class, "updateTime", false, "UPDATE_TIME");
    }

    public GkReadProress_TableDao(DaoConfig config) {
        super(config);
    }

    public GkReadProress_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // _id is the SQLite rowid alias, so an insert that binds NULL to it receives a fresh id.
        // PROGRESS and UPDATE_TIME are NOT NULL because they hold Java primitives, which always
        // have a value.
        db.execSQL("CREATE TABLE " + constraint + "\"GK_READ_PRORESS__TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"KEY\" TEXT," + // 1: key
                "\"PHONE\" TEXT," + // 2: phone
                "\"PROGRESS\" INTEGER NOT NULL," + // 3: progress
                "\"UPDATE_TIME\" INTEGER NOT NULL);"); // 4: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GK_READ_PRORESS__TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GkReadProress_Table entity) {
        // The statement is reused across entities, so clearing first resets every parameter to
        // NULL; a null id, key or phone is then skipped and stored as NULL instead of keeping the
        // previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GkReadProress_Table entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(2, key);
        }
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(3, phone);
        }
        stmt.bindLong(4, entity.getProgress());
        stmt.bindLong(5, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null for a NULL id, so a caller can tell a missing key from the value 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GkReadProress_Table readEntity(Cursor cursor, int offset) {
        // The reads follow the constructor's parameter order (id, key, phone, progress,
        // updateTime), so a new column must be added to both at the same position.
        GkReadProress_Table entity = new GkReadProress_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // key
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // phone
            cursor.getInt(offset + 3), // progress
            cursor.getLong(offset + 4) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GkReadProress_Table entity, int offset) {
        // Overwrites every field of an existing object, as greenDAO does when refreshing it from
        // its row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPhone(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProgress(cursor.getInt(offset + 3));
        entity.setUpdateTime(cursor.getLong(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(GkReadProress_Table entity, long rowId) {
        // rowId is the id SQLite assigned on insert; an object inserted with a null id that lands
        // in row 7 gets setId(7), and 7 is returned as its key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GkReadProress_Table entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GkReadProress_Table entity) {
        // A null id marks an object not yet stored; only a stored one has a key to update or
        // delete by.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
