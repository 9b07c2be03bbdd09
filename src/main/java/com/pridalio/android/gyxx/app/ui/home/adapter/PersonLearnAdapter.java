/*
 * Binds personal learning ranking entries into the same item_ranking_adapter rows used for exam
 * rankings: medal or rank number, name, wei name, learning time and praise count. The learning
 * time is getMintime passed through StringUtil.formatHourMinute. The praise icon is selected when
 * the constructor's LoginUser has its id in the entry's stuidList. Taps on the icon reach the
 * listener set by setPraiseClickListener as the row position.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnRankEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import com.pridalio.android.gyxx.app.utils.StringUtil;

import java.util.List;

public class PersonLearnAdapter extends ListBaseAdapter<LearnRankEntity.DataBean> {

    /**
     * Called with the position of the row whose praise icon was tapped.
     */
    public interface PraiseClickListener {
        void praiseClick(int position);
    }

    private PraiseClickListener mPraiseClickListener;
    /**
     * Only its id is read, when choosing each row's praise icon.
     */
    private LoginUser mLoginUser;

    public PersonLearnAdapter(Context context, LoginUser _user) {
        super(context);
        mLoginUser = _user;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ranking_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        LearnRankEntity.DataBean bean = mDataList.get(position);

        ImageView titleView = holder.getView(R.id.item_ranking_title);
        ImageView praiseView = holder.getView(R.id.item_ranking_praise);

        TextView positionView = holder.getView(R.id.item_ranking_title_position);
        TextView nameView = holder.getView(R.id.item_ranking_name);
        TextView nameWView = holder.getView(R.id.item_ranking_name_w);
        TextView learnTimeView = holder.getView(R.id.item_ranking_learn_time);
        TextView praiseNumView = holder.getView(R.id.item_ranking_praise_num);

        // A null entry skips binding, so a reused holder keeps whatever the previous row showed.
        if (bean != null) {

            // Both views are reset first. Without this, a holder last used below the top three
            // would show no medal at position 0.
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
                // Position 9 shows "10".
                positionView.setText(String.valueOf(position + 1));
            }

            List<String> stuidList = bean.getStuidList();

            if (GlobalTools.listIsEmpty(stuidList)) {
                praiseView.setImageResource(R.mipmap.icon_praise_normal);
            } else {
                // The loop sets the normal icon on each mismatch, and on a match sets the selected
                // icon and breaks. The final state is therefore selected only when the user's id
                // is present. With ["x"] and user id "y", the icon stays normal.
                for (String it : stuidList) {
                    if (it.equals(mLoginUser.getId())) {
                        praiseView.setImageResource(R.mipmap.icon_praise_select);
                        break;
                    } else {
                        praiseView.setImageResource(R.mipmap.icon_praise_normal);
                    }
                }
            }

            nameView.setText(bean.getName());
            nameWView.setText(bean.getWeiname());

            learnTimeView.setText(StringUtil.formatHourMinute(bean.getMintime()));

            praiseNumView.setText(String.valueOf(bean.getPraise()));

            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mPraiseClickListener != null) {
                        mPraiseClickListener.praiseClick(position);
                    }
                }
            });
        }
    }

    public void setPraiseClickListener(PraiseClickListener _listener) {
        mPraiseClickListener = _listener;
    }
}
