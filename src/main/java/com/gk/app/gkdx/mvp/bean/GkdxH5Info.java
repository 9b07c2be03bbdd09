/*
 * A Serializable holder of eight strings with plain getters and setters; nothing is checked or
 * defaulted, so each field stays null until it is set.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;

/**
 * What the cloud-letter / postcard H5 page is opened with: card (cid), subject and template
 * (tid), the jail, family member and prisoner ids, and the receiver's name.
 */
public class GkdxH5Info implements Serializable {

    /**
     * All ids here are strings, while SmsDetailInfo keeps its ids as Long, so values copied
     * between the two need converting.
     */
    private String cid;

    private String subjectId;

    private String subjectName;

    private String tid;

    private String jid;

    private String familyid;

    private String prisonerid;

    private String receiver;

    /**
     * Getters return fields exactly as they were set, with no trimming or defaults.
     */
    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(String subjectId) {
        this.subjectId = subjectId;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getFamilyid() {
        return familyid;
    }

    public void setFamilyid(String familyid) {
        this.familyid = familyid;
    }

    public String getPrisonerid() {
        return prisonerid;
    }

    public void setPrisonerid(String prisonerid) {
        this.prisonerid = prisonerid;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
