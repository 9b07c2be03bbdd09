/*
 * Keeps five independent boolean flags, named for content review, edit, delete, essence and top,
 * in a package-private Serializable holder with one getter and one setter each.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

class RequestManage implements Serializable {

    /**
     * All five flags default to false, and the field names start with a capital letter.
     */
    private boolean ContentReview;
    private boolean ContentEdit;
    private boolean ContentDelete;
    private boolean ContentEssence;
    private boolean ContentTop;

    public boolean isContentReview() {
        return ContentReview;
    }

    public void setContentReview(boolean contentReview) {
        ContentReview = contentReview;
    }

    public boolean isContentEdit() {
        return ContentEdit;
    }

    public void setContentEdit(boolean contentEdit) {
        ContentEdit = contentEdit;
    }

    public boolean isContentDelete() {
        return ContentDelete;
    }

    public void setContentDelete(boolean contentDelete) {
        ContentDelete = contentDelete;
    }

    public boolean isContentEssence() {
        return ContentEssence;
    }

    public void setContentEssence(boolean contentEssence) {
        ContentEssence = contentEssence;
    }

    public boolean isContentTop() {
        return ContentTop;
    }

    public void setContentTop(boolean contentTop) {
        ContentTop = contentTop;
    }
}
