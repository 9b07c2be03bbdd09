package cn.rongcloud.rce.lib.model;

/**
 * Details of a member of a department (server answer of
 * /departments/{id}/members/{member}); the callers only pass it on.
 */
public class DepartmentMemberDetailInfo {
}
