/*
 * Shows a word as a row of single characters. Each string in the inherited data list is bound into
 * its own inflated item binding through setCharStr. The holder keeps that binding, so binding a
 * position needs no view lookups.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.databinding.ItemLenrnTextCha01Binding;
import com.pridalio.android.gyxx.app.ui.base.BaseAdapter;

public class DailySpeechCharAdapter extends BaseAdapter<String> {

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        return new DailySpeechCharViewHolder(ItemLenrnTextCha01Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        // Only holders made by onCreateViewHolder are bound; any other holder type is left
        // untouched.
        if (viewHolder instanceof DailySpeechCharViewHolder) {
            ((DailySpeechCharViewHolder) viewHolder).cha01Binding.setCharStr(data.get(i));
        }

    }

    class DailySpeechCharViewHolder extends RecyclerView.ViewHolder {
        ItemLenrnTextCha01Binding cha01Binding;

        public DailySpeechCharViewHolder(ItemLenrnTextCha01Binding cha01Binding) {
            super(cha01Binding.getRoot());
            this.cha01Binding = cha01Binding;
        }
    }


}
