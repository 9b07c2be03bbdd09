/*
 * Upgrades the schema one version at a time. For each target version it loads the migration class
 * whose name ends in that number and runs its onUpgrade on the shared database handle.
 */
package cn.rongcloud.rce.lib.db.migration;

import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.log.RceLog;

public class DbMigrationManager {

    private static final String MIGRATION_CLASS_BASE_NAME = "cn.rongcloud.rce.lib.db.migration.MigrationTo_V";
    private static final String TAG = DbMigrationManager.class.getSimpleName();


    /**
     * 数据库升级时调用
     *
     * @param db         数据库实例
     * @param oldVersion 上一数据库版本号
     * @param newVersion 新数据库版本号
     */
    public static void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // The loop runs every step from oldVersion+1 through newVersion inclusive. For example, 15
        // to 18 runs V16, V17 and V18, and nothing runs when oldVersion >= newVersion.
        for (int i = oldVersion + 1; i <= newVersion; i++) {
            doUpgrade(db, i);
        }
    }

    private static void doUpgrade(SQLiteDatabase db, int i) {
        String migrationClassName = MIGRATION_CLASS_BASE_NAME + i;
        try {
            // The class is found by name alone and needs a public no-argument constructor. Any
            // failure, including a missing class, is rethrown with the version number, which stops
            // the remaining steps.
            Class<?> migrationClazz = Class.forName(migrationClassName);
            MigrationHelper helper = (MigrationHelper) migrationClazz.newInstance();
            helper.onUpgrade(db);
            RceLog.d(TAG, "doUpgrade to " + i);
        } catch (Exception e) {
            e.printStackTrace();
            throw new RuntimeException("db upgrade error, to version " + i);
        }
    }


}
