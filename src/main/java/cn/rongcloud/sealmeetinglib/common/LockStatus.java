/*
 * Maps the meeting lock state to an int code, NORMAL being 0 (unlocked) and LOCK being 1 (locked).
 */
package cn.rongcloud.sealmeetinglib.common;

public enum LockStatus {

    /**
     * 解锁
     */
    NORMAL(0),

    /**
     * 上锁
     */
    LOCK(1);

    private int lockStatus;

    LockStatus(int lockStatus) {
        this.lockStatus = lockStatus;
    }

    public int getLockStatus() {
        return lockStatus;
    }
}
