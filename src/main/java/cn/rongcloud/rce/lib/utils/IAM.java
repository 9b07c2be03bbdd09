/*
 * Decides whether the current staff member may reach another user. Access is open unless
 * mustExecutive is set and the cached own StaffInfo is not an executive. In that case friendship
 * decides, either looked up by userId or passed in.
 */
package cn.rongcloud.rce.lib.utils;

import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.model.StaffInfo;

/**
 * Identify and Access Management
 */

public class IAM {

    public static boolean granted(String userId, boolean mustExecutive) {
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (mustExecutive && !staffInfo.isExecutive()) {
            return FriendTask.getInstance().isFriend(userId);
        }
        return true;
    }

    public static boolean granted(boolean mustExecutive, boolean isFriend) {
        StaffInfo staffInfo = CacheTask.getInstance().getMyStaffInfo();
        if (mustExecutive && !staffInfo.isExecutive()) {
            return isFriend;
        }
        return true;
    }

}
