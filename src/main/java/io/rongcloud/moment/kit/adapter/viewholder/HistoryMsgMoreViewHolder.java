/*
 * Row holder whose bind method takes a HistoryMsgData but leaves the view unchanged; the holder
 * keeps no state.
 */
package io.rongcloud.moment.kit.adapter.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import io.rongcloud.moment.lib.model.HistoryMsgData;

public class HistoryMsgMoreViewHolder extends RecyclerView.ViewHolder {

    public HistoryMsgMoreViewHolder(View itemView) {
        super(itemView);
    }

    public void bind(final HistoryMsgData historyMsgData) {
    }
}
