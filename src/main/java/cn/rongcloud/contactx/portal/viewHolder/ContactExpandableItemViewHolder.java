/*
 * Base for rows with a right-arrow indicator that expands or collapses a section. Both update
 * overloads store the expanded flag and animate the arrow over 1000 ms, to -90 degrees when
 * expanded and 90 when collapsed. The three-argument form also shows or hides the arrow and
 * switches clickability, so a recycled row can change between expandable and fixed.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;

public abstract class ContactExpandableItemViewHolder<T> extends ContactBaseItemViewHolder<T> {
    protected ImageView indicator;
    /**
     * Subclasses read this in onClick to request the opposite state.
     */
    protected boolean isExpanded;

    public ContactExpandableItemViewHolder(@NonNull View itemView, boolean isExpandable) {
        super(itemView);
        indicator = itemView.findViewById(R.id.img_right_arrow);
        // setClickable(false) runs after the base constructor registered the click listener, so a
        // fixed row does not deliver taps.
        if (!isExpandable) {
            indicator.setVisibility(View.GONE);
            itemView.setClickable(false);
        }
    }

    public void update(@Nullable T itemData, boolean isExpanded) {
        this.isExpanded = isExpanded;
        if (isExpanded) {
            indicator.animate().setDuration(1000).rotation(-90f).start();
        } else {
            indicator.animate().setDuration(1000).rotation(90f).start();
        }
    }

    public void update(@Nullable T itemData, boolean isExpanded, boolean isExpandable) {
        this.isExpanded = isExpanded;
        if (isExpanded) {
            indicator.animate().setDuration(1000).rotation(-90f).start();
        } else {
            indicator.animate().setDuration(1000).rotation(90f).start();
        }
        // The else branch restores the arrow and clickability, which a recycled holder may have
        // lost on an earlier bind.
        if (!isExpandable) {
            indicator.setVisibility(View.GONE);
            itemView.setClickable(false);
        } else {
            indicator.setVisibility(View.VISIBLE);
            itemView.setClickable(true);
        }
    }

    /**
     * Does nothing; expandable rows are bound through an overload that carries the expanded state.
     */
    @Override
    public void update(@Nullable T itemData) {}
}
