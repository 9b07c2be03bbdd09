/*
 * Lists dialogue lines, each a TalkItemEntity bound into an item_talk_01 row with a pinyin line
 * built from its guoyu text. Tapping a row's voice button passes that same guoyu text as the key
 * to VoiceDownloadManager.playByKey. Audio is therefore looked up by sentence text, not by
 * position.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.TalkItemEntity;
import com.pridalio.android.gyxx.app.databinding.ItemTalk01Binding;
import com.pridalio.android.gyxx.app.ui.base.BaseAdapter;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.PinYinUtil;

public class DailyTalkAdapter extends BaseAdapter<TalkItemEntity> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // The row is inflated without attaching it to the parent, since RecyclerView adds rows
        // itself, and bind then wraps the inflated view.
        return new DailyTalkItemViewHolder(ItemTalk01Binding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_talk_01, viewGroup, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        if (holder instanceof DailyTalkItemViewHolder) {
            DailyTalkItemViewHolder dailyTalkItemViewHolder = (DailyTalkItemViewHolder) holder;
            TalkItemEntity talkItem = data.get(i);
            dailyTalkItemViewHolder.sentence01Binding.setTalk(talkItem);
            dailyTalkItemViewHolder.sentence01Binding.pinyin.setText(PinYinUtil.convertToPinyinString(talkItem.getGuoYu()));
            // A new listener is set on every bind and replaces the one from the row's previous
            // item. A recycled row therefore plays the sentence it now shows.
            dailyTalkItemViewHolder.sentence01Binding.voicePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadFile(talkItem.getGuoYu());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Returns the base count unchanged; this override adds no behaviour.
        return super.getItemCount();
    }

    //播放下载的文件
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

    class DailyTalkItemViewHolder extends RecyclerView.ViewHolder {
        ItemTalk01Binding sentence01Binding;

        public DailyTalkItemViewHolder(ItemTalk01Binding sentence01Binding) {
            super(sentence01Binding.getRoot());
            this.sentence01Binding = sentence01Binding;
        }
    }
}
