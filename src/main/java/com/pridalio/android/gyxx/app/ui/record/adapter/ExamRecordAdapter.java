/*
 * Binds each exam record entry into a row built from item_exam_record, with ListBaseAdapter
 * holding the data list and SuperViewHolder looking up the views. Each bind fills in the title,
 * the time and the total score, and the record's mark flag decides whether the score is shown and
 * which check icon appears.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRecordEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class ExamRecordAdapter extends ListBaseAdapter<ExamRecordEntity.ListBean> {

    public ExamRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_exam_record;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView testTypeView = holder.getView(R.id.exam_record_test_type);
        TextView testTypeWView = holder.getView(R.id.exam_record_test_type_w);
        TextView testCoreView = holder.getView(R.id.exam_record_test_core);
        TextView testCoreFenView = holder.getView(R.id.exam_record_test_core_fen);
        TextView testTimeView = holder.getView(R.id.exam_record_test_time);
        TextView testTimeWView = holder.getView(R.id.exam_record_test_time_w);
        ImageView checkView = holder.getView(R.id.exam_record_check);
        ExamRecordEntity.ListBean bean = mDataList.get(position);
        // The _w title view is hidden on every bind, before the null check, so it stays hidden
        // even when the entry is null.
        testTypeWView.setVisibility(View.INVISIBLE);
        if (bean != null) {
            testTypeView.setText(String.format("试卷题目：%s", bean.getTitle()));
            testTimeView.setText(String.format("考试时间：%s", bean.getCrTime()));
            // The total is always written as text through String.valueOf; for an unmarked record
            // it is still set but is hidden below.
            testCoreView.setText(String.valueOf(bean.getTotal()));
            // The second time view repeats getCrTime under a label in another script, so both time
            // views show the same value.
            testTimeWView.setText(String.format("ئىمتىھان ۋاقتى ：%s", bean.getCrTime()));
            // Only an ismark of 1 shows the score views and the checked icon. Any other value,
            // such as 0, hides the score views with INVISIBLE, which keeps their layout space, and
            // shows the unchecked icon.
            if(bean.getIsmark() == 1){
                testCoreView.setVisibility(View.VISIBLE);
                testCoreFenView.setVisibility(View.VISIBLE);
                checkView.setImageResource(R.mipmap.icon_exam_check);
            }else{
                testCoreView.setVisibility(View.INVISIBLE);
                testCoreFenView.setVisibility(View.INVISIBLE);
                checkView.setImageResource(R.mipmap.icon_exam_uncheck);
            }

        }
    }

}
