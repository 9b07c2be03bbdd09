/*
 * Describes one receiver of a pin: two uid strings, display name, portrait URL, whether it
 * confirmed and when. Each field is set only through its own setter, and nothing here derives one
 * field from another.
 */
package cn.rongcloud.rce.lib.model;

public class PinReceiverInfo {

    private String pin_uid;
    private String receiver_uid;
    private String name;
    private String portrait_url;
    private boolean is_confirmed;
    private long    confirm_dt;

    /**
     * Attached separately by callers; this class never fills it from receiver_uid, so it stays
     * null until setStaffInfo is called.
     */
    private StaffInfo  staffInfo;

    public PinReceiverInfo(){

    }

    public StaffInfo getStaffInfo() {
        return staffInfo;
    }

    public void setStaffInfo(StaffInfo staffInfo) {
        this.staffInfo = staffInfo;
    }

    public String getPinUid() {
        return pin_uid;
    }

    public void setPinUid(String pinUid) {
        pin_uid = pinUid;
    }

    public String getReceiverUid() {
        return receiver_uid;
    }

    public void setReceiverUid(String receiverUid) {
        receiver_uid = receiverUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portrait_url;
    }

    public void setPortraitUrl(String portraitUrl) {
        portrait_url = portraitUrl;
    }

    /**
     * Returns is_confirmed, which is false until it is set, with confirm_dt 0 by default.
     */
    public boolean getConfirmed() {
        return is_confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        is_confirmed = confirmed;
    }

    public long getConfirmTime() {
        return confirm_dt;
    }

    public void setConfirmTime(long confirmTime) {
        confirm_dt = confirmTime;
    }

}
