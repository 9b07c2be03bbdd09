/*
 * Reuses StaffSearchModule behaviour unchanged under a separate type.
 */
package cn.rongcloud.searchx.modules;

public class SinglePickStaffSearchModule extends StaffSearchModule {
}
