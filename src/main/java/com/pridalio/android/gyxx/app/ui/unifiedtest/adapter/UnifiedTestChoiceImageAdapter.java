/*
 * Shows the image options of a picture choice question in equal-width cells, each labelled with a
 * letter. The cell width is computed once, when the first holder is created, and applied to every
 * row at bind time. The chosen option is stored as an adapter position in the shared question's
 * selectIndex. Tapping an unselected cell writes that position, redraws all cells and then passes
 * the question to the optional listener.
 */
package com.pridalio.android.gyxx.app.ui.unifiedtest.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.DailyTestItemEntity;
import com.pridalio.android.gyxx.app.data.entity.UnifiedTestEntity;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;

import java.util.List;

/**
 * 图片选择题
 */
public class UnifiedTestChoiceImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DailyTestItemEntity> mDatas;
    private UnifiedTestEntity mSource;// 试题

    private LayoutInflater inflater;
    /**
     * The cell width in pixels; 0 means it has not been computed yet.
     */
    private int mWidth = 0;

    public UnifiedTestChoiceImageAdapter(Context context, UnifiedTestEntity source, List<DailyTestItemEntity> datas) {
        mContext = context;
        mDatas = datas;
        mSource = source;
        inflater = LayoutInflater.from(context);
    }

    // 重新设置数据
    public void resetData(UnifiedTestEntity source, List<DailyTestItemEntity> datas) {
        mSource = source;
        mDatas = datas;
        notifyDataSetChanged();
    }

    // 返回选择数据
    public UnifiedTestEntity getSelectData() {
        return mSource;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (mWidth == 0) {
            // Half of the app screen width after 115dp is removed. For example, a 1080 px screen
            // at density 3 removes 345 px, giving (1080 - 345) / 2 = 367 px after integer
            // division.
            mWidth = (ScreenUtils.getAppScreenWidth() - SizeUtils.dp2px(115)) / 2;
        }
        return new ViewHolderItem(inflater.inflate(R.layout.gyxx_item_unified_test_choice_img, parent, false));

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder _holder, final int position) {
        onBindItem((ViewHolderItem) _holder, position);
    }

    private void onBindItem(final ViewHolderItem holder, final int position) {
        final DailyTestItemEntity item = mDatas.get(position);
        // Every row is given the same width from mWidth, and setLayoutParams applies the changed
        // width.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.mLayout.getLayoutParams();
        params.width = mWidth;
        holder.mLayout.setLayoutParams(params);
        // The option's content is passed as the image to load, with a default mipmap as the
        // fallback.
        GkxxImageUtils.loadGameUrlAbs(holder.mIcon, item.getContent(), R.mipmap.gyxx_ic_game_imgdefault, 10);
        // The letter comes from the position, so 0 gives A and 3 gives D; positions above 3 get an
        // empty label.
        holder.mText.setText(getSelectAnswerByInt(position));

        // Only the cell whose position equals selectIndex gets the green background, so -1 leaves
        // every cell plain.
        if (position == mSource.getSelectIndex()) {
            holder.mImageLayout.setBackgroundResource(R.drawable.bg_answer_succeed_green_radius10);
        } else {
            holder.mImageLayout.setBackgroundResource(R.drawable.bg_answer_normal_white_radius10);
        }
        holder.mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap on the cell that is already chosen is ignored, so the listener fires only
                // on a change.
                if (mSource.getSelectIndex() != position) {
                    mSource.setSelectIndex(position);
                    // A full refresh clears the old highlight, because the previous position is
                    // not stored.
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
        ImageView mIcon;
        TextView mText;
        LinearLayout mLayout;
        LinearLayout mImageLayout;

        public ViewHolderItem(View itemView) {
            super(itemView);
            mLayout = itemView.findViewById(R.id.test_option_layout);
            mImageLayout = itemView.findViewById(R.id.test_option_img_layout);
            mIcon = itemView.findViewById(R.id.test_option_img);
            mText = itemView.findViewById(R.id.test_option_text);
        }
    }

    /**
     * Maps 0 to 3 onto A to D; any other value, including a negative one, returns an empty string.
     */
    private String getSelectAnswerByInt(int key) {
        String value = "";
        switch (key) {
            case 0:
                value = "A";
                break;
            case 1:
                value = "B";
                break;
            case 2:
                value = "C";
                break;
            case 3:
                value = "D";
                break;
        }
        return value;
    }
}
