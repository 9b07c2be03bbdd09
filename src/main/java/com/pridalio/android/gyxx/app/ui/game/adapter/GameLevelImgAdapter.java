/*
 * Shows image answer options for a question: each cell is half of the screen width minus 45dp
 * wide, with a square image and a caption from getWeiyu. The caller sets the quest state with
 * updateState and the chosen index with updateAnswer. These setters only store values, so the list
 * must be refreshed afterwards for them to show. While the state is not "quest_end", tapping a
 * cell reports its position and whether it is the right answer; in the end state taps are removed
 * and result marks appear.
 */
package com.pridalio.android.gyxx.app.ui.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelDetailEntity;
import com.pridalio.android.gyxx.app.ui.game.back.OnGameItemClickListener;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;

public class GameLevelImgAdapter extends BaseAdapter<GameLevelDetailEntity.GameQuestOptionEntity, GameLevelImgAdapter.GameLevelImgHolder> {

    /**
     * Cell width in pixels, computed when the first holder is created and reused after that; 0
     * means it is not yet computed.
     */
    private int mWidth = 0;

    private OnGameItemClickListener mListener;

    private String mState;

    /**
     * Index of the option the user picked; it stays 0 until updateAnswer is called.
     */
    private int mSelectIndex;

    public GameLevelImgAdapter(Context context) {
        super(context);
    }

    public void setOnGameItemClickListener(OnGameItemClickListener _listener) {
        this.mListener = _listener;
    }


    public void updateState(String _state) {
        this.mState = _state;
    }

    public void updateAnswer(int _selectIndex) {
        this.mSelectIndex = _selectIndex;
    }

    @Override
    public GameLevelImgHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        if (mWidth == 0) {
            // On a 1080px screen at 3x density, 45dp is 135px, so each cell is (1080 - 135) / 2 =
            // 472px wide.
            mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(45)) / 2;
        }
        return new GameLevelImgHolder(parent, R.layout.gyxx_item_game_img);
    }

    @Override
    public void bindCustomViewHolder(GameLevelImgHolder holder, final int position) {
        final GameLevelDetailEntity.GameQuestOptionEntity entity = getItem(position);

        //设置长方形的宽
        RecyclerView.LayoutParams rparams = (RecyclerView.LayoutParams) holder.mLayout.getLayoutParams();
        // The item root must carry RecyclerView.LayoutParams for the cast above; the same width is
        // then used for both sides of the image to make it square.
        rparams.width = mWidth;
        holder.mLayout.setLayoutParams(rparams);
        //设置长方形的高度
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.mGameImg.getLayoutParams();
        params.width = mWidth;
        params.height = mWidth;
        holder.mGameImg.setLayoutParams(params);
        //设置图片信息
        GkxxImageUtils.loadGameUrlAbs(holder.mGameImg, entity.getGetImgUrl(), R.mipmap.gyxx_ic_game_imgdefault, 10);
        //设置文字
        holder.mGameText.setText(entity.getWeiyu());

        //是否是结束状态
        if ("quest_end".equals(mState)) {
            holder.mLayout.setOnClickListener(null);
            //选择的是当前答案
            //该答案是正确答案
            if ((position == mSelectIndex) || (entity.getIsright() == 1)) {
                holder.mGameResult.setVisibility(View.VISIBLE);
                if (entity.getIsright() == 1) {
                    holder.mGameResult.setImageResource(R.mipmap.gyxx_ic_game_grid_right);
                } else {
                    holder.mGameResult.setImageResource(R.mipmap.gyxx_ic_game_grid_error);
                }
            } else holder.mGameResult.setVisibility(View.GONE);
        } else {
            holder.mGameResult.setVisibility(View.GONE);
            holder.mLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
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

    static class GameLevelImgHolder extends BaseHolder {

        View mLayout;
        ImageView mGameImg;
        ImageView mGameResult;
        TextView mGameText;

        public GameLevelImgHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            mLayout = getView(R.id.game_option_layout);
            mGameImg = getView(R.id.game_option_img);
            mGameResult = getView(R.id.game_option_result);
            mGameText = getView(R.id.game_option_text);
        }
    }
}
