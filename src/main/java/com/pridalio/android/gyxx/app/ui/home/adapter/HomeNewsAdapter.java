/*
 * Shows up to three news headlines, each row holding the title and creation time of a
 * NewsListEntity.NewsEntity. Tapping a row's layout_news view passes the whole entity to the
 * OnGyxxItemClickListener set through setOnItemClickListener. That listener must be set before any
 * row is tapped.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.data.gyxxinter.OnGyxxItemClickListener;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

import io.rong.imkit.widget.DebouncedOnClickListener;

public class HomeNewsAdapter extends ListBaseAdapter<NewsListEntity.NewsEntity> {

    private OnGyxxItemClickListener<NewsListEntity.NewsEntity> mListener;

    public HomeNewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gyxx_item_home_news;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView titleView = holder.getView(R.id.item_news_title);
        TextView timeView = holder.getView(R.id.item_news_time);

        // Declared final so the anonymous click listener can capture the entity itself rather than
        // its position.
        final NewsListEntity.NewsEntity dataBean = mDataList.get(position);

        titleView.setText(dataBean.getTitle());

        timeView.setText(dataBean.getCritime());
        holder.getView(R.id.layout_news).setOnClickListener(new DebouncedOnClickListener() {
            @Override
            public void onDebouncedClick(View view) {
                mListener.onItemClick(dataBean);
            }
        });
    }

    // Show at most three news items
    @Override
    public int getItemCount() {
        // Rows past the third are never bound: five items give 3, two give 2, and an empty list
        // gives 0.
        return Math.min(mDataList.size(), 3);
    }

    public void setOnItemClickListener(OnGyxxItemClickListener _listener) {
        mListener = _listener;
    }
}
