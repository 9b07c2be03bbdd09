package cn.rongcloud.rce.lib.model;

/**
 * Answer of a visitor's registration; the callers only pass it on.
 */
public class RegisterInfo {
}
