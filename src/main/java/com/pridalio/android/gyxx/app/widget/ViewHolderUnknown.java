package com.pridalio.android.gyxx.app.widget;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder of a row of an unknown type: shows the placeholder layout and binds nothing.
 */
public class ViewHolderUnknown extends RecyclerView.ViewHolder {

    /**
     * The item view is kept as given, with no fields or listeners set.
     */
    public ViewHolderUnknown(@NonNull View itemView) {
        super(itemView);
    }
}
