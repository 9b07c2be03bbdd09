/*
 * Binds one row per character or word exam item from ListBaseAdapter's mDataList and marks it
 * right or wrong. Type 1 rows get the character title and no voice icon; type 2 rows get the word
 * title and a visible voice icon. Tapping the icon plays audio looked up by the item's correct
 * answer through VoiceDownloadManager.
 */
package com.pridalio.android.gyxx.app.ui.record.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.ExamDetailsEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;

/**
 * 历史考试Adapter
 */
public class CharWordExamAdapter extends ListBaseAdapter<ExamDetailsEntity.TcvoBean> {

    private VoicePlayerManager manager;

    public CharWordExamAdapter(Context context) {
        super(context);
        manager = VoicePlayerManager.getInstance();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_char_exam_adapter;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView mBg = holder.getView(R.id.char_exam_adapter_bg);
        TextView mTittle = holder.getView(R.id.char_exam_adapter_tittle);
        TextView mContent = holder.getView(R.id.char_exam_adapter_content);
        TextView mRight = holder.getView(R.id.char_exam_adapter_right_answer);
        TextView mError = holder.getView(R.id.char_exam_adapter_error_answer);
        TextView mPosition = holder.getView(R.id.char_exam_adapter_position);
        ImageView mVoice = holder.getView(R.id.char_exam_adapter_voice);

        final ExamDetailsEntity.TcvoBean tcvoBean = mDataList.get(position);
        if (tcvoBean != null) {
            // Types other than 1 and 2 leave the title and voice icon unchanged, which on a
            // recycled row means the previous item's state.
            if (tcvoBean.getType() == 1) {
                mTittle.setText(mContext.getResources().getText(R.string.exam_char));
                mVoice.setVisibility(View.GONE);
            } else if (tcvoBean.getType() == 2) {
                mTittle.setText(mContext.getResources().getText(R.string.exam_word));
                mVoice.setVisibility(View.VISIBLE);
            }
            mContent.setText(tcvoBean.getContent());
            mPosition.setVisibility(View.VISIBLE);
            // The counter is position plus one over a fixed 10, whatever the list size; for
            // example, position 0 shows 1/10.
            mPosition.setText((position + 1) + "/10");
            // Only isCorrect == 1 counts as right; any other value takes the wrong-answer branch.
            if (tcvoBean.getIsCorrect() == 1) {
                mError.setVisibility(View.GONE);
                mError.setText(tcvoBean.getStuAnswer());
                // On a right answer both labels hold the student's answer and the wrong-answer
                // label is hidden.
                mRight.setText(tcvoBean.getStuAnswer());
                // Devices at API 23 or higher get the layered drawable; older ones get a plain
                // image.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mBg.setImageResource(R.drawable.bg_test_right_char_layer);
                } else {
                    mBg.setImageResource(R.drawable.icon_record_correct_bg);
                }

            } else {
                mError.setVisibility(View.VISIBLE);
                mError.setText(tcvoBean.getStuAnswer());
                mRight.setText(tcvoBean.getAnswer());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mBg.setImageResource(R.drawable.bg_test_error_char_layer);
                } else {
                    mBg.setImageResource(R.drawable.icon_record_error_bg);
                }
            }
        }

        mVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downLoadFile(tcvoBean.getAnswer());
            }
        });

    }

    /**
     * Plays by key instead of downloading here; the key is the item's correct answer text.
     */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

}
