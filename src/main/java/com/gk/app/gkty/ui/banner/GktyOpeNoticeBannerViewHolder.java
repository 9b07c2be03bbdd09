/*
 * Holds the title and time TextViews of one banner page. They are looked up once when the holder
 * is created, so binding does no repeated view lookups.
 */
package com.gk.app.gkty.ui.banner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.gk.app.gkty.R;

public class GktyOpeNoticeBannerViewHolder extends RecyclerView.ViewHolder {
    public TextView tvTitle;
    public TextView tvTime;
    public GktyOpeNoticeBannerViewHolder(View view) {
        super(view);
        tvTitle= view.findViewById(R.id.tv_notice_title);
        tvTime = view.findViewById(R.id.tv_notice_time);
    }
}
