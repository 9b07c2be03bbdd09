/*
 * Binds LearnStudyTypeEntity items from the inherited mDataList into the gyxx_item_study_type row
 * layout, showing each item's text and wname fields. Row taps are reported to an optional
 * OnCellClickListener that the owning activity sets.
 */
package com.pridalio.android.gyxx.app.ui.learntype.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnStudyTypeEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class StudyTypeAdapter extends ListBaseAdapter<LearnStudyTypeEntity> {

    @Override
    public int getLayoutId() {
        return R.layout.gyxx_item_study_type;
    }

    private OnCellClickListener mCellListener;

    public StudyTypeAdapter(Context context) {
        super(context);
    }

    /**
     * Runs for each bound position. The click listener is set again on every bind, so a recycled
     * row reports the entity it now shows, captured here as dataBean.
     */
    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView studyTypeName = holder.getView(R.id.item_name);
        TextView studyTypeNameU = holder.getView(R.id.item_nameu);
        LearnStudyTypeEntity dataBean = mDataList.get(position);
        studyTypeName.setText(dataBean.getText());
        studyTypeNameU.setText(dataBean.getWname());
        holder.getView(R.id.layout_group).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before a listener is set, or after it is set to null, are ignored.
                if (mCellListener != null) {
                    mCellListener.onCellClick(dataBean);
                }
            }
        });
    }

    public void setOnCellClickListener(OnCellClickListener cellClickListener) {
        this.mCellListener = cellClickListener;
    }

    public interface OnCellClickListener {

        void onCellClick(LearnStudyTypeEntity studyTypeEntity);
    }
}
