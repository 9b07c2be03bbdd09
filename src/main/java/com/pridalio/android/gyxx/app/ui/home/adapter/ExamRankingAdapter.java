/*
 * Binds exam ranking entries into item_ranking_adapter rows, each with a medal or rank number,
 * name, wei name, total score and praise count. The praise icon is drawn selected when the id of
 * the LoginUser given at construction appears in the entry's stuidList. A tap on the icon is
 * forwarded, as the row position, to the listener set through setPraiseClickListener. The adapter
 * itself never changes the praise count.
 */
package com.pridalio.android.gyxx.app.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamRankEntity;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

public class ExamRankingAdapter extends ListBaseAdapter<ExamRankEntity.DataBean> {

    /**
     * Receives the adapter position of the row whose praise icon was tapped.
     */
    public interface PraiseClickListener {
        void praiseClick(int position);
    }

    private PraiseClickListener mPraiseClickListener;

    /**
     * Only its id is read, to decide which praise icon each row shows.
     */
    private LoginUser mLoginUser;

    public ExamRankingAdapter(Context context, LoginUser _loginUser) {
        super(context);
        mLoginUser = _loginUser;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ranking_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ExamRankEntity.DataBean bean = mDataList.get(position);

        ImageView titleView = holder.getView(R.id.item_ranking_title);
        ImageView praiseView = holder.getView(R.id.item_ranking_praise);

        TextView positionView = holder.getView(R.id.item_ranking_title_position);
        TextView nameView = holder.getView(R.id.item_ranking_name);
        TextView nameWView = holder.getView(R.id.item_ranking_name_w);
        TextView learnTimeView = holder.getView(R.id.item_ranking_learn_time);
        TextView praiseNumView = holder.getView(R.id.item_ranking_praise_num);

        if (bean != null) {

            // Visibility is reset on every bind because holders move between top-three and lower
            // rows. For example, position 5 ends with the medal hidden and "6" shown.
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
                positionView.setText(String.valueOf(position + 1));
            }

            List<String> stuidList = bean.getStuidList();

            if (GlobalTools.listIsEmpty(stuidList)) {
                praiseView.setImageResource(R.mipmap.icon_praise_normal);
            } else {
                // Each non-matching id sets the normal icon, and a match sets the selected icon
                // and stops the loop. The icon therefore ends selected only when the user's id is
                // in the list. For ["a","b"] with user id "b", it goes normal, then selected.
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

            // In this adapter the learn time view shows the total score.
            learnTimeView.setText(String.valueOf(bean.getTotalScore()));
            praiseNumView.setText(String.valueOf(bean.getPraise()));
            praiseView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps made before a listener is set do nothing.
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
