/*
 * Lists the shared moments feed as rows built from MomentItemModel entries: a header, feed entries
 * of four kinds, a footer, an empty placeholder, or a deleted entry for any other type. Each
 * model's row type becomes the view type. onCreateViewHolder maps it through ItemType to a layout
 * and holder and attaches the click listener to header and feed holders, and onBindViewHolder
 * casts by the same mapping to bind. getItem gives callers the feed data behind a position.
 */
package io.rongcloud.moment.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.viewholder.DeletedViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.EmptyFeedViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.FooterViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.PublicHeaderViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.PublicTxtImgViewHolder;
import io.rongcloud.moment.kit.views.PCPopupWindows;
import io.rongcloud.moment.lib.model.repo.FeedRepo;

import java.util.List;

public class PublicMomentAdapter extends RecyclerView.Adapter {
    /**
     * item数据数据集合
     */
    private List<MomentItemModel> mItemsData;

    private OnItemClickListener mOnItemClickListener;

    public PublicMomentAdapter(List<MomentItemModel> itemsData, OnItemClickListener listener) {
        // The caller's list is kept by reference, so the caller adds or removes rows in it and
        // then notifies this adapter.
        this.mItemsData = itemsData;
        this.mOnItemClickListener = listener;
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder holder;
        // TYPE_YEAR has no case here, so a year row falls to default and gets the deleted layout.
        switch (ItemType.getItemType(viewType)) {
            case TYPE_HEADER_COVER:
                View headerView = inflater.inflate(R.layout.rcm_item_layout_header_main, parent, false);
                holder = new PublicHeaderViewHolder(headerView);
                ((PublicHeaderViewHolder) holder).setOnItemClickListener(mOnItemClickListener);
                break;

            case TYPE_IMAGE:
            case TYPE_TEXT:
            case TYPE_TEXT_AND_IMAGE:
            case TYPE_VIDEO:
                View publicView = inflater.inflate(R.layout.rcm_item_layout_feed, parent, false);
                // All four feed kinds share one layout and holder, so the holder's bindView tells
                // them apart from the model.
                holder = new PublicTxtImgViewHolder(publicView);
                ((PublicTxtImgViewHolder) holder).setOnItemClickListener(mOnItemClickListener);
                break;
            case TYPE_FOOTER_COVER:
                View footerView = inflater.inflate(R.layout.rcm_item_layout_footer, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
            case TYPE_EMPTY:
                View emptyView = inflater.inflate(R.layout.rcm_item_layout_empty_feed, parent, false);
                holder = new EmptyFeedViewHolder(emptyView);
                break;
            case TYPE_DELETE:
            default:
                View deletedView = inflater.inflate(R.layout.rcm_item_layout_deleted, parent, false);
                holder = new DeletedViewHolder(deletedView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = mItemsData.get(position).getItemType();
        switch (ItemType.getItemType(itemType)) {
            case TYPE_HEADER_COVER:
                ((PublicHeaderViewHolder) holder).bindView((MomentHeaderModel) mItemsData.get(position));
                break;
            case TYPE_IMAGE:
            case TYPE_TEXT:
            case TYPE_TEXT_AND_IMAGE:
            case TYPE_VIDEO:
                ((PublicTxtImgViewHolder) holder).bindView(mItemsData.get(position));
                // Footer, empty and deleted rows, and any type falling to TYPE_DELETE, are not
                // bound here.
                break;
        }
    }

    @Override
    public int getItemCount() {
        return mItemsData.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemsData.get(position).getItemType();
    }

    public FeedRepo getItem(int position) {
        // With 5 rows, positions 5 and -1 return null. A row built without feed data, such as
        // through MomentItemModel(int), also returns null, so callers check the result.
        if (position >= mItemsData.size() || position < 0) {
            return null;
        }
        return mItemsData.get(position).getFeedBean();
    }

    /**
     * Header and feed holders receive this callback at creation, while footer, empty and deleted
     * holders never get it.
     */
    public interface OnItemClickListener {
        //---------------布局点击事件-------------------
        //喜欢按钮点击事件
        void onPraiseButtonClicked(int position);

        //展开或收起文本回调
        void onContentExpandClick(int position, boolean isExpand);

        //点击头部背景图回调事件
        void onCoverClicked(View view);

        /*-------------二级页面跳转事件--------------*/
        void onHeaderPortraitClick();

        //未读消息点击事件
        void onMessageUnReadClicked(int unReadCount);

        //--------------评论相关----------------------------
        //评论按钮点击事件
        void onCommentButtonClicked(int position);

        //评论条目点击事件
        void onCommentItemClicked(int position, String targetUserId, int cmIndex);

        //评论条目长按事件
        void onCommentItemLongClicked(String commentId);


        void onContentLongClicked(String commentId);

        //----------------弹窗相关---------------------------
        //弹窗显示
        void onPopUpWindowShow();

        //弹窗条目点击事件
        void onPopUpWindowClicked(PCPopupWindows window, int position);

        void onContainerItemClicked(int position, int itemType, String holder);

        void onDeleteFeedClicked(int messageUnRead);

        void onNameOrPortraitClicked(View portrait, String userId);

    }
}
