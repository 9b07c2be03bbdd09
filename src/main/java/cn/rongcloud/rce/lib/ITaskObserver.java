package cn.rongcloud.rce.lib;

/**
 * Marker of the observers that the tasks keep (login state, staff changes, new pins, ...).
 */
public interface ITaskObserver {
}
