package cn.rongcloud.rce.lib.model.internal;

/**
 * Answer of an invitation to a group: non-zero when joining needs the owner's permit.
 */
public class InternalGroupInviteInfo {
    /**
     * Gson maps this field by its exact name needJoniPermit, so renaming it breaks parsing.
     */
    private int needJoniPermit;

    public InternalGroupInviteInfo() {
    }

    public int getNeedJoniPermit() {
        return needJoniPermit;
    }

    public void setNeedJoniPermit(int needJoniPermit) {
        this.needJoniPermit = needJoniPermit;
    }

}
