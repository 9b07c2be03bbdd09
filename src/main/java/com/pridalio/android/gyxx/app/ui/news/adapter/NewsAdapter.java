/*
 * Binds each news entry in the base adapter's data list to a row from the gyxx_item_news layout,
 * filling the title, resource and time text views. The base adapter supplies the holder and the
 * list, and this class only picks the layout and copies three fields for each position.
 */
package com.pridalio.android.gyxx.app.ui.news.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NewsListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class NewsAdapter extends ListBaseAdapter<NewsListEntity.NewsEntity> {

    public NewsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gyxx_item_news;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_title = holder.getView(R.id.item_news_title);
        TextView tv_content = holder.getView(R.id.item_news_resource);
        TextView tv_date = holder.getView(R.id.item_news_time);

        // position indexes mDataList directly, so it has to lie within the list the base adapter
        // currently holds.
        NewsListEntity.NewsEntity chapterBean = mDataList.get(position);

        tv_title.setText(chapterBean.getTitle());
        tv_content.setText(chapterBean.getResource());
        tv_date.setText(chapterBean.getCritime());
    }
}
