/*
 * Binds level entities into a vertical path of level nodes, one row per level, using ten path
 * segments that repeat. bindCustomViewHolder picks a path drawable and two left margins from
 * parallel tables indexed by position mod 10. It then chooses between a test card and a numbered
 * pass or fail badge by checkpoint type, and leaves star display to setStar. The card and the
 * badge both forward clicks to one OnItemClickListener, but only when the level's beforPass and
 * status are both 1; otherwise a toast is shown. All margins go through margin, which works in
 * pixels, so dp values are converted with SizeUtils first.
 */
package com.pridalio.android.gyxx.app.ui.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelHomeEntity;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;
import com.dorvarex.lib.config.platform.utils.MyToastUtil;

public class GameLevelHomePathAdapter extends BaseAdapter<GameLevelHomeEntity.GameLevelHomeDetailsEntity, GameLevelHomePathAdapter.GameLevelHomePathHolder> {

    /**
     * Receives clicks from both the test card and the badge; it may stay null, in which case
     * clicks that pass the checks do nothing.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GameLevelHomePathAdapter(Context context) {
        super(context);
    }

    @Override
    public GameLevelHomePathHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        return new GameLevelHomePathHolder(parent, R.layout.item_game_level_home);
    }

    /**
     * Left margins in dp for the path image, indexed by position mod 10, so entry 0 serves
     * positions 10, 20 and so on; it must keep ten entries to match the switch below.
     */
    private float[] gameLevelPathMargin = new float[]{190.5f, 156.5f, 215.5f, 162.5f, 147f, 170f, 207f, 150f, 147.5f, 197.5f};

    /**
     * Left margins in dp for the badge, parallel to gameLevelPathMargin; entry 0 is also used for
     * the first row, which has no path.
     */
    private float[] customsClearanceMargin = new float[]{129.5f, 173f, 170f, 110f, 123f, 185f, 154f, 112f, 147f, 188f};

    /**
     * Left margins in dp for the test card: entry 0 when the checkpoint number ends in 0, entry 1
     * when it ends in 5.
     */
    private float[] testCardMargin = new float[]{81.5f, 212.5f};

