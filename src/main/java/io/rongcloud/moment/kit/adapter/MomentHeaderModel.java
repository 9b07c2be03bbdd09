package io.rongcloud.moment.kit.adapter;

/**
 * The header row of a moments list: the cover picture.
 */
public class MomentHeaderModel extends MomentItemModel {
    /**
     * The cover picture's address, loaded into the header by PublicHeaderViewHolder.bindView.
     */
    private String coverUrl;

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }
}
