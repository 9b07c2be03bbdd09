/*
 * Shows one university English test record per row: two exam names, the answer time after a fixed
 * label, and the total score. The item at each position is read directly from mDataList and copied
 * into four text views.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UERecordListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

/**
 *
 * 高校大学英语记录
 *
 */

public class UERecordListAdapter extends ListBaseAdapter<UERecordListEntity.UERecordEntity> {

    public UERecordListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gyxx_item_uerecord;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        TextView titleView=holder.getView(R.id.item_record_title);
        TextView titleUView=holder.getView(R.id.item_record_title_u);
        TextView timeView=holder.getView(R.id.item_record_time);
        TextView scoreView=holder.getView(R.id.item_record_score);
        // Items must be non-null here, because unlike the sibling adapters this bind reads the
        // item without a null check.
        UERecordListEntity.UERecordEntity paper=mDataList.get(position);
        titleView.setText(paper.getExamname());
        titleUView.setText(paper.getExamwname());
        // The label text is joined in code rather than taken from a string resource, so a null
        // answer time appears after it as "null".
        timeView.setText("测试时间："+paper.getAnswerTime());
        scoreView.setText(paper.getTotalScore());

    }

}
