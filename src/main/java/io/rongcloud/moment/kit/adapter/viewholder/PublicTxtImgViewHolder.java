/*
 * Adds a picture grid to the shared feed row. After BaseFeedViewHolder binds the common parts,
 * bindView gathers one URL per media entry and hands the list to a NineGridImageView. The grid's
 * adapter creates each cell's ImageView, loads it through RceGlideManager and reports taps with
 * the row's adapter position. It uses the context and mOnItemClickListener inherited from
 * BaseFeedViewHolder.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import cn.rongcloud.rce.lib.glide.RceGlideManager;
import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.MomentItemModel;
import io.rongcloud.moment.kit.views.NineGridImageView;
import io.rongcloud.moment.lib.model.FeedContent;
import io.rongcloud.moment.lib.model.MediaData;
import io.rongcloud.moment.lib.model.repo.FeedRepo;

/**
 * A feed row of the shared moment list: what {@link BaseFeedViewHolder} shows (author, text, time, praise and
 * comments) plus the feed's pictures in a nine-cell grid (R.id.niv_pictures). A tap on a picture goes to the
 * listener's onContainerItemClicked(row position, picture index, picture url).
 */
public class PublicTxtImgViewHolder extends BaseFeedViewHolder {
    private final NineGridImageView mPictures;

    public PublicTxtImgViewHolder(View itemView) {
        super(itemView);
        mPictures = itemView.findViewById(R.id.niv_pictures);
    }

    @Override
    public void bindView(MomentItemModel itemModel) {
        // The base binding runs first, so the shared parts are set even when the layout has no
        // grid view and the method returns early.
        super.bindView(itemModel);
        if (mPictures == null) {
            return;
        }
        // Null media entries are skipped, so the index reported on a tap counts only non-null
        // entries. For example, media [a, null, b] gives two cells, and a tap on b reports index
        // 1.
        final List<String> urls = new ArrayList<>();
        FeedRepo feed = itemModel.getFeedBean();
        FeedContent content = feed == null ? null : feed.getContentBean();
        if (content != null && content.getMediaData() != null) {
            for (MediaData media : content.getMediaData()) {
                if (media != null) {
                    urls.add(media.getThumbnail() != null ? media.getThumbnail() : media.getUrl());
                }
            }
        }
        // The grid is hidden when there is no feed, no content or only null media entries.
        if (urls.isEmpty()) {
            mPictures.setVisibility(View.GONE);
            return;
        }
        mPictures.setVisibility(View.VISIBLE);
        // A new adapter is set on every bind; it keeps no per-feed data, because load receives the
        // URLs.
        mPictures.setAdapter(new NineGridImageView.Adapter() {
            @Override
            protected ImageView getImageView() {
                ImageView imageView = new ImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                return imageView;
            }

            @Override
            protected void onDisplay(ImageView imageView, int position, String url) {
                RceGlideManager.getInstance().loadPortrait(url, imageView, R.drawable.rcm_header_background);
            }

            @Override
            protected void onItemClick(ImageView imageView, int position, String url) {
                if (mOnItemClickListener != null) {
                    // The arguments are the row's adapter position, the cell's index within urls,
                    // and that cell's URL (the thumbnail if one is present).
                    mOnItemClickListener.onContainerItemClicked(getAdapterPosition(), position, url);
                }
            }
        });
        mPictures.load(urls);
    }
}
