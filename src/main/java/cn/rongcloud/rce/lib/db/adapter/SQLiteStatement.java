/*
 * Wraps a compiled statement from either Android SQLite or SQLCipher; which one depends on the
 * constructor SQLiteDatabase.compileStatement used. It forwards execute, bind, clear and close
 * calls to that statement. Bind indexes are 1-based, as in the underlying APIs.
 */
package cn.rongcloud.rce.lib.db.adapter;

public class SQLiteStatement {
    private android.database.sqlite.SQLiteStatement sqLiteStatement;
    private net.sqlcipher.database.SQLiteStatement cipherSqLiteStatement;

    public SQLiteStatement(android.database.sqlite.SQLiteStatement sqLiteStatement) {
        this.sqLiteStatement = sqLiteStatement;
    }

    public SQLiteStatement(net.sqlcipher.database.SQLiteStatement cipherSqLiteStatement) {
        this.cipherSqLiteStatement = cipherSqLiteStatement;
    }

    public void execute() {
        if (sqLiteStatement != null) {
            sqLiteStatement.execute();
        } else {
            cipherSqLiteStatement.execute();
        }
    }

    /**
     * Returns the number of rows changed by an UPDATE or DELETE statement.
     */
    public int executeUpdateDelete() {
        if (sqLiteStatement != null) {
            return sqLiteStatement.executeUpdateDelete();
        } else {
            return cipherSqLiteStatement.executeUpdateDelete();
        }
    }

    /**
     * Returns the row id of the inserted row. VersionHelper uses it for its INSERT OR REPLACE and
     * ignores the result.
     */
    public long executeInsert() {
        if (sqLiteStatement != null) {
            return sqLiteStatement.executeInsert();
        } else {
            return cipherSqLiteStatement.executeInsert();
        }
    }

    public void bindLong(int sqlIndexInt, long longValue) {
        if (sqLiteStatement != null) {
            sqLiteStatement.bindLong(sqlIndexInt, longValue);
        } else {
            cipherSqLiteStatement.bindLong(sqlIndexInt, longValue);
        }
    }

    public void bindDouble(int sqlIndexInt, double doubleVaue) {
        if (sqLiteStatement != null) {
            sqLiteStatement.bindDouble(sqlIndexInt, doubleVaue);
        } else {
            cipherSqLiteStatement.bindDouble(sqlIndexInt, doubleVaue);
        }
    }

    /**
     * A null value is never bound; the method returns early. The parameter keeps any earlier
     * binding, or stays unbound and reads as NULL in SQLite. After clearBindings, it reads as
     * NULL.
     */
    public void bindString(int sqlIndexInt, String stringValue) {
        if (stringValue == null) {
            return;
        }
        if (sqLiteStatement != null) {
            sqLiteStatement.bindString(sqlIndexInt, stringValue);
        } else {
            cipherSqLiteStatement.bindString(sqlIndexInt, stringValue);
        }
    }

    public void clearBindings() {
        if (sqLiteStatement != null) {
            sqLiteStatement.clearBindings();
        } else {
            cipherSqLiteStatement.clearBindings();
        }
    }

    public void close() {
        if (sqLiteStatement != null) {
            sqLiteStatement.close();
        } else {
            cipherSqLiteStatement.close();
        }
    }
}
