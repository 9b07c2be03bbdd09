/*
 * Maps GkFileHistory_Table objects to rows of GK_FILE_HISTORY__TABLE and back for greenDAO. The
 * Properties ordinals fix the column order, and the CREATE TABLE text, the 1-based statement
 * bindings and the cursor offsets all follow it, so the four must change together. The id is a
 * Long key that SQLite assigns on insert and that is written back into the entity.
 */
package com.dorvarex.lib.data.greendao.create;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvarex.lib.data.greendao.table.GkFileHistory_Table;

/**
 * DAO for table "GK_FILE_HISTORY__TABLE" (entity GkFileHistory_Table), in the shape greenDAO 3.3 generates.
 */
public class GkFileHistory_TableDao extends AbstractDao<GkFileHistory_Table, Long> {

    public static final String TABLENAME = "GK_FILE_HISTORY__TABLE";

    /**
     * Properties of entity GkFileHistory_Table.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The ordinal is the column position: property n binds at statement index n+1 and is read
         * at cursor offset+n.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Url = new Property(1, String.class, "url", false, "URL");
        public final static Property LocalPath = new Property(2, String.class, "localPath", false, "LOCAL_PATH");
        /**
         * The only primitive property: SIZE is NOT NULL, so it is always bound and read without a
         * null check.
         */
        public final static Property Size = new Property(3, long.class, "size", false, "SIZE");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Type = new Property(5, String.class, "type", false, "TYPE");
    }

    public GkFileHistory_TableDao(DaoConfig config) {
        super(config);
    }

    public GkFileHistory_TableDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Empty when ifNotExists is false, so the plain CREATE TABLE fails if the table already
        // exists.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // AUTOINCREMENT keeps SQLite from reusing the ids of deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"GK_FILE_HISTORY__TABLE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT," + // 0: id
                "\"URL\" TEXT," + // 1: url
                "\"LOCAL_PATH\" TEXT," + // 2: localPath
                "\"SIZE\" INTEGER NOT NULL," + // 3: size
                "\"NAME\" TEXT," + // 4: name
                "\"TYPE\" TEXT);"); // 5: type
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Without IF EXISTS, dropping a missing table throws.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"GK_FILE_HISTORY__TABLE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, GkFileHistory_Table entity) {
        // Statements are reused, so old bindings are cleared first; a null field is then left
        // unbound and stored as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id stays NULL, which lets SQLite pick the next key on insert.
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        stmt.bindLong(4, entity.getSize());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, GkFileHistory_Table entity) {
        // The same bindings as the DatabaseStatement form, for a platform SQLiteStatement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(2, url);
        }
        String localPath = entity.getLocalPath();
        if (localPath != null) {
            stmt.bindString(3, localPath);
        }
        stmt.bindLong(4, entity.getSize());
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(6, type);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, 0 for a plain select; a
        // NULL _id reads back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public GkFileHistory_Table readEntity(Cursor cursor, int offset) {
        // Each nullable column is checked with isNull first, since getLong or getString on a NULL
        // column would not give null for the primitive-style reads.
        GkFileHistory_Table entity = new GkFileHistory_Table( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // url
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // localPath
            cursor.getLong(offset + 3), // size
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // type
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, GkFileHistory_Table entity, int offset) {
        // Overwrites every field of an existing entity object in place, in the same column order
        // as the constructor form.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUrl(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLocalPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSize(cursor.getLong(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setType(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(GkFileHistory_Table entity, long rowId) {
        // Called after insert with the new row id, so the entity gets its key, e.g. the first
        // insert into an empty table sets id to 1.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(GkFileHistory_Table entity) {
        // A null entity gives a null key rather than throwing.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(GkFileHistory_Table entity) {
        // Unlike getKey, a null entity throws here; an entity not yet inserted returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
