/*
 * Shows one self-test record per row: the total score, and the start time placed into two
 * different string resource patterns. Rows whose item is null are left with the text from any
 * earlier bind.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.TestRecordEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class TestRecordAdapter extends ListBaseAdapter<TestRecordEntity.ListBean> {

    public TestRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_record;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView scoreView=holder.getView(R.id.exam_record_test_core);
        TextView timeView=holder.getView(R.id.exam_record_test_time);
        TextView timeWView=holder.getView(R.id.exam_record_test_time_w);
        TestRecordEntity.ListBean testRecord=mDataList.get(position);
        if(testRecord!=null){
            // String.valueOf turns the total into text, so a numeric total is shown as digits
            // rather than being passed to the setText overload that looks up a string resource id.
            scoreView.setText(String.valueOf(testRecord.getTotal()));
            // Both labels format the same start time; only the resource pattern differs
            // (selfExamTime here, selfExamTimeW below). The time must fit each pattern's
            // placeholder.
            timeView.setText(String.format(mContext.getResources().getString(R.string.selfExamTime),testRecord.getStartTime()));
            timeWView.setText(String.format(mContext.getResources().getString(R.string.selfExamTimeW),testRecord.getStartTime()));
        }
    }
}
