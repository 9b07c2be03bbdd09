/*
 * Row linking to other companies. update writes the given string as the title. A tap calls the
 * listener's no-argument callback when one is set, so the listener gets no data about the row that
 * was tapped.
 */
package cn.rongcloud.contactx.portal.viewHolder;

import android.view.View;

import androidx.annotation.NonNull;

import cn.rongcloud.contactx.portal.OnOtherCompanyItemClickListener;

public class OtherCompanyItemViewHolder extends ContactBaseItemViewHolder<String> {
    private OnOtherCompanyItemClickListener onOtherCompanyItemClickListener;

    public void setOnOtherCompanyItemClickListener(OnOtherCompanyItemClickListener onOtherCompanyItemClickListener) {
        this.onOtherCompanyItemClickListener = onOtherCompanyItemClickListener;
    }

    public OtherCompanyItemViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    @Override
    public void onClick(View v) {
        if (onOtherCompanyItemClickListener != null) {
            onOtherCompanyItemClickListener.onOtherCompanyItemClick();
        }
    }

    @Override
    public void update(String itemData) {
        titleTextView.setText(itemData);
    }
}
