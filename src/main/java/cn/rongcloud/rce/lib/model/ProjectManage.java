/*
 * Keeps two boolean flags in a package-private Serializable holder, each with a plain getter and
 * setter.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

class ProjectManage implements Serializable {

    /**
     * The field names start with a capital letter, and both flags are false until set.
     */
    private boolean CommunityManagementRelated;
    private boolean CommunityManagementData;

    public boolean isCommunityManagementData() {
        return CommunityManagementData;
    }

    public void setCommunityManagementData(boolean communityManagementData) {
        CommunityManagementData = communityManagementData;
    }

    public boolean isCommunityManagementRelated() {
        return CommunityManagementRelated;
    }

    public void setCommunityManagementRelated(boolean communityManagementRelated) {
        CommunityManagementRelated = communityManagementRelated;
    }
}
