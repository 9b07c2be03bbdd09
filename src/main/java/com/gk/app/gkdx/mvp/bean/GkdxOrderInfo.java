/*
 * A Serializable holder with plain getters and setters and no checks. Strings default to null, and
 * the two prices are boxed Doubles that are also null until set.
 */
package com.gk.app.gkdx.mvp.bean;

import java.io.Serializable;

/**
 * An order for a paid message: its subject, the message template (tid, title, content tcon,
 * tprice) and, for a postcard, the card (cid, ctitle, cprice), with the jail, family member and
 * prisoner it goes between (sender / receiver names). Prices in yuan.
 */
public class GkdxOrderInfo implements Serializable {

    private String subjectId;

    private String subjectName;

    private String tid;

    private String title;

    private String tcon;

    /**
     * A boxed Double, so an unset price is null rather than 0.
     */
    private Double tprice;

    private String cid;

    private String ctitle;

    /**
     * Also boxed, so an order without a card can leave it null.
     */
    private Double cprice;

    private String jid;

    private String familyid;

    private String prisonerid;

    private String sender;

    private String receiver;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTcon() {
        return tcon;
    }

    public void setTcon(String tcon) {
        this.tcon = tcon;
    }

    /**
     * Assigning this to a primitive double while unset unboxes null and throws a
     * NullPointerException.
     */
    public Double getTprice() {
        return tprice;
    }

    public void setTprice(Double tprice) {
        this.tprice = tprice;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getCtitle() {
        return ctitle;
    }

    public void setCtitle(String ctitle) {
        this.ctitle = ctitle;
    }

    /**
     * As with getTprice, check for null before unboxing or adding the two prices.
     */
    public Double getCprice() {
        return cprice;
    }

    public void setCprice(Double cprice) {
        this.cprice = cprice;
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

    /**
     * sender and receiver are plain names, separate from the familyid and prisonerid they go with.
     */
    public String getSender() {
        return sender;
    }

    public void setSender(String sender) {
        this.sender = sender;
    }

    public String getReceiver() {
        return receiver;
    }

    public void setReceiver(String receiver) {
        this.receiver = receiver;
    }
}
