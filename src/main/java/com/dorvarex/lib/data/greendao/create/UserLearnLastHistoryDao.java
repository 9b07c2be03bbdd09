/*
 * Maps UserLearnLastHistory objects to rows of one SQLite table and back, as a greenDAO
 * AbstractDao keyed by a String id. Unlike a row-id key, this key is supplied by the caller and
 * stored in a TEXT column, so an insert never assigns it. bindValues fills statements, readEntity
 * and readKey read rows, and updateKeyAfterInsert returns the object's own id. The column order
 * id, studyType, level, type, sn, phone, lastTime is shared by the Properties ordinals, the CREATE
 * TABLE text, the bind indices and the cursor offsets.
 */
package com.dorvarex.lib.data.greendao.create;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.dorvarex.lib.data.greendao.table.UserLearnLastHistory;

/**
 * DAO for table "USER_LEARN_LAST_HISTORY" (entity UserLearnLastHistory), in the shape greenDAO 3.3 generates.
 */
public class UserLearnLastHistoryDao extends AbstractDao<UserLearnLastHistory, String> {

    /**
     * Must match the quoted name in createTable and dropTable.
     */
    public static final String TABLENAME = "USER_LEARN_LAST_HISTORY";

    /**
     * Properties of entity UserLearnLastHistory.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key column is named ID, not _id, and holds text; ordinal 0 means it is read at
         * cursor offset + 0 and bound at index 1.
         */
        public final static Property Id = new Property(0, String.class, "id", true, "ID");
        public final static Property StudyType = new Property(1, int.class, "studyType", false, "STUDY_TYPE");
        public final static Property Level = new Property(2, int.class, "level", false, "LEVEL");
        public final static Property Type = new Property(3, int.class, "type", false, "TYPE");
        public final static Property Sn = new Property(4, long.class, "sn", false, "SN");
        public final static Property Phone = new Property(5, String.class, "phone", false, "PHONE");
        public final static Property LastTime = new Property(6, long.class, "lastTime", false, "LAST_TIME");
    }

    public UserLearnLastHistoryDao(DaoConfig config) {
        super(config);
    }

    public UserLearnLastHistoryDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // ID is a TEXT PRIMARY KEY NOT NULL, so the caller must set it before inserting: a null id
        // fails the NOT NULL constraint, and a repeated id fails the primary-key uniqueness check.
        // Only PHONE accepts NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"USER_LEARN_LAST_HISTORY\" (" + //
                "\"ID\" TEXT PRIMARY KEY NOT NULL," + // 0: id
                "\"STUDY_TYPE\" INTEGER NOT NULL," + // 1: studyType
                "\"LEVEL\" INTEGER NOT NULL," + // 2: level
                "\"TYPE\" INTEGER NOT NULL," + // 3: type
                "\"SN\" INTEGER NOT NULL," + // 4: sn
                "\"PHONE\" TEXT," + // 5: phone
                "\"LAST_TIME\" INTEGER NOT NULL);"); // 6: lastTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER_LEARN_LAST_HISTORY\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserLearnLastHistory entity) {
        // Clearing resets every parameter to NULL, so a skipped null id or phone does not carry
        // over the previous entity's value.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        // studyType, level and type widen from int to long; sn and lastTime are already long.
        stmt.bindLong(2, entity.getStudyType());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSn());
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        stmt.bindLong(7, entity.getLastTime());
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserLearnLastHistory entity) {
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
        stmt.bindLong(2, entity.getStudyType());
        stmt.bindLong(3, entity.getLevel());
        stmt.bindLong(4, entity.getType());
        stmt.bindLong(5, entity.getSn());
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(6, phone);
        }
        stmt.bindLong(7, entity.getLastTime());
    }

    @Override
    public String readKey(Cursor cursor, int offset) {
        // Reads the key as a string; a NULL column gives null.
        return cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0);
    }

    @Override
    public UserLearnLastHistory readEntity(Cursor cursor, int offset) {
        // Reads follow the constructor's parameter order (id, studyType, level, type, sn, phone,
        // lastTime); only id and phone need the isNull check.
        UserLearnLastHistory entity = new UserLearnLastHistory( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.getInt(offset + 1), // studyType
            cursor.getInt(offset + 2), // level
            cursor.getInt(offset + 3), // type
            cursor.getLong(offset + 4), // sn
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // phone
            cursor.getLong(offset + 6) // lastTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserLearnLastHistory entity, int offset) {
        // Refreshes all seven fields of an existing object from the row at the given offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setStudyType(cursor.getInt(offset + 1));
        entity.setLevel(cursor.getInt(offset + 2));
        entity.setType(cursor.getInt(offset + 3));
        entity.setSn(cursor.getLong(offset + 4));
        entity.setPhone(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastTime(cursor.getLong(offset + 6));
     }

    @Override
    protected final String updateKeyAfterInsert(UserLearnLastHistory entity, long rowId) {
        // rowId is ignored because the key is the text id the caller supplied, not the SQLite
        // rowid, so the entity's own id is returned unchanged.
        return entity.getId();
    }

    @Override
    public String getKey(UserLearnLastHistory entity) {
        if (entity != null) {
            // A null entity yields a null key instead of failing.
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(UserLearnLastHistory entity) {
        // True when an id is set, which for this table must be true before any insert can succeed.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

}
