/*
 * Adapter for LearnMaterialEntity rows that inflates item_auto_search_keyword_01 into a view
 * holder built on its generated binding, and reports one row more than the base adapter holds.
 */
package com.pridalio.android.gyxx.app.ui.learn.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.databinding.ItemAutoSearchKeyword01Binding;
import com.pridalio.android.gyxx.app.ui.base.BaseAdapter;

/**
 * 自动搜索匹配的关键字
 */
public class AutoSearchKeyWordAdapter extends BaseAdapter<LearnMaterialEntity> {


    public AutoSearchKeyWordAdapter() {
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // applies its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_auto_search_keyword_01, parent, false);
        return new AutoSearchKeyWordViewHolder(ItemAutoSearchKeyword01Binding.bind(view));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof AutoSearchKeyWordViewHolder) {
            AutoSearchKeyWordViewHolder searchKeyWordViewHolder = (AutoSearchKeyWordViewHolder) holder;
        }
    }

    @Override
    public int getItemCount() {
        // One row more than the data: 4 entities give 5 rows, and an empty list still shows 1.
        return super.getItemCount() + 1;
    }

    /**
     * Keeps the generated binding so its views are reached through it rather than by id lookups.
     */
    class AutoSearchKeyWordViewHolder extends RecyclerView.ViewHolder {
        ItemAutoSearchKeyword01Binding keyword01Binding;

        public AutoSearchKeyWordViewHolder(ItemAutoSearchKeyword01Binding binding) {
            super(binding.getRoot());
            keyword01Binding = binding;
        }
    }

}
