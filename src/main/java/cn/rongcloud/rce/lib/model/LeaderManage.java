/*
 * Holds two administrator flags, one for adding and one for deleting, as a package-private
 * Serializable bean with a getter and setter for each.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

class LeaderManage implements Serializable {

    private boolean AdminAdd;
    private boolean AdminDelete;

    public boolean isAdminAdd() {
        return AdminAdd;
    }

    public void setAdminAdd(boolean AdminAdd) {
        this.AdminAdd = AdminAdd;
    }

    public boolean isAdminDelete() {
        return AdminDelete;
    }

    public void setAdminDelete(boolean AdminDelete) {
        this.AdminDelete = AdminDelete;
    }
}
