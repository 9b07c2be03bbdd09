/*
 * Common base for contact rows. It finds the portrait image view and the title text view by id in
 * the item view and registers itself as the item's click listener, so subclasses only need to
 * implement onClick and update.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;

import io.rong.imkit.widget.AsyncImageView;

public abstract class ContactBaseItemViewHolder<T> extends BaseItemViewHolder<T> implements View.OnClickListener {

    protected AsyncImageView portraitImageView;
    protected TextView titleTextView;

    public ContactBaseItemViewHolder(@NonNull View itemView) {
        super(itemView);
        // Every layout used with these holders needs both ids; a missing one leaves the field null
        // for later setText or setAvatar calls.
        portraitImageView = itemView.findViewById(R.id.rce_portrait);
        titleTextView = itemView.findViewById(R.id.rce_title);
        itemView.setOnClickListener(this);
    }
}
