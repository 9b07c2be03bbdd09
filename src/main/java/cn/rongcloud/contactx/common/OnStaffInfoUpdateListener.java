/*
 * Callback for when a staff member's alias or portrait URI changes.
 */
package cn.rongcloud.contactx.common;

public interface OnStaffInfoUpdateListener {
    void onStaffAliasUpdate(String staffId, String alias);
    void onStaffPortraitUpdate(String staffId, String portraitUri);
}
