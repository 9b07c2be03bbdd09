/*
 * Shows text answer options whose layout depends on a type set through updateState together with
 * the quest state. Type 2 shows getWeiyu, type 3 shows getGuoyu and getWeiyu separated by a space,
 * and any other type shows the pinyin of getGuoyu above getGuoyu in a second layout. Outside the
 * "quest_end" state each tap reports its position and correctness to OnGameItemClickListener. In
 * that state taps are removed, and the picked and correct options are coloured and marked.
 */
package com.pridalio.android.gyxx.app.ui.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelDetailEntity;
import com.pridalio.android.gyxx.app.ui.game.back.OnGameItemClickListener;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;

public class GameLevelTxtAdapter extends BaseAdapter<GameLevelDetailEntity.GameQuestOptionEntity, GameLevelTxtAdapter.GameLevelTxtHolder> {

    private OnGameItemClickListener mListener;

    private String mState;

    /**
     * Index of the picked option; it stays 0 until updateAnswer is called.
     */
    private int mSelectIndex;

    /**
     * Display type; it stays 0 until updateState is called, and 0 selects the pinyin layout.
     */
    private int mType;

    public void setOnGameItemClickListener(OnGameItemClickListener _listener) {
        this.mListener = _listener;
    }

    /**
     * Only stores the values; the list must be refreshed after calling this or updateAnswer for
     * the change to show.
     */
    public void updateState(String _state, int _type) {
        this.mState = _state;
        this.mType = _type;
    }

    public void updateAnswer(int _selectIndex) {
        this.mSelectIndex = _selectIndex;
    }

    public GameLevelTxtAdapter(Context context) {
        super(context);
    }

    @Override
    public GameLevelTxtHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new GameLevelTxtHolder(parent, R.layout.gyxx_item_game_txt);
    }

    @Override
    public void bindCustomViewHolder(final GameLevelTxtHolder holder, final int position) {
        final GameLevelDetailEntity.GameQuestOptionEntity entity = getItem(position);

        //设置文字
        if (2 == mType) {
            holder.mGame2Layout.setVisibility(View.GONE);
            holder.mGameText.setVisibility(View.VISIBLE);
            holder.mGameText.setText(entity.getWeiyu());
        } else if (3 == mType) {
            holder.mGame2Layout.setVisibility(View.GONE);
            holder.mGameText.setVisibility(View.VISIBLE);
            holder.mGameText.setText(entity.getGuoyu() + " " + entity.getWeiyu());
        } else {
            // Each branch sets the visibility of both layouts because a reused holder may come
            // from a different type.
            holder.mGame2Layout.setVisibility(View.VISIBLE);
            holder.mGameText.setVisibility(View.GONE);
            holder.mGame2Py.setText(PinYinUtil.convertToPinyinString(entity.getGuoyu()));
            holder.mGame2Text.setText(entity.getGuoyu());
        }

        //是否是结束状态
        if ("quest_end".equals(mState)) {
            holder.mLayout.setOnClickListener(null);
            //选择的是当前答案
            //该答案是正确答案
            if ((position == mSelectIndex) || (entity.getIsright() == 1)) {
                holder.mGameResult.setVisibility(View.VISIBLE);
                if (entity.getIsright() == 1) {
                    holder.mLayout.setBackgroundResource(R.drawable.gyxx_bg_game_right);
                    holder.mGameResult.setImageResource(R.mipmap.gyxx_ic_game_cell_right);
                } else {
                    holder.mLayout.setBackgroundResource(R.drawable.gyxx_bg_game_error);
                    holder.mGameResult.setImageResource(R.mipmap.gyxx_ic_game_cell_error);
                }
            } else {
                holder.mLayout.setBackgroundResource(R.drawable.gyxx_bg_game_normal);
                holder.mGameResult.setVisibility(View.GONE);
            }
        } else {
            // Background and mark are reset here because a holder shown in the end state may be
            // reused for an active question.
            holder.mLayout.setBackgroundResource(R.drawable.gyxx_bg_game_normal);
            holder.mGameResult.setVisibility(View.GONE);
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        // The position passed is the one captured at bind time, and correctness
                        // comes from isright being 1.
                        mListener.onGameItemClick(position, entity.getIsright() == 1);
                    }
                }
            });
        }
    }

    @Override
    public int getCustomViewType(int position) {
        return 0;
    }

    static class GameLevelTxtHolder extends BaseHolder {

        View mLayout;
        TextView mGameText;
        ImageView mGameResult;
        View mGame2Layout;
        TextView mGame2Py;
        TextView mGame2Text;

        public GameLevelTxtHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            mLayout = getView(R.id.game_option_layout);
            mGameText = getView(R.id.game_option_txt);
            mGameResult = getView(R.id.game_option_result);

            mGame2Layout = getView(R.id.game_option_txt2_layout);
            mGame2Py = getView(R.id.game_option_txt2_py);
            mGame2Text = getView(R.id.game_option_tet2_text);
        }
    }
}
