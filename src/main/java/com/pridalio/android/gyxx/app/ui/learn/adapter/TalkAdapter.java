/*
 * Lists TalkItemEntity rows. Each row gets the whole entity through setTalk, plus a pinyin line
 * computed from getGuoYu. Each row also has a voice button that plays audio through
 * VoiceDownloadManager.playByKey, using that same getGuoYu text as the key. The items come from
 * BaseAdapter's data list.
 */
package com.pridalio.android.gyxx.app.ui.learn.adapter;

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

public class TalkAdapter extends BaseAdapter<TalkItemEntity> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // Inflating item_talk_01 and then calling bind gives the same binding as
        // ItemTalk01Binding.inflate would. attachToParent is false because RecyclerView adds the
        // view itself.
        return new TalkItemViewHolder(ItemTalk01Binding.bind(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_talk_01, viewGroup, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof TalkItemViewHolder) {
            TalkItemViewHolder holder = (TalkItemViewHolder) viewHolder;
            // The item is final so the click listener below captures this position's entity.
            final TalkItemEntity talkItem = data.get(position);
            holder.sentence01Binding.setTalk(talkItem);
            // Pinyin is set on the view directly from code rather than through the layout's talk
            // variable.
            holder.sentence01Binding.pinyin.setText(PinYinUtil.convertToPinyinString(talkItem.getGuoYu()));
            // A new listener replaces the old one on every bind. A recycled row therefore plays
            // the item it currently shows, not the one it showed before.
            holder.sentence01Binding.voicePlayer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    downLoadFile(talkItem.getGuoYu());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // Only delegates to BaseAdapter, so the count is whatever the base reports for data.
        return super.getItemCount();
    }

    class TalkItemViewHolder extends RecyclerView.ViewHolder {

        ItemTalk01Binding sentence01Binding;

        public TalkItemViewHolder(ItemTalk01Binding binding) {
            super(binding.getRoot());
            sentence01Binding = binding;
        }
    }

    /**
     * No download logic lives here; the getGuoYu text goes straight to
     * VoiceDownloadManager.playByKey as its key.
     */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

}
