/*
 * Maps USER_AUTHOR_Table objects to rows of an eight-column SQLite table and back, as a greenDAO
 * AbstractDao keyed by a Long row id. createTable and dropTable manage the schema. AbstractDao
 * calls bindValues to fill insert and update statements, readEntity and readKey to build objects
 * from cursor rows, and updateKeyAfterInsert to record the row id SQLite assigns. The column order
 * id, code, pcode, name, level, show, markNum, markShow is shared by the Properties ordinals, the
 * CREATE TABLE text, the bind indices and the cursor offsets, and must change in all of them
 * together.
 */
package com.dorvarex.lib.data.greendao.create;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvarex.lib.data.greendao.table.USER_AUTHOR_Table;

/**
 * DAO for table "USER__AUTHOR__TABLE" (entity USER_AUTHOR_Table), in the shape greenDAO 3.3 generates.
 */
public class USER_AUTHOR_TableDao extends AbstractDao<USER_AUTHOR_Table, Long> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER__AUTHOR__TABLE";

    /**
     * Properties of entity USER_AUTHOR_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal n maps to cursor offset + n and bind index n + 1; for example MarkShow,
         * ordinal 7, is read at offset + 7 and bound at index 8.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Code = new Property(1, String.class, "code", false, "CODE");
        public final static Property Pcode = new Property(2, String.class, "pcode", false, "PCODE");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Level = new Property(4, int.class, "level", false, "LEVEL");
        public final static Property Show = new Property(5, int.class, "show", false, "SHOW");
        public final static Property MarkNum = new Property(6, int.class, "markNum", false, "MARK_NUM");
        public final static Property MarkShow = new Property(7, int.class, "markShow", false, "MARK_SHOW");
    }

    public USER_AUTHOR_TableDao(DaoConfig config) {
        super(config);
    }

    /**
     * The DaoSession form ties this DAO to a session; the config-only form builds it without one.
     */
    public USER_AUTHOR_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // The four int columns are NOT NULL because they come from Java primitives. The three text
        // columns accept NULL, and _id, as the rowid alias, is filled by SQLite when bound as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER__AUTHOR__TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"CODE\" TEXT," + // 1: code
                "\"PCODE\" TEXT," + // 2: pcode
                "\"NAME\" TEXT," + // 3: name
                "\"LEVEL\" INTEGER NOT NULL," + // 4: level
                "\"SHOW\" INTEGER NOT NULL," + // 5: show
                "\"MARK_NUM\" INTEGER NOT NULL," + // 6: markNum
                "\"MARK_SHOW\" INTEGER NOT NULL);"); // 7: markShow
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // IF EXISTS keeps the drop from failing when the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER__AUTHOR__TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, USER_AUTHOR_Table entity) {
        // Clearing first sets every parameter to NULL, so a skipped null code, pcode or name is
        // stored as NULL instead of reusing the last bound value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        // The four ints are bound unconditionally and widen to long without loss.
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getShow());
        stmt.bindLong(7, entity.getMarkNum());
        stmt.bindLong(8, entity.getMarkShow());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, USER_AUTHOR_Table entity) {
        // Same binding as the DatabaseStatement variant but on the Android SQLiteStatement; the
        // two must list columns identically or one path would write shifted values.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(2, code);
        }
        String pcode = entity.getPcode();
        if (pcode != null) {
            stmt.bindString(3, pcode);
        }
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
        stmt.bindLong(5, entity.getLevel());
        stmt.bindLong(6, entity.getShow());
        stmt.bindLong(7, entity.getMarkNum());
        stmt.bindLong(8, entity.getMarkShow());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Yields null for a NULL id, so an absent key is not mistaken for 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public USER_AUTHOR_Table readEntity(Cursor cursor, int offset) {
        // Reads follow the eight-argument constructor's parameter order; the int columns need no
        // null check because the schema forbids NULL there.
        USER_AUTHOR_Table entity = new USER_AUTHOR_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // code
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // pcode
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.getInt(offset + 4), // level
            cursor.getInt(offset + 5), // show
            cursor.getInt(offset + 6), // markNum
            cursor.getInt(offset + 7) // markShow
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, USER_AUTHOR_Table entity, int offset) {
        // Overwrites all eight fields of an existing object from the row, as a refresh does.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setPcode(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLevel(cursor.getInt(offset + 4));
        entity.setShow(cursor.getInt(offset + 5));
        entity.setMarkNum(cursor.getInt(offset + 6));
        entity.setMarkShow(cursor.getInt(offset + 7));
     }

    @Override
    protected final Long updateKeyAfterInsert(USER_AUTHOR_Table entity, long rowId) {
        // Stores SQLite's assigned row id on the object and returns it as the key; an entity
        // inserted with a null id into row 3 ends with getId() equal to 3.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(USER_AUTHOR_Table entity) {
        // Null-safe: a null entity yields a null key.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(USER_AUTHOR_Table entity) {
        // A null id marks an object that has no row yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Enables greenDAO's update and refresh for this entity.
        return true;
    }

}
