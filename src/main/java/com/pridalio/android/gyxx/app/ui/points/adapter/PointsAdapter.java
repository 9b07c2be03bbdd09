/*
 * Binds one points record per row in the gyxx_item_points layout, showing its reason, creation
 * time and value.
 */
package com.pridalio.android.gyxx.app.ui.points.adapter;

import android.content.Context;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.PointsListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class PointsAdapter extends ListBaseAdapter<PointsListEntity.PointsEntity> {

    public PointsAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.gyxx_item_points;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, final int position) {
        //type
        TextView type = holder.getView(R.id.item_points_type);
        //time
        TextView time = holder.getView(R.id.item_points_time);
        //value
        TextView value = holder.getView(R.id.item_points_value);

        // There is no null check here, so every entry in the list must be non-null.
        PointsListEntity.PointsEntity pointsEntity = mDataList.get(position);

        type.setText(pointsEntity.getReason());
        time.setText(pointsEntity.getCreateTime());
        value.setText(pointsEntity.getValue());
    }
}
