package cn.rongcloud.rce.kit.lock.activity;

/**
 * Marks the lock screens, which the lock manager does not lock again.
 */
public interface ILock {
}
