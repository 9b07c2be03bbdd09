/*
 * Binds one class's attendance records into the student list row layout. It reuses that layout's
 * age and class views for the clock-in status and the clock-in time.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

/**
 * Attendance rows of a class, in the student row layout: number, name, phone, whether the
 * student has clocked in today (status 1) and the clock-in time.
 */
public class AttenceAdapter extends ListBaseAdapter<AttenceListEntity.AttenceBean> {

    public AttenceAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_manage_student;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tvNum = holder.getView(R.id.item_tv_num);
        TextView tvName = holder.getView(R.id.item_tv_name);
        TextView tvPhone = holder.getView(R.id.item_tv_phone);
        TextView tvStatus = holder.getView(R.id.item_tv_age);
        TextView tvTime = holder.getView(R.id.item_tv_class);

        AttenceListEntity.AttenceBean data = mDataList.get(position);
        // Row numbers are 1-based and come from the adapter position, not from the data.
        tvNum.setText(String.valueOf(position + 1));
        tvName.setText(data.getName());
        tvPhone.setText(data.getMobile());
        // Any status other than 1 shows as not clocked in.
        tvStatus.setText(data.getStatus() == 1 ? "已打卡" : "未打卡");
        // An empty or null time shows "--" so the column is never blank.
        tvTime.setText(TextUtils.isEmpty(data.getClocktime()) ? "--" : data.getClocktime());
    }
}
