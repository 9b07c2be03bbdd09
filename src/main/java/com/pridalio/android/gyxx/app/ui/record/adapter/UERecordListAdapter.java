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

        TextView textView1=holder.getView(R.id.item_record_title);
        TextView textView1_u=holder.getView(R.id.item_record_title_u);
        TextView textView2=holder.getView(R.id.item_record_time);
        TextView textView3=holder.getView(R.id.item_record_score);
        // Unlike the other adapters there is no null check, so a null entry throws here.
        UERecordListEntity.UERecordEntity paper=mDataList.get(position);
        textView1.setText(paper.getExamname());
        textView1_u.setText(paper.getExamwname());
        textView2.setText("测试时间："+paper.getAnswerTime());
        // The score is passed straight to setText; if it were an int it would be read as a string
        // resource id.
        textView3.setText(paper.getTotalScore());

    }

}
