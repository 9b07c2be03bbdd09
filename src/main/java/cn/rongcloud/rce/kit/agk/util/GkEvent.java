package cn.rongcloud.rce.kit.agk.util;

/**
 * 描述：公共的event
 */
public class GkEvent {
}
