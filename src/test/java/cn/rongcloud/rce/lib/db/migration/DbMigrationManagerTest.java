/*
 * Builds the tables of a version-15 contacts database on an in-memory SQLite database and wraps it
 * in the kit's SQLiteDatabase adapter. It then runs DbMigrationManager.onUpgrade from 17 to 18 and
 * checks that t_company ends up with parent_id and type columns.
 */
package cn.rongcloud.rce.lib.db.migration;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.Cursor;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Upgrading a user's contacts database from an older version. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbMigrationManagerTest {

    @Test
    public void aDatabaseWhoseCompanyTableCameFromV15UpgradesThroughV18() {
        // create(null) opens an in-memory database that disappears when it is closed.
        android.database.sqlite.SQLiteDatabase sqlite = android.database.sqlite.SQLiteDatabase.create(null);
        sqlite.execSQL("CREATE TABLE t_version (serviceType VARCHAR(64) PRIMARY KEY, version INTEGER)");
        sqlite.execSQL("CREATE TABLE t_depart_member (_id INTEGER primary key autoincrement, depart_id VARCHAR(36))");
        SQLiteDatabase db = new SQLiteDatabase(sqlite);
        new MigrationTo_V15().onUpgrade(db);

        DbMigrationManager.onUpgrade(db, 17, 18);

        Cursor cursor = sqlite.rawQuery("SELECT parent_id, type FROM t_company", null);
        // getColumnIndex returns -1 for a missing column, so the query succeeding and both indexes
        // being non-negative show that the columns exist.
        assertTrue(cursor.getColumnIndex("parent_id") >= 0 && cursor.getColumnIndex("type") >= 0);
        cursor.close();
        sqlite.close();
    }
}
