/*
 * Binds a country ranking list into adapter_country_ranking rows. Each row gets a medal image for
 * the first three positions, or the one-based rank number for the others, followed by the entry's
 * depart name, wei name and average score. Rows follow the order of the inherited mDataList, so
 * the list must already be sorted for the medals to land on the right entries.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CountryRankEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;

public class CountryRankingAdapter extends ListBaseAdapter<CountryRankEntity.DataBean> {

    public CountryRankingAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.adapter_country_ranking;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        CountryRankEntity.DataBean bean = mDataList.get(position);

        ImageView titleView = holder.getView(R.id.adapter_country_ranking_tittle);
        TextView positionView = holder.getView(R.id.adapter_country_ranking_position);
        TextView nameView = holder.getView(R.id.adapter_country_ranking_name);
        TextView nameWView = holder.getView(R.id.adapter_country_ranking_name_w);
        TextView numView = holder.getView(R.id.adapter_country_ranking_num);

        // A null entry leaves every view in the row as its previous bind left it.
        if (bean != null) {

            // Both views are reset on each bind because holders are reused. Without this, a holder
            // last shown at rank five would keep its medal hidden when reused at position 0.
            titleView.setVisibility(View.VISIBLE);
            positionView.setVisibility(View.GONE);

            if (position == 0) {
                titleView.setImageResource(R.mipmap.icon_ranking_gold_title);
            } else if (position == 1) {
                titleView.setImageResource(R.mipmap.icon_ranking_silver_title);
            } else if (position == 2) {
                titleView.setImageResource(R.mipmap.icon_ranking_copper_title);
            } else {
                titleView.setVisibility(View.GONE);
                positionView.setVisibility(View.VISIBLE);
                // Ranks are one-based, so position 3 shows "4".
                positionView.setText(String.valueOf(position + 1));
            }
            nameView.setText(bean.getDepartName());
            nameWView.setText(bean.getWeiName());
            numView.setText(String.valueOf(bean.getAverageScore()));
        }
    }
}
