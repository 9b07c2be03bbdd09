/*
 * Sets user_type to 3 in both t_robot and t_staff for the file-transfer robot and the approval
 * robot, whose ids come from FeatureConfigManager.
 */
package cn.rongcloud.rce.lib.db.migration;

import android.text.TextUtils;

import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.db.adapter.SQLiteDatabase;
import cn.rongcloud.rce.lib.db.adapter.SQLiteStatement;

// 版本24
public class MigrationTo_V24 implements MigrationHelper {

    @Override
    public void onUpgrade(SQLiteDatabase db) {
        // update built-in robot userType
        String robotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
        // A null or empty id is skipped, so a configuration without that robot changes no rows.
        if (!TextUtils.isEmpty(robotId)) {
            updateRobotInfo(db, robotId);
        }
        robotId = FeatureConfigManager.getInstance().getApprovalRobotId();
        if (!TextUtils.isEmpty(robotId)) {
            updateRobotInfo(db, robotId);
        }
    }

    /**
     * Runs two separate compiled updates keyed by uid. When the id matches no row in a table, that
     * update changes nothing.
     */
    private void updateRobotInfo(SQLiteDatabase db, String robotId) {
        // update robot table about built-in robot
        SQLiteStatement update = db.compileStatement("update t_robot set user_type = 3 where uid = ? ");
        update.bindString(1, robotId);
        update.executeUpdateDelete();
        update.close();
        // update staff table about built-in robot
        update = db.compileStatement("update t_staff set user_type = 3 where uid = ? ");
        update.bindString(1, robotId);
        update.executeUpdateDelete();
        update.close();
    }
}
