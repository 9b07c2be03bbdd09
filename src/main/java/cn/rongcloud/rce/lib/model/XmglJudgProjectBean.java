package cn.rongcloud.rce.lib.model;

/**
 * Answer of the project (xmgl) user-type check for an invitation; its callers only wait for it.
 */
public class XmglJudgProjectBean {
}
