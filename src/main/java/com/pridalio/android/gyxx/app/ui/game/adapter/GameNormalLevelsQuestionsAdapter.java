/*
 * Lists learning entries. Each row shows the pinyin of getGuoyu, getGuoyu itself, getWeiyu and an
 * image loaded from getGetImgUrl, with ic_img_default as placeholder. Taps on the row layout are
 * forwarded to an optional OnItemClickListener with the holder's item view and the bound position.
 */
package com.pridalio.android.gyxx.app.ui.game.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.GameLevelLearnEntity;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;
import com.dorvarex.lib.config.platform.recycler.BaseAdapter;
import com.dorvarex.lib.config.platform.recycler.BaseHolder;

public class GameNormalLevelsQuestionsAdapter extends BaseAdapter<GameLevelLearnEntity.GameLevelLearnDetailsEntity, GameNormalLevelsQuestionsAdapter.GameNormalLevelsQuestionsHolder> {


    /**
     * Optional; when it is null, taps are ignored.
     */
    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public GameNormalLevelsQuestionsAdapter(Context context) {
        super(context);
    }

    @Override
    public GameNormalLevelsQuestionsHolder createCustomViewHolder(ViewGroup parent, int viewType) {
        // Every row inflates item_game_normal_levels_questions; the holder caches the five views
        // that binding uses.
        return new GameNormalLevelsQuestionsHolder(parent, R.layout.item_game_normal_levels_questions);
    }

    @Override
    public void bindCustomViewHolder(final GameNormalLevelsQuestionsHolder holder, final int position) {
        final GameLevelLearnEntity.GameLevelLearnDetailsEntity entity = getItem(position);

        //拼音
        holder.mLastNameText.setText(PinYinUtil.convertToPinyinString(entity.getGuoyu()));
        //汉字
        holder.mChineseCharacterText.setText(entity.getGuoyu());
        //维语
        holder.mUighurLanguageText.setText(entity.getWeiyu());
        //设置图片
        GkxxImageUtils.loadGameUrlAbs(holder.mImgQuestions, entity.getGetImgUrl(), R.mipmap.ic_img_default, 10);

        //设置点击
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The view passed is holder.itemView rather than the tapped layout, and the
                    // position is the one captured when this row was bound.
                    listener.onItemClick(holder.itemView, position);
                }
            }
        });
    }

    @Override
    public int getCustomViewType(int position) {
        // A single view type, so viewType in createCustomViewHolder is not used.
        return 0;
    }

    /**
     * Holds the row's child views, each looked up once when the holder is created.
     */
    static class GameNormalLevelsQuestionsHolder extends BaseHolder {

        LinearLayout mLayout;
        ImageView mImgQuestions;
        TextView mLastNameText;
        TextView mChineseCharacterText;
        TextView mUighurLanguageText;


        public GameNormalLevelsQuestionsHolder(ViewGroup parent, int resId) {
            super(parent, resId);
            mLayout = getView(R.id.questions_layout);
            mImgQuestions = getView(R.id.img_questions);
            mLastNameText = getView(R.id.tv_last_name);
            mChineseCharacterText = getView(R.id.tv_chinese_character);
            mUighurLanguageText = getView(R.id.tv_uighur_language);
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
