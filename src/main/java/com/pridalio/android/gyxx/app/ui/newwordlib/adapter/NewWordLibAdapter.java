/*
 * Binds each learning-material entry to a list row with two text fields, a type icon and a play
 * button. For type 5 entries that have a non-empty dialogue list, the first dialogue line replaces
 * the entry's own text. That same first line is also the key the play button passes on, so the row
 * shows and plays the same text.
 */
package com.pridalio.android.gyxx.app.ui.newwordlib.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.data.entity.ShortDialogueEntity;
import com.pridalio.android.gyxx.app.ui.base.ListBaseAdapter;
import com.pridalio.android.gyxx.app.ui.base.SuperViewHolder;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;

import java.util.List;

/**
 * @Description 新词库适配器
 */
public class NewWordLibAdapter extends ListBaseAdapter<LearnMaterialEntity> {


    public NewWordLibAdapter(Context context) {
        super(context);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_new_word_lib_01;
    }

    @Override
    public void onBindItemHolder(SuperViewHolder holder, int position) {

        // These ids come from the item layout returned by getLayoutId.
        TextView guoYuView = holder.getView(R.id.guoYu);
        TextView weiYuView = holder.getView(R.id.weiYu);
        ImageView typeView = holder.getView(R.id.type);

        // A null entry leaves the row's views as they were, and the play listener below does
        // nothing for that row.
        final LearnMaterialEntity learnMaterial = mDataList.get(position);
        if (learnMaterial != null) {
            guoYuView.setText(learnMaterial.getGuoyu());
            weiYuView.setText(learnMaterial.getWeiyu());
            // Type codes 1 to 5 each pick one icon. A type outside that range sets no image, so
            // the icon view is left unchanged.
            if (learnMaterial.getType() == 1) { // 字
                typeView.setImageResource(R.mipmap.icon_char_type);
            } else if (learnMaterial.getType() == 2) { // 词
                typeView.setImageResource(R.mipmap.icon_word_type);
            } else if (learnMaterial.getType() == 3) { // 句子
                typeView.setImageResource(R.mipmap.icon_sentence_type);
            } else if (learnMaterial.getType() == 4) { // 段落
                typeView.setImageResource(R.mipmap.icon_paragraph_type);
            } else if (learnMaterial.getType() == 5) { // 对话
                typeView.setImageResource(R.mipmap.icon_dialogue_type);

                // The first dialogue's text overwrites what was set just above. With an empty or
                // missing list, the entry's own texts stay.
                List<ShortDialogueEntity> shortDialogueList = learnMaterial.getShortDialogueList();
                if (!GlobalTools.listIsEmpty(shortDialogueList)) {
                    guoYuView.setText(shortDialogueList.get(0).getGuoyu());
                    weiYuView.setText(shortDialogueList.get(0).getWeiyu());
                }
            }
        }

        // The listener is set on every bind and captures the entry for this position, so tapping
        // plays the entry currently bound to the row.
        holder.getView(R.id.play).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (learnMaterial == null) {
                    return;
                }

                List<ShortDialogueEntity> shortDialogueList = learnMaterial.getShortDialogueList();
                // This uses the same rule as the display. For example, a type 5 entry with an
                // empty dialogue list falls back to its own guoyu, just like a type 2 entry.
                if (learnMaterial.getType() == 5 && !GlobalTools.listIsEmpty(shortDialogueList)) {
                    downLoadFile(shortDialogueList.get(0).getGuoyu());
                } else {
                    downLoadFile(learnMaterial.getGuoyu());
                }
            }
        });
    }


    /**
     * Passes the text unchanged to VoiceDownloadManager.playByKey as the lookup key.
     */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }


}
