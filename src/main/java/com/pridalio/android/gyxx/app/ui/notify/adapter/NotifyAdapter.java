/*
 * Binds one notification record per list row in the item_notify layout, filling five text views
 * from the record at the row's position. The main content line gets a two-character prefix drawn
 * in a transparent colour, so the visible text appears indented without changing the layout.
 */
package com.pridalio.android.gyxx.app.ui.notify.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.NotifyEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

/**
 * @Description 通知列表适配器
 */
public class NotifyAdapter extends ListBaseAdapter<NotifyEntity.DataBean> {

    public NotifyAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_notify;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView adapterHomeNotifyContent = holder.getView(R.id.adapter_home_notify_content);
        TextView adapterHomeNotifyContentw = holder.getView(R.id.adapter_home_notify_content_w);
        TextView adapterHomeNotifyOrgan = holder.getView(R.id.adapter_home_notify_organ);
        TextView adapterHomeNotifyAnnounce = holder.getView(R.id.adapter_home_notify_announce);
        TextView adapterHomeNotifyDate = holder.getView(R.id.adapter_home_notify_date);
        NotifyEntity.DataBean bean = mDataList.get(position);
        // A null record skips binding completely, so the row's views keep whatever text they last
        // showed.
        if (null != bean) {
            // The two-character prefix is there only to take up space; the span below covers
            // exactly those two characters.
            String contentString = "缩进" + bean.getIntroductcn();
            //选择变色控制范围
            SpannableStringBuilder builder = new SpannableStringBuilder(contentString);
            // Color.TRANSPARENT keeps the prefix invisible while it still takes up width, so the
            // introduction text starts shifted right by two characters.
            ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.TRANSPARENT);
            // Range 0 to 2 matches the prefix length, so changing the prefix string needs this end
            // index changed to match, or visible text gets hidden or the placeholder shows.
            builder.setSpan(redSpan, 0, 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            adapterHomeNotifyContent.setText(builder);
            adapterHomeNotifyContentw.setText(bean.getIntroductuy());
            adapterHomeNotifyOrgan.setText(bean.getName());
            adapterHomeNotifyAnnounce.setText(bean.getType());
            adapterHomeNotifyDate.setText(bean.getCrTime());
        }
    }
}
