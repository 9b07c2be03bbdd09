/*
 * Holds one pin message as a mutable bean: every property has a plain getter and setter with no
 * checks, and the only derived value is getSortTime, which picks the creation or send timestamp by
 * type. Being Serializable, it can be written whole only if every field value is serializable too,
 * including whatever List implementation is stored in receiptIdList.
 */
package io.rong.imkit.agk.pin;

import java.io.Serializable;
import java.util.List;

/**
 * A pin message as shown in lists and detail pages. It is Serializable, so it can be passed in a
 * Bundle or Intent.
 */
public class PinMessageInfo implements Serializable {
    /**
     * With no serialVersionUID declared, Java derives one from the class's members, so changing
     * fields or methods makes earlier serialized forms unreadable.
     */
    private String uid;//pin的uid
    private String creator_uid;//作者id
    private String creatorName;//作者姓名
    private String creatorPortrait;//作者头像
    private String title;//标题
    private String content;//内容
    private boolean delayed;//是否定时发送
    /**
     * This time is only meaningful when delayed is true.
     */
    private long delayed_send_dt;//定时发送时间
    private int un_confirm_count;//未读条数
    private int un_read_comment_count;//未读评论数
    private int comment_count;//评论数
    /**
     * attachment_count is kept apart from the single set of attachment name, size, url and type;
     * nothing here keeps the two in step.
     */
    private int attachment_count;//附件数
    private boolean send_sms;//是否短信发送
    private boolean confirmed;//是否已阅
    private String attachmentName; //附件名称
    private long attachmentSize; //附件大小
    private String attachmentUrl; //附件路径
    private String attachmentType;
    /**
     * Null until setReceiptIdList is called; callers should check before iterating.
     */
    private List<String> receiptIdList;//回执id的集合
    /**
     * The timestamps stay 0 until set, so an item whose chosen getSortTime field was never set
     * sorts as time 0.
     */
    private long create_dt;//创建时间
    private long send_dt;//发送时间
    private long confirm_dt;//阅读时间
    /**
     * Besides its other uses, type picks which timestamp getSortTime returns.
     */
    private int type;
    private boolean hasRTC;//是否有会议

    /**
     * Every field starts at its default, null, false or 0, and is filled only through the setters.
     */
    public PinMessageInfo() {

    }

    /**
     * The stored list itself is returned, not a copy, so a caller's changes to it show in this
     * object; setReceiptIdList likewise keeps the reference it is given.
     */
    public List<String> getReceiptIdList() {
        return receiptIdList;
    }

    public void setReceiptIdList(List<String> receiptIdList) {
        this.receiptIdList = receiptIdList;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    /**
     * Java serialization uses the field name creator_uid, while bean property tools see these
     * accessors as creatorId.
     */
    public String getCreatorId() {
        return creator_uid;
    }

    public void setCreatorId(String creator_uid) {
        this.creator_uid = creator_uid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public long getCreateTime() {
        return create_dt;
    }

    public boolean getDelayed() {
        return delayed;
    }

    public void setDelayed(boolean delayed) {
        this.delayed = delayed;
    }

    public void setCreateTime(long create_dt) {
        this.create_dt = create_dt;
    }

    /**
     * Returns delayed_send_dt whatever delayed holds, so checking getDelayed is up to the caller.
     */
    public long getDelaySendTime() {
        return delayed_send_dt;
    }

    public void setDelaySendTime(long delayed_send_dt) {
        this.delayed_send_dt = delayed_send_dt;
    }

    public boolean getNeedSendSms() {
        return send_sms;
    }

    public void setNeedSendSms(boolean send_sms) {
        this.send_sms = send_sms;
    }

    public int getUnreadCommentCount() {
        return un_read_comment_count;
    }

    /**
     * The count setters store any int, negative included; nothing here ties the counts to each
     * other or to the receipt list.
     */
    public void setUnreadCommentCount(int un_read_comment_count) {
        this.un_read_comment_count = un_read_comment_count;
    }

    public int getCommentCount() {
        return comment_count;
    }

    public void setCommentCount(int comment_count) {
        this.comment_count = comment_count;
    }

    public int getAttachmentCount() {
        return attachment_count;
    }

    public void setAttachmentCount(int attachment_count) {
        this.attachment_count = attachment_count;
    }

    public int getUnconfirmCount() {
        return un_confirm_count;
    }

    public void setUnconfirmCount(int un_confirm_count) {
        this.un_confirm_count = un_confirm_count;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getSendTime() {
        return send_dt;
    }

    public void setSendTime(long send_dt) {
        this.send_dt = send_dt;
    }

    public long getConfirmTime() {
        return confirm_dt;
    }

    public void setConfirmTime(long confirm_dt) {
        this.confirm_dt = confirm_dt;
    }

    public boolean getConfirmed() {
        return confirmed;
    }

    public void setConfirmed(boolean confirmed) {
        this.confirmed = confirmed;
    }

    public String getAttachmentName() {
        return attachmentName;
    }

    public void setAttachmentName(String attachmentName) {
        this.attachmentName = attachmentName;
    }

    public long getAttachmentSize() {
        return attachmentSize;
    }

    public void setAttachmentSize(long attachmentSize) {
        this.attachmentSize = attachmentSize;
    }

    public String getAttachmentType() {
        return attachmentType;
    }

    public void setAttachmentType(String attachmentType) {
        this.attachmentType = attachmentType;
    }

    public String getAttachmentUrl() {
        return attachmentUrl;
    }

    public void setAttachmentUrl(String attachmentUrl) {
        this.attachmentUrl = attachmentUrl;
    }

    public int getType() {
        return type;
    }

    /**
     * Any int is accepted; within this class only 0 changes behaviour, in getSortTime.
     */
    public void setType(int type) {
        this.type = type;
    }

    public String getCreatorName() {
        return creatorName;
    }

    public void setCreatorName(String creatorName) {
        this.creatorName = creatorName;
    }

    public String getCreatorPortrait() {
        return creatorPortrait;
    }

    public void setCreatorPortrait(String creatorPortrait) {
        this.creatorPortrait = creatorPortrait;
    }

    //type为0时按创建时间排序，否则按发送时间排序
    public long getSortTime() {
        // For example, with type 0, create_dt 100 and send_dt 200, the result is 100. Any other
        // type returns 200. Mixed types in one list are therefore ordered by different clocks.
        if (type == 0) {
            return create_dt;
        } else {
            return send_dt;
        }
    }

}
