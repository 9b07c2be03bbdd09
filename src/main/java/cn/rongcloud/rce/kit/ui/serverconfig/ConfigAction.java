/*
 * Single-constant enum holding an action code and a resource id in private fields.
 */
package cn.rongcloud.rce.kit.ui.serverconfig;

public enum ConfigAction {
    ACTION_REMOVE(1, 1);

    ConfigAction(int code, int resourceId) {
        this.code = code;
        this.resourceId = resourceId;
    }

    private int code;
    private int resourceId;
}
