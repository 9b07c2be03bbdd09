/*
 * Adapter over a list of String items, the list being held by BaseAdapter as data. Each item is
 * pushed into an ItemLenrnTextCha01Binding row through setCharStr, so the row layout decides how
 * the text is shown.
 */
package com.pridalio.android.gyxx.app.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.databinding.ItemLenrnTextCha01Binding;
import com.pridalio.android.gyxx.app.ui.base.BaseAdapter;

public class LearnTextCharAdapter extends BaseAdapter<String> {


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        // attachToParent is false because RecyclerView attaches the row view itself; passing true
        // would add it twice.
        return new LearnTextChar01ViewHolder(ItemLenrnTextCha01Binding.inflate(LayoutInflater.from(viewGroup.getContext()), viewGroup, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only builds this holder type, so the check passes for every row
        // created here.
        if (viewHolder instanceof LearnTextChar01ViewHolder) {
            ((LearnTextChar01ViewHolder) viewHolder).cha01Binding.setCharStr(data.get(position));
        }

    }

    class LearnTextChar01ViewHolder extends RecyclerView.ViewHolder {

        /**
         * The binding is kept so binding a row is a single setter call, with no view lookups.
         */
        ItemLenrnTextCha01Binding cha01Binding;

        public LearnTextChar01ViewHolder(ItemLenrnTextCha01Binding binding) {
            super(binding.getRoot());
            cha01Binding = binding;
        }
    }
}
