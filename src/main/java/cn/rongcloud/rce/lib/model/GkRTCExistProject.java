/*
 * Holds the answer to a project membership query as a plain Serializable bean. It has no
 * annotations, so any mapper that goes by field name needs keys spelled exactly like the fields.
 * Most flags are ints that default to 0, while joinStatus and status are Integers that can stay
 * null. Every accessor reads or writes one field.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Whether the user takes part in a project (answer of /op/project/userExistProject): the project, the user's join and audit state, roles and rights.
 */
public class GkRTCExistProject implements Serializable {
    /**
     * Result code of the answer, kept as a raw int. The bean does not react to its value.
     */
    private int code;
    private String projectUid;
    private String projectName;
    private int projectType;
    /**
     * An Integer, unlike the int flags, so a missing value stays null. Unboxing it into an int
     * without a null check throws a NullPointerException.
     */
    private Integer joinStatus;
    private Integer status;
    /**
     * These flags are raw ints with no meaning given in this class. Each defaults to 0 when the
     * answer leaves it out.
     */
    private int isDel;
    private int isComplete;
    private int isFace;
    private int isAllowTourist;
    private int existNormalUserRole;
    /**
     * Held as a String, not a boolean, so callers compare it as text.
     */
    private String auditSwitch;
    /**
     * Declared as ArrayList, a Serializable type, and it stays null if the answer has no list.
     */
    private ArrayList<String> roleUidList;
    /**
     * For Java serialization of this object to succeed, Auth must be Serializable as well whenever
     * this field is not null. Otherwise writing the object throws NotSerializableException.
     */
    private Auth auth;

    public GkRTCExistProject() {
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getProjectUid() {
        return projectUid;
    }

    public void setProjectUid(String projectUid) {
        this.projectUid = projectUid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public int getProjectType() {
        return projectType;
    }

    public void setProjectType(int projectType) {
        this.projectType = projectType;
    }

    public Integer getJoinStatus() {
        return joinStatus;
    }

    public void setJoinStatus(Integer joinStatus) {
        this.joinStatus = joinStatus;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public int getIsDel() {
        return isDel;
    }

    public void setIsDel(int isDel) {
        this.isDel = isDel;
    }

    public int getIsComplete() {
        return isComplete;
    }

    public void setIsComplete(int isComplete) {
        this.isComplete = isComplete;
    }

    public int getIsFace() {
        return isFace;
    }

    public void setIsFace(int isFace) {
        this.isFace = isFace;
    }

    public int getIsAllowTourist() {
        return isAllowTourist;
    }

    public void setIsAllowTourist(int isAllowTourist) {
        this.isAllowTourist = isAllowTourist;
    }

    public int getExistNormalUserRole() {
        return existNormalUserRole;
    }

    public void setExistNormalUserRole(int existNormalUserRole) {
        this.existNormalUserRole = existNormalUserRole;
    }

    public String getAuditSwitch() {
        return auditSwitch;
    }

    public void setAuditSwitch(String auditSwitch) {
        this.auditSwitch = auditSwitch;
    }

    public ArrayList<String> getRoleUidList() {
        return roleUidList;
    }

    public void setRoleUidList(ArrayList<String> roleUidList) {
        this.roleUidList = roleUidList;
    }

    public Auth getAuth() {
        return auth;
    }

    public void setAuth(Auth auth) {
        this.auth = auth;
    }

}
