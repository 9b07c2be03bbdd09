/*
 * Wraps an int lock status in a request object; the values used match the codes in LockStatus (0
 * unlocked, 1 locked).
 */
package cn.rongcloud.sealmeetinglib.bean.req;

public class UpdateLockStatusReq {
    private int lockStatus;

    public UpdateLockStatusReq(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }

    public void setLockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }
}
