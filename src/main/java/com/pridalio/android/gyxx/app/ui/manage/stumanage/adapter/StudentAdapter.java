/*
 * Binds each student entry in the adapter's data list to one row of the student management list,
 * filling the number, name, phone, age and class views.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.StudentListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class StudentAdapter extends ListBaseAdapter<StudentListEntity.StudentBean> {

    public StudentAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_manage_student;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        TextView tv_num = holder.getView(R.id.item_tv_num);
        TextView tv_name = holder.getView(R.id.item_tv_name);
        TextView tv_phone = holder.getView(R.id.item_tv_phone);
        TextView tv_age = holder.getView(R.id.item_tv_age);
        TextView tv_classname = holder.getView(R.id.item_tv_class);

        StudentListEntity.StudentBean data = mDataList.get(position);
        // The row number is the 1-based position, so position 0 shows 1. Numbers are joined to an
        // empty string because TextView.setText(int) would treat a bare int as a string resource
        // id.
        tv_num.setText("" + (position + 1));
        tv_name.setText(data.getName());
        tv_phone.setText(data.getMobile());
        tv_age.setText("" + data.getAge());
        tv_classname.setText(data.getClassname());
    }
}
