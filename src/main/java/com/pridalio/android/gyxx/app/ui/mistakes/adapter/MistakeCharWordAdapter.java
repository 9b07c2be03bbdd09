/*
 * Binds graded character and word answers into a card layout. Each MistakeListEntity.ListBean sets
 * the title, the content, a position counter, the student's and correct answers, and a background
 * marking the answer right or wrong. For type 2 items a voice icon is shown. Tapping the icon
 * passes the correct answer to VoiceDownloadManager.playByKey through downLoadFile.
 */
package com.pridalio.android.gyxx.app.ui.mistakes.adapter;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.MistakeListEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.ui.manager.VoicePlayerManager;

public class MistakeCharWordAdapter extends ListBaseAdapter<MistakeListEntity.ListBean> {

    private VoicePlayerManager manager = VoicePlayerManager.getInstance();

    public MistakeCharWordAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_char_exam_adapter;
    }


    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {
        ImageView bg = holder.getView(R.id.char_exam_adapter_bg);
        TextView tittle = holder.getView(R.id.char_exam_adapter_tittle);
        TextView content = holder.getView(R.id.char_exam_adapter_content);
        TextView results = holder.getView(R.id.char_exam_adapter_right_answer);
        TextView answer = holder.getView(R.id.char_exam_adapter_error_answer);
        TextView position_tv = holder.getView(R.id.char_exam_adapter_position);
        ImageView voice = holder.getView(R.id.char_exam_adapter_voice);
        MistakeListEntity.ListBean tcvoBean =  mDataList.get(position);
        if (tcvoBean != null) {
            // Type 1 hides the voice icon and type 2 shows it. Any other type leaves the title
            // text and icon visibility as the recycled row had them.
            if (tcvoBean.getType() == 1) {
                tittle.setText(mContext.getResources().getText(R.string.cw_trans));
                voice.setVisibility(View.GONE);
            } else if (tcvoBean.getType() == 2){
                tittle.setText(mContext.getResources().getText(R.string.cw_trans));
                voice.setVisibility(View.VISIBLE);
            }
            content.setText(tcvoBean.getContent());
            // The counter is 1-based over a fixed denominator: position 0 gives "1/10" and
            // position 4 gives "5/10".
            position_tv.setText((position + 1) + "/" + 10);
            // When isCorrect is 1, the answer line is hidden and the results line shows the
            // student's own answer. Otherwise the answer line shows the student's answer and the
            // results line shows the correct one.
            if (tcvoBean.getIsCorrect() == 1) {
                answer.setVisibility(View.GONE);
                answer.setText(tcvoBean.getStuAnswer());
                results.setText(tcvoBean.getStuAnswer());
                // Layer drawables are used from API 23 (M) upward; older devices get a plain image
                // resource instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bg.setImageResource(R.drawable.bg_test_right_char_layer);
                } else {
                    bg.setImageResource(R.drawable.icon_record_correct_bg);
                }
            } else {
                answer.setVisibility(View.VISIBLE);
                answer.setText(tcvoBean.getStuAnswer());
                results.setText(tcvoBean.getAnswer());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    bg.setImageResource(R.drawable.bg_test_error_char_layer);
                } else {
                    bg.setImageResource(R.drawable.icon_record_error_bg);
                }
            }
        }

        // The click uses the correct answer, not the student's, as the key of the audio to play.
        voice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               downLoadFile(tcvoBean.getAnswer());
            }
        });
    }

    /**
     * Only forwards the given string to VoiceDownloadManager.playByKey as its key.
     */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }
}
