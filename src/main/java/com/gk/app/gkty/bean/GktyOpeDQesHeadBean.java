/*
 * Plain Serializable holder for a post-detail header. It has only fields and their accessors,
 * which copy values in and out without checks or derived values. All its fields are ints, Strings
 * or a boolean, so Java serialization needs no other types. A field that is never set keeps the
 * Java default: 0 for the ints, null for the Strings and false for the boolean.
 */
package com.gk.app.gkty.bean;

import java.io.Serializable;

/**
 * The header row (type 10) of a post's detail: who posted it and when, its project, its state
 * (top / module top / classic, seal, audit status and text), its label, and what the share card
 * shows (logo, first image or video cover, first text; group-buy posts share differently).
 */
public class GktyOpeDQesHeadBean implements Serializable {

    /**
     * Numeric id, kept apart from the String uid; the two are separate fields and never derived
     * from each other.
     */
    private int id;

    private String projectUid;

    private String projectName;

    private String uid;

    private String creatorUid;

    private String name;

    private String portraitUrl;

    private String position;

    private String duration;

    /**
     * This field, moduleTopStatus and isClassic are int flags rather than booleans, and read 0
     * when unset.
     */
    private int topStatus;

    private int moduleTopStatus;

    /**
     * The getter is getIsClassic, so bean-style tools see a property named isClassic, with the
     * "is" kept as part of the name.
     */
    private int isClassic;

    private String seal;

    private String groupBuyId;

    private String roleLabel;

    /**
     * logoUrl, firstImageUrl, videoUrl, videoFrontCover and firstText are independent fields.
     * Whichever the share card uses, nothing here falls back from one to another when a value is
     * null.
     */
    private String logoUrl;

    private String firstImageUrl;

    private String videoUrl;

    private String videoFrontCover;

    private String firstText;

    /**
     * The accessors drop the "is" (isGroupBuyingShare / setGroupBuyingShare). Bean-style tools
     * therefore see a property called groupBuyingShare, while anything that reads fields directly
     * sees isGroupBuyingShare.
     */
    private boolean isGroupBuyingShare;

    private String tagStr;

    /**
     * An int status that is set and read together with auditDesc; the two are not tied by any
     * check here.
     */
    private int auditStatus;

    private String auditDesc;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getProjectUid() {
        return projectUid;
    }

    public void setProjectUid(String projectUid) {
        this.projectUid = projectUid;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getCreatorUid() {
        return creatorUid;
    }

    public void setCreatorUid(String creatorUid) {
        this.creatorUid = creatorUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUrl() {
        return portraitUrl;
    }

    public void setPortraitUrl(String portraitUrl) {
        this.portraitUrl = portraitUrl;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public int getTopStatus() {
        return topStatus;
    }

    public void setTopStatus(int topStatus) {
        this.topStatus = topStatus;
    }

    public int getModuleTopStatus() {
        return moduleTopStatus;
    }

    public void setModuleTopStatus(int moduleTopStatus) {
        this.moduleTopStatus = moduleTopStatus;
    }

    public int getIsClassic() {
        return isClassic;
    }

    public void setIsClassic(int isClassic) {
        this.isClassic = isClassic;
    }

    public String getSeal() {
        return seal;
    }

    public void setSeal(String seal) {
        this.seal = seal;
    }

    public String getGroupBuyId() {
        return groupBuyId;
    }

    public void setGroupBuyId(String groupBuyId) {
        this.groupBuyId = groupBuyId;
    }

    public String getRoleLabel() {
        return roleLabel;
    }

    public void setRoleLabel(String roleLabel) {
        this.roleLabel = roleLabel;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getFirstImageUrl() {
        return firstImageUrl;
    }

    public void setFirstImageUrl(String firstImageUrl) {
        this.firstImageUrl = firstImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoFrontCover() {
        return videoFrontCover;
    }

    public void setVideoFrontCover(String videoFrontCover) {
        this.videoFrontCover = videoFrontCover;
    }

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public boolean isGroupBuyingShare() {
        return isGroupBuyingShare;
    }

    public void setGroupBuyingShare(boolean isGroupBuyingShare) {
        this.isGroupBuyingShare = isGroupBuyingShare;
    }

    public String getTagStr() {
        return tagStr;
    }

    public void setTagStr(String tagStr) {
        this.tagStr = tagStr;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditDesc() {
        return auditDesc;
    }

    public void setAuditDesc(String auditDesc) {
        this.auditDesc = auditDesc;
    }
}
