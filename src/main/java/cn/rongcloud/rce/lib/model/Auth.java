/*
 * Serializable aggregate of seven permission groups, each held as its own object with a plain
 * getter and setter. Nothing here creates, fills or checks the groups, so a getter returns null
 * for any group that was never set. Callers should check for null before reading flags inside a
 * group.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

public class Auth implements Serializable {
    /**
     * optionManage : {"AddOption":true,"OptionManageList":true,"EditOption":true}
     * projectManage : {"ProjectToStage":true,"ProjectAdjust":true,"ProgressFeedback":true,"ProjectManage":true,"SolveProject":true,"TeamDoubleRecords":true}
     * leaderManage : {"ProjectSynergy":true,"ProjectoversightConfig":true,"SupervisionTaskStats":true,"HiddenProject":true}
     * requestManage : {"RequestManage":true,"MyRequest":true}
     * appletManage : {"AppletGroup":true,"AppletImportantNotice":false}
     * auditManage : {"AuditPower":true}
     */

    private OptionManage optionManage;
    private ProjectManage projectManage;
    private LeaderManage leaderManage;
    private RequestManage requestManage;
    private AppletManage appletManage;
    private AuditManage auditManage;
    /**
     * Seventh group, not listed in the sample above; it is handled the same way as the others.
     */
    private UserManage userManage;

    /**
     * Returns null when this group was never set.
     */
    public OptionManage getOptionManage() {
        return optionManage;
    }

    public UserManage getUserManage() {
        return userManage;
    }

    public void setUserManage(UserManage userManage) {
        this.userManage = userManage;
    }

    public void setOptionManage(OptionManage optionManage) {
        this.optionManage = optionManage;
    }

    public ProjectManage getProjectManage() {
        return projectManage;
    }

    public void setProjectManage(ProjectManage projectManage) {
        this.projectManage = projectManage;
    }

    public LeaderManage getLeaderManage() {
        return leaderManage;
    }

    public void setLeaderManage(LeaderManage leaderManage) {
        this.leaderManage = leaderManage;
    }

    public RequestManage getRequestManage() {
        return requestManage;
    }

    public void setRequestManage(RequestManage requestManage) {
        this.requestManage = requestManage;
    }

    public AppletManage getAppletManage() {
        return appletManage;
    }

    public void setAppletManage(AppletManage appletManage) {
        this.appletManage = appletManage;
    }

    public AuditManage getAuditManage() {
        return auditManage;
    }

    public void setAuditManage(AuditManage auditManage) {
        this.auditManage = auditManage;
    }
}
