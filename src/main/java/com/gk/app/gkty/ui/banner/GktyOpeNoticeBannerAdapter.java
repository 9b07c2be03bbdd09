/*
 * Banner adapter that inflates one notice layout per page and binds each GktyOpeItemBean's heading
 * and duration text into a GktyOpeNoticeBannerViewHolder. updateData swaps the items the banner
 * shows.
 */
package com.gk.app.gkty.ui.banner;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.gk.app.gkty.R;
import com.gk.app.gkty.bean.GktyOpeItemBean;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class GktyOpeNoticeBannerAdapter extends BannerAdapter<GktyOpeItemBean, GktyOpeNoticeBannerViewHolder> {
    public GktyOpeNoticeBannerAdapter(List<GktyOpeItemBean> mData) {
        super(mData);
    }

    /**
     * Empties and refills the inherited mDatas list in place rather than replacing it, then
     * redraws every page.
     */
    @SuppressLint("NotifyDataSetChanged")
    public void updateData(List<GktyOpeItemBean> mData) {
        mDatas.clear();
        mDatas.addAll(mData);
        notifyDataSetChanged();
    }

    @Override
    public GktyOpeNoticeBannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gkty_item_ope_notice, parent, false);
        //注意，必须设置为match_parent，这个是viewpager2强制要求的
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new GktyOpeNoticeBannerViewHolder(view);
    }

    @Override
    public void onBindView(GktyOpeNoticeBannerViewHolder holder, GktyOpeItemBean data, int position, int size) {
        // An item whose title is null or empty shows its content text instead, so each page still
        // has a heading.
        if (TextUtils.isEmpty(data.getTitle())) {
            holder.tvTitle.setText(data.getContent());
        } else {
            holder.tvTitle.setText(data.getTitle());
        }
        holder.tvTime.setText(data.getDuration());
    }


}
