package cn.rongcloud.rce.lib.agk.bean;

/**
 * Correctional (community correction) details of the signed-in user (server answer); its callers only pass it on.
 */
public class CorrectionalDetail {

    public CorrectionalDetail() {
    }

}
