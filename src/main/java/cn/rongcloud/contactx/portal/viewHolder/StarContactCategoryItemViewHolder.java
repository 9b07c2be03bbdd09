/*
 * Expandable header row for the starred-contact section. Binding is left entirely to the parent,
 * which stores the flag, animates the arrow and sets its visibility and clickability; the string
 * data is not displayed here. A tap asks the listener for the opposite of the current expanded
 * state.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.rongcloud.contactx.portal.OnStarContactCategoryItemClickListener;

public class StarContactCategoryItemViewHolder extends ContactExpandableItemViewHolder<String> {
    private OnStarContactCategoryItemClickListener listener;

    public StarContactCategoryItemViewHolder(@NonNull View itemView, boolean isExpandable) {
        super(itemView, isExpandable);
    }

    public void setOnStarContactCategoryItemClickListener(OnStarContactCategoryItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void update(@Nullable String itemData, boolean isExpanded, boolean isExpandable) {
        super.update(itemData, isExpanded, isExpandable);
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            // For example, an expanded header (true) reports false, asking to collapse.
            listener.onStarContactCategoryItemClick(!isExpanded);
        }
    }
}
