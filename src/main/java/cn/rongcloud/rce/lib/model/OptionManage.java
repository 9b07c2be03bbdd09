/*
 * Holds six boolean option and permission flags as a Serializable bean with a getter and setter
 * for each, all false until set.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

public class OptionManage implements Serializable {

    /**
     * The field names begin with a capital letter and the setters' parameters shadow them, so
     * those setters assign through this.
     */
    private boolean UserJoinCommunityReview;
    private boolean UserJoinSet;
    private boolean CreateChatRoom;
    /**
     * This field and the two public ones below can also be read and written directly, bypassing
     * their accessors; the other three are reachable only through them.
     */
    public boolean OrderModuleManageProduct;
    public boolean PeripheralModuleAgent;

    public boolean AuditPower;

    public boolean isUserJoinCommunityReview() {
        return UserJoinCommunityReview;
    }

    public void setUserJoinCommunityReview(boolean UserJoinCommunityReview) {
        this.UserJoinCommunityReview = UserJoinCommunityReview;
    }


    public void setOrderModuleManageProduct(boolean orderModuleManageProduct) {
        OrderModuleManageProduct = orderModuleManageProduct;
    }

    public boolean isPeripheralModuleAgent() {
        return PeripheralModuleAgent;
    }

    public void setPeripheralModuleAgent(boolean peripheralModuleAgent) {
        PeripheralModuleAgent = peripheralModuleAgent;
    }

    public boolean isAuditPower() {
        return AuditPower;
    }

    public void setAuditPower(boolean AuditPower) {
        this.AuditPower = AuditPower;
    }

    public boolean isUserJoinSet() {
        return UserJoinSet;
    }

    public void setUserJoinSet(boolean UserJoinSet) {
        this.UserJoinSet = UserJoinSet;
    }

    public boolean isCreateChatRoom() {
        return CreateChatRoom;
    }

    public void setCreateChatRoom(boolean CreateChatRoom) {
        this.CreateChatRoom = CreateChatRoom;
    }

    public boolean isOrderModuleManageProduct() {
        return OrderModuleManageProduct;
    }
}
