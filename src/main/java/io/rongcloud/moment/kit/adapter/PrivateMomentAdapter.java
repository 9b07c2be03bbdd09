/*
 * Lists one user's moments as rows built from MomentItemModel entries. Each row's integer type
 * names a header, a feed entry, a year label, a footer, an empty placeholder or a deleted entry.
 * getItemViewType passes the model's type through, onCreateViewHolder maps it with ItemType to a
 * layout and holder, and onBindViewHolder maps it again to cast and bind. The two switches must
 * agree, or a cast meets the wrong holder.
 */
package io.rongcloud.moment.kit.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.R;
import io.rongcloud.moment.kit.adapter.viewholder.DeletedViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.DetailMomentYearHolder;
import io.rongcloud.moment.kit.adapter.viewholder.EmptyFeedViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.FooterViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.PrivateHeaderViewHolder;
import io.rongcloud.moment.kit.adapter.viewholder.PrivateTxtImgViewHolder;

import java.util.ArrayList;
import java.util.List;

public class PrivateMomentAdapter extends RecyclerView.Adapter {
    /**
     * item数据数据集合
     */
    private List<MomentItemModel> mItemList = new ArrayList<>();
    private String userId;
    private OnItemClickListener mOnItemClickListener;

    public PrivateMomentAdapter(List<MomentItemModel> itemModelList, String userId, OnItemClickListener listener) {
        this.mItemList = itemModelList;
        this.userId = userId;
        this.mOnItemClickListener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // Unknown codes already arrive as TYPE_DELETE through getItemType, and the default branch
        // gives the same deleted layout.
        switch (ItemType.getItemType(viewType)) {
            case TYPE_HEADER_COVER:
                View headerView = layoutInflater.inflate(R.layout.rcm_item_layout_header_someone, parent, false);
                // The user id and listener are handed over at creation, and the header is not
                // given them again when rebound.
                holder = new PrivateHeaderViewHolder(headerView, userId, mOnItemClickListener);
                break;

            case TYPE_IMAGE:
            case TYPE_TEXT:
            case TYPE_TEXT_AND_IMAGE:
            case TYPE_VIDEO:
                View privateView = layoutInflater.inflate(R.layout.rcm_item_layout_someone_feed, parent, false);
                // All four feed kinds share one layout and holder type, and the holder gets the
                // whole item list along with the listener.
                holder = new PrivateTxtImgViewHolder(privateView, mItemList, mOnItemClickListener);
                break;
            case TYPE_FOOTER_COVER:
                View footerView = layoutInflater.inflate(R.layout.rcm_item_layout_footer, parent, false);
                holder = new FooterViewHolder(footerView);
                break;
            case TYPE_YEAR:
                View yearView = layoutInflater.inflate(R.layout.rcm_item_layout_someone_year, parent, false);
                holder = new DetailMomentYearHolder(yearView);
                break;
            case TYPE_EMPTY:
                View emptyView = layoutInflater.inflate(R.layout.rcm_item_layout_empty_feed, parent, false);
                holder = new EmptyFeedViewHolder(emptyView);
                break;
            case TYPE_DELETE:
            default:
                View deletedView = layoutInflater.inflate(R.layout.rcm_item_layout_deleted, parent, false);
                holder = new DeletedViewHolder(deletedView);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int itemType = mItemList.get(position).getItemType();
        switch (ItemType.getItemType(itemType)) {
            case TYPE_HEADER_COVER:
                ((PrivateHeaderViewHolder) holder).bindView((MomentHeaderModel) mItemList.get(position));
                break;
            case TYPE_IMAGE:
            case TYPE_TEXT:
            case TYPE_TEXT_AND_IMAGE:
            case TYPE_VIDEO:
                ((PrivateTxtImgViewHolder) holder).bindView(position, mItemList.get(position), mItemList);
                break;
            // Footer, empty and deleted rows have no case here, so they are not bound.
            case TYPE_YEAR:
                ((DetailMomentYearHolder) holder).bindView(mItemList.get(position));
                break;

        }
    }


    @Override
    public int getItemCount() {
        return mItemList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemList.get(position).getItemType();
    }

    /**
     * Reaches the holders only through the constructor, since the field has no setter, so the
     * listener cannot be swapped after the adapter is built.
     */
    public interface OnItemClickListener {
        //---------------布局点击事件-------------------
        //点击头部背景图回调事件
        void onCoverClicked(View view);

        //点击发布朋友圈事件
        void onCreateFeedClicked();

        void onItemClick(int position);

        //点击头像事件
        void onPortraitClicked(View portrait, String userId);
    }
}
