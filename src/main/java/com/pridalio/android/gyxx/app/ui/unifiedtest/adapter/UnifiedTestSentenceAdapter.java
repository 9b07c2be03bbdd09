/*
 * Shows the word tiles of a sentence-building question and records the words the user picks. Each
 * pick stamps the tile's adapter position onto the word entity and appends that entity to the
 * question's sentence list. The word's text is also appended to checkWords, in the order of
 * picking. A tile counts as picked when the list holds an entry with the same content and the same
 * index, so repeated words at different positions stay distinct. clearCheckWords empties both the
 * text and the list and sets selectIndex back to -1.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestWordsItemEntity;

import java.util.List;

/**
 * 连词成句
 */
public class UnifiedTestSentenceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<UnifiedTestWordsItemEntity> mDatas;
    private UnifiedTestEntity mSource;// 试题

    private LayoutInflater inflater;
    private int mWidth = 0;
    /**
     * The picked words joined in pick order with no separator; picking "I" and then "am" gives
     * "Iam".
     */
    private String checkWords = "";

    public UnifiedTestSentenceAdapter(Context context, UnifiedTestEntity source, List<UnifiedTestWordsItemEntity> datas) {
        mContext = context;
        mDatas = datas;
        mSource = source;
        inflater = LayoutInflater.from(context);
    }

    // 重新设置数据
    public void resetData(UnifiedTestEntity source, List<UnifiedTestWordsItemEntity> datas) {
        mSource = source;
        mDatas = datas;
        // Only the joined text is cleared here; tile highlights come from the new question's own
        // sentence list as it stands.
        checkWords = "";
        notifyDataSetChanged();
    }

    // 返回选择数据
    public UnifiedTestEntity getSelectData() {
        return mSource;
    }

    // 返回已选词语拼接的内容
    public String getCheckWords() {
        return checkWords;
    }

    public void clearCheckWords() {
        checkWords = "";
        // When no question is set, only the text is reset.
        if (mSource != null) {
            // -1 is the value the answer sheet treats as no selection for choice questions.
            mSource.setSelectIndex(-1);
            if (mSource.getSentenceList() != null) {
                // The list is cleared in place, so any other code holding the same list object
                // sees it emptied as well.
                mSource.getSentenceList().clear();
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mWidth == 0) {
            mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(66)) / 2;
        }
        return new ViewHolderItem(inflater.inflate(R.layout.gyxx_item_unified_test_sentence, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        onBindItem((ViewHolderItem) _holder, position);
    }

    private void onBindItem(final ViewHolderItem holder, final int position) {
        final UnifiedTestWordsItemEntity item = mDatas.get(position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mLayout.getLayoutParams();
        holder.mLayout.setLayoutParams(params);

        // A tile is highlighted only when its own content and position are both recorded in the
        // sentence list.
        if (getContainsWords(item.getContent(), position)) {
            holder.mLayout.setBackgroundResource(R.drawable.unified_test_words_checked_bg);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.common_color_FFFFFFFF));
        } else {
            holder.mLayout.setBackgroundResource(R.drawable.unified_test_words_default_bg);
            holder.mText.setTextColor(mContext.getResources().getColor(R.color.common_color_FF666666));
        }

        holder.mText.setText(item.getContent());
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An already picked tile ignores taps, so each tile can be added at most once
                // until clearCheckWords empties the list.
                if (!getContainsWords(item.getContent(), position)) {
                    // The position is written onto the entity before it is added, because
                    // getContainsWords matches on it to tell apart tiles that show the same word.
                    item.setIndex(position);
                    mSource.getSentenceList().add(item);
                    // The value 5 is written on every pick whatever the position; it differs from
                    // -1, which clearCheckWords restores.
                    mSource.setSelectIndex(5);
                    checkWords = checkWords + item.getContent();
                    // Every tile is redrawn so that the new pick shows as checked.
                    notifyDataSetChanged();
                    if (listener != null) {
                        listener.onItemClick(holder.itemView, position, mSource);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    private OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public interface OnItemClickListener {
        void onItemClick(View v, int position, UnifiedTestEntity item);
    }

    static class ViewHolderItem extends RecyclerView.ViewHolder {
        TextView mText;
        LinearLayout mLayout;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.test_option_layout);
            mText = itemView.findViewById(R.id.test_option_text);
        }
    }

    /**
     * 判断获取的词语是否包含过
     */
    private boolean getContainsWords(String content, int index) {
        boolean flag = false;
        if (mSource.getSentenceList() != null) {
            for (UnifiedTestWordsItemEntity entity : mSource.getSentenceList()) {
                // Both fields must match. For example, if "the" sits at positions 2 and 6, picking
                // position 2 stores index 2, so the tile at 6 stays unpicked.
                if (entity.getContent().equals(content) && entity.getIndex() == index) {
                    flag =  true;
                    break;
                }
            }
        }
        return flag;
    }
}
