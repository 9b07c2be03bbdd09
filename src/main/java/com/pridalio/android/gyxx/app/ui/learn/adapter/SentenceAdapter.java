/*
 * Adapter for SentenceItemEntity rows that inflates item_sentence_01 into a view holder built on
 * its generated binding, and reports ten rows more than the base adapter holds.
 */
package com.pridalio.android.gyxx.app.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.SentenceItemEntity;
import com.pridalio.android.gyxx.app.databinding.ItemSentence01Binding;
import com.pridalio.android.gyxx.app.ui.base.BaseAdapter;

/**
 * 句子管理适配器
 */
public class SentenceAdapter extends BaseAdapter<SentenceItemEntity> {

    public SentenceAdapter() {
    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, which leaves RecyclerView to add the row.
        return new SentenceItemViewHolder(ItemSentence01Binding.bind(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sentence_01, parent, false)));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof SentenceItemViewHolder) {
            SentenceItemViewHolder sentenceItemViewHolder = (SentenceItemViewHolder) holder;

        }
    }

    @Override
    public int getItemCount() {
        // Ten extra rows: 2 entities give 12 rows, and an empty list still gives 10.
        return super.getItemCount() + 10;
    }


    /**
     * Holds the row's binding so its views can be reached.
     */
    class SentenceItemViewHolder extends RecyclerView.ViewHolder {
        ItemSentence01Binding sentence01Binding;

        public SentenceItemViewHolder(ItemSentence01Binding binding) {
            super(binding.getRoot());
            sentence01Binding = binding;
        }
    }
}
