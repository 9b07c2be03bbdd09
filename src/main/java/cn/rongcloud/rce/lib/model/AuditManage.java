/*
 * Serializable holder of a single boolean flag, which reads false until set.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

public class AuditManage implements Serializable {
    /**
     * AuditPower : true
     */

    private boolean AuditPower;

    public boolean isAuditPower() {
        return AuditPower;
    }

    public void setAuditPower(boolean auditPower) {
        AuditPower = auditPower;
    }
}
