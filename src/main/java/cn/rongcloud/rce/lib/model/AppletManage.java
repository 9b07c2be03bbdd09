/*
 * Serializable holder of two boolean permission flags with plain getters and setters; both read
 * false until set.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

public class AppletManage implements Serializable {
    /**
     * AppletGroup : true
     * AppletImportantNotice : false
     */

    private boolean AppletGroup;
    /**
     * Its capitalised name matches the key in the sample above.
     */
    private boolean AppletImportantNotice;

    public boolean isAppletGroup() {
        return AppletGroup;
    }

    public void setAppletGroup(boolean appletGroup) {
        AppletGroup = appletGroup;
    }

    public boolean isAppletImportantNotice() {
        return AppletImportantNotice;
    }

    public void setAppletImportantNotice(boolean appletImportantNotice) {
        AppletImportantNotice = appletImportantNotice;
    }
}