    @Override
    public void bindCustomViewHolder(final GameLevelHomePathHolder holder, final int position) {
        final GameLevelHomeEntity.GameLevelHomeDetailsEntity entity = getItem(position);

        // Only rows after the first get a connecting path image and negative top margins that pull
        // them up; row 0 hides the path and gives its badge a positive 6dp top margin instead.
        if (position > 0) {
            holder.mGameLevelPathImg.setVisibility(View.VISIBLE);

            // Chooses one of ten repeating path shapes. Position 23 gives 3, which selects
            // drawable path_3, a path margin of 162.5dp and a badge margin of 110dp. Position 10
            // gives 0, which selects the path_10 drawable and margins of 190.5dp and 129.5dp.
            final int mPathTypeNum = position % 10;

            LogUtils.d("mPathTypeNum:" + mPathTypeNum);
            switch (mPathTypeNum) {
                case 0:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_10);
                    break;
                case 1:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_1);
                    break;
                case 2:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_2);
                    break;
                case 3:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_3);
                    break;
                case 4:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_4);
                    break;
                case 5:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_5);
                    break;
                case 6:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_6);
                    break;
                case 7:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_7);
                    break;
                case 8:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_8);
                    break;
                case 9:
                    holder.mGameLevelPathImg.setBackgroundResource(R.drawable.gyxx_icon_game_level_path_9);
                    break;
            }

            //路径的左边距
            margin(holder.mGameLevelPathImg, SizeUtils.dp2px(gameLevelPathMargin[mPathTypeNum]), 0, 0, 0);
            LogUtils.d("gameLevelPathMargin[mPathTypeNum]:" + gameLevelPathMargin[mPathTypeNum] + "==position：" + position);
            LogUtils.d("customsClearanceMargin[mPathTypeNum]:" + customsClearanceMargin[mPathTypeNum] + "==position：" + position);

            //通关状态的左边距
            margin(holder.mCustomsClearanceImg, SizeUtils.dp2px(customsClearanceMargin[mPathTypeNum]), SizeUtils.dp2px(-15), 0, 0);

            //整体的上边距
            margin(holder.mLayout, 0, SizeUtils.dp2px(-6), 0, 0);

        } else {
            // GONE rather than INVISIBLE, so the missing path of the first row takes no space.
            holder.mGameLevelPathImg.setVisibility(View.GONE);
            //通关状态的上边距
            margin(holder.mCustomsClearanceImg, SizeUtils.dp2px(customsClearanceMargin[0]), SizeUtils.dp2px(6), 0, 0);
        }

        //关卡数
        holder.mGameLevelText.setText(entity.getCheckpoint() + "");
        // Checkpoint type 2 is drawn as a card image with the clearance_3 badge and no number. Any
        // other type shows the number and a badge chosen by ispass: 1 gives clearance_1, anything
        // else clearance_2. Visibility is set in both branches because the holder may have been
        // bound to the other type before.
        if (entity.getCheckpointType() == 2) {
            holder.mGameLevelText.setVisibility(View.GONE);
            holder.mTestCardImg.setVisibility(View.VISIBLE);

            holder.mCustomsClearanceImg.setBackground(ContextCompat.getDrawable(context, R.drawable.gyxx_icon_customs_clearance_3));

            //卡片的左边距
            if (entity.getCheckpoint() % 10 == 0) {
                // Only checkpoints ending in 0 or 5 get a card margin; for checkpoint 15 it is
                // 212.5dp, and other numbers keep whatever margin the card already has.
                margin(holder.mTestCardImg, SizeUtils.dp2px(testCardMargin[0]), 0, 0, 0);
            } else if (entity.getCheckpoint() % 10 == 5) {
                margin(holder.mTestCardImg, SizeUtils.dp2px(testCardMargin[1]), 0, 0, 0);
            }
        } else {
            holder.mGameLevelText.setVisibility(View.VISIBLE);
            holder.mTestCardImg.setVisibility(View.GONE);

            //通关状态
            if (entity.getIspass() == 1) {
                holder.mCustomsClearanceImg.setBackground(ContextCompat.getDrawable(context, R.drawable.gyxx_icon_customs_clearance_1));
            } else {
                holder.mCustomsClearanceImg.setBackground(ContextCompat.getDrawable(context, R.drawable.gyxx_icon_customs_clearance_2));
            }
        }

        //设置星级
        setStar(holder, entity.getMaxStarNum());

        // The listener receives holder.itemView and the position captured at bind time, not the
        // clicked card.
        holder.mTestCardImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in order: a beforPass other than 1 shows the
                // finish-earlier-levels toast; only then is status checked, and a status other
                // than 1 shows an upgrading toast instead of calling the listener.
                if (entity.getBeforPass() != 1) {
                    MyToastUtil.show("请先完成前面的关卡");
                } else {
                    if (entity.getStatus() == 1) {
                        if (listener != null) {
                            listener.onItemClick(holder.itemView, position);
                        }
                    } else {
                        MyToastUtil.show("游戏升级中，请稍后再试");
                    }
                }
            }
        });

        // Same checks and callback as the card, so tapping either the badge or the card of a level
        // behaves the same way.
        holder.mCustomsClearanceImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (entity.getBeforPass() != 1) {
                    MyToastUtil.show("请先完成前面的关卡");
                } else {
                    if (entity.getStatus() == 1) {
                        if (listener != null) {
                            listener.onItemClick(holder.itemView, position);
                        }
                    } else {
                        MyToastUtil.show("游戏升级中，请稍后再试");
                    }
                }
            }
        });
    }

    /**
     * 我们可以根据所需自由设置 margin的尺寸单位：像素px
     */
    public void margin(View v, int l, int t, int r, int b) {
        // Views whose layout params don't support margins are left untouched without error; l, t,
        // r and b are pixels, not dp.
        if (v.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) v.getLayoutParams()).setMargins(l, t, r, b);
            // setMargins changes the existing params in place, which does not by itself start a
            // new layout pass, so one is requested here.
            v.requestLayout();
        }
    }

    /**
     * Selects the first maxStarNum of the five star images; 0, a negative number or anything above
     * 5 leaves all five unselected.
     */
    public void setStar(GameLevelHomePathHolder holder, int maxStarNum) {
        //复用的条目先清空星级
        holder.mGameLevelStarImg1.setSelected(false);
        holder.mGameLevelStarImg2.setSelected(false);
        holder.mGameLevelStarImg3.setSelected(false);
        holder.mGameLevelStarImg4.setSelected(false);
        holder.mGameLevelStarImg5.setSelected(false);
        switch (maxStarNum) {
            case 0:
                holder.mGameLevelStarImg1.setSelected(false);
                holder.mGameLevelStarImg2.setSelected(false);
                holder.mGameLevelStarImg3.setSelected(false);
                holder.mGameLevelStarImg4.setSelected(false);
                holder.mGameLevelStarImg5.setSelected(false);
                break;
            case 1:
                holder.mGameLevelStarImg1.setSelected(true);
                break;
            case 2:
                holder.mGameLevelStarImg1.setSelected(true);
                holder.mGameLevelStarImg2.setSelected(true);
                break;
            case 3:
                holder.mGameLevelStarImg1.setSelected(true);
                holder.mGameLevelStarImg2.setSelected(true);
                holder.mGameLevelStarImg3.setSelected(true);
                break;
            case 4:
                holder.mGameLevelStarImg1.setSelected(true);
                holder.mGameLevelStarImg2.setSelected(true);
                holder.mGameLevelStarImg3.setSelected(true);
                holder.mGameLevelStarImg4.setSelected(true);
                break;
            case 5:
                holder.mGameLevelStarImg1.setSelected(true);
                holder.mGameLevelStarImg2.setSelected(true);
                holder.mGameLevelStarImg3.setSelected(true);
                holder.mGameLevelStarImg4.setSelected(true);
                holder.mGameLevelStarImg5.setSelected(true);
                break;
        }
    }

    @Override
    public int getCustomViewType(int position) {
        // One view type for every row, so createCustomViewHolder ignores viewType.
        return 0;
    }

    /**
     * Caches the child views of item_game_level_home in fields, looked up once when the holder is
     * created.
     */
    static class GameLevelHomePathHolder extends BaseHolder {

        RelativeLayout mLayout;
        ImageView mTestCardImg;
        ImageView mCustomsClearanceImg;
        ImageView mGameLevelPathImg;
        TextView mGameLevelText;
        ImageView mGameLevelStarImg1, mGameLevelStarImg2, mGameLevelStarImg3, mGameLevelStarImg4, mGameLevelStarImg5;


        public GameLevelHomePathHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            mLayout = getView(R.id.item_game_level_home_layout);
            mTestCardImg = getView(R.id.img_game_level_test_card);
            mGameLevelPathImg = getView(R.id.img_game_level_path);
            mCustomsClearanceImg = getView(R.id.img_customs_clearance);
            mGameLevelText = getView(R.id.tv_game_level_num);
            mGameLevelStarImg1 = getView(R.id.img_game_level_select_star1);
            mGameLevelStarImg2 = getView(R.id.img_game_level_select_star2);
            mGameLevelStarImg3 = getView(R.id.img_game_level_select_star3);
            mGameLevelStarImg4 = getView(R.id.img_game_level_select_star4);
            mGameLevelStarImg5 = getView(R.id.img_game_level_select_star5);
        }
    }

    /**
     * 设置整体的监听
     */
    public interface OnItemClickListener {
        /**
         * 点击时触发
         */
        void onItemClick(View view, int position);
    }
}
