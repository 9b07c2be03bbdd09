/*
 * Binds each exam summary to a list row, showing its two names, a line built from its score and
 * time length, its start time and its question count.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

/**
 * 考试列表适配器
 */

public class UnifiedTestListAdapter extends ListBaseAdapter<UnifiedTestListEntity> {

    public UnifiedTestListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_unified_test_list;
    }

    @Override
    public void onBindItemHolder(final SuperViewHolder holder, final int position) {
        TextView tvType = holder.getView(R.id.unified_test_type);
        TextView tvTypeW = holder.getView(R.id.unified_test_type_w);
        TextView tvTotalScore = holder.getView(R.id.unified_test_total_score);
        TextView tvTotalScoreW = holder.getView(R.id.unified_test_total_score_w);
        TextView tvAmount = holder.getView(R.id.unified_test_amount);

        UnifiedTestListEntity entity = mDataList.get(position);

        tvType.setText(entity.getExamname());
        tvTypeW.setText(entity.getExamwname());
        // The values are joined as returned; for example, score 100 and timelength 60 read as a
        // total of 100 points with 60 minutes to answer.
        tvTotalScore.setText("总分" + entity.getScore() + "分，答题时间" + entity.getTimelength() + "分钟");
        // The start time is shown exactly as the entity returns it, after a fixed label.
        tvTotalScoreW.setText("考试开始时间：" + entity.getExamstarttime());
        tvAmount.setText(entity.getTitlenum());

    }
}
