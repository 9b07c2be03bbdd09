/*
 * Expandable row for a company heading. update records the expansion state and the company, shows
 * the company name and, when a URL exists, its portrait. A click reports the company id together
 * with the opposite of the recorded expanded state, so the listener receives the state being
 * requested rather than the current one.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import androidx.annotation.Nullable;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.rce.lib.model.CompanyInfo;

public class CompanyCategoryItemViewHolder extends ContactExpandableItemViewHolder<CompanyInfo> {
    private OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener;
    /**
     * Set by update and read by onClick, so update must run before the row can report a click.
     */
    private CompanyInfo companyInfo;

    public CompanyCategoryItemViewHolder(View itemView, boolean isExpandable) {
        super(itemView, isExpandable);
    }

    public void setOnCompanyCategoryItemClickListener(OnCompanyCategoryItemClickListener onCompanyCategoryItemClickListener) {
        this.onCompanyCategoryItemClickListener = onCompanyCategoryItemClickListener;
    }

    @Override
    public void update(@Nullable CompanyInfo itemData, boolean isExpanded) {
        // The parent call stores isExpanded and rotates the arrow; onClick later relies on that
        // stored flag.
        super.update(itemData, isExpanded);
        this.companyInfo = itemData;
        // set company name
        titleTextView.setText(companyInfo.getName());
        // set company avatar
        String portraitUrl = companyInfo.getPortraitUrl();
        // With a null URL the avatar is not set here, so the image view keeps its previous
        // content.
        if (portraitUrl != null) {
            portraitImageView.setAvatar(portraitUrl, R.drawable.rce_ic_my_organize);
        }
    }

    @Override
    public void onClick(View v) {
        if (onCompanyCategoryItemClickListener != null) {
            // For example, a collapsed row (isExpanded false) reports true, asking to expand.
            onCompanyCategoryItemClickListener.onCompanyCategoryItemClick(
                    companyInfo.getId(), !isExpanded
            );
        }
    }
}
