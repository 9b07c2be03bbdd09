/*
 * Holds one row of a moment list: the feed data, an integer row type matched against ItemType
 * codes, a symbol flag and a divider flag. The constructors set any subset of the first three, and
 * fields left out keep their defaults of null, 0, false and true. An itemType that is never set
 * stays 0, which ItemType maps to TYPE_TEXT.
 */
package io.rongcloud.moment.kit.adapter;

import io.rongcloud.moment.lib.model.repo.FeedRepo;

public class MomentItemModel  {
    /**
     * item保存的朋友圈数据
     */
    private FeedRepo feedBean;

    /**
     * item类型如：TYPE_TEXT、TYPE_IMAGE等等
     */
    private int itemType;

    /**
     * 是否显示控件
     */
    private boolean symbol = false;

    public MomentItemModel() {
    }

    public MomentItemModel(int itemType) {
        this.itemType = itemType;
    }

    public MomentItemModel(int itemType, boolean symbol) {
        this.itemType = itemType;
        this.symbol = symbol;
    }

    public MomentItemModel(FeedRepo feedBean, int itemType) {
        this.feedBean = feedBean;
        this.itemType = itemType;
    }

    public MomentItemModel(FeedRepo feedBean, int itemType, boolean symbol) {
        this.feedBean = feedBean;
        this.itemType = itemType;
        this.symbol = symbol;
    }

    public FeedRepo getFeedBean() {
        return feedBean;
    }

    public void setFeedBean(FeedRepo feedBean) {
        this.feedBean = feedBean;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public boolean isSymbol() {
        return symbol;
    }

    public void setSymbol(boolean symbol) {
        this.symbol = symbol;
    }

    /**
     * Defaults to showing the divider, and only setDividerVisible turns it off.
     */
    private boolean isShowDivider = true;

    public void setDividerVisible(boolean visible) {
        isShowDivider = visible;
    }

    public boolean isShowDivider() {
        return isShowDivider;
    }
}
