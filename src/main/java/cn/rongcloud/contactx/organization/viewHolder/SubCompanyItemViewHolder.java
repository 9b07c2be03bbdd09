/*
 * Shows one sub-company row. update clears the previous company and texts, then fetches the
 * company by the member id through CompanyTask. The portrait, name and member-count text are
 * filled on the UI thread when the reply arrives. A reply is applied only if the same member
 * object is still bound. It also stores the company, which onClick later reports by id and name.
 */
package cn.rongcloud.contactx.organization.viewHolder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyInfo;

/**
 * 子公司item
 */
public class SubCompanyItemViewHolder extends BaseItemViewHolder<BaseOrgMemberInfo> implements View.OnClickListener {
    protected ImageView portrait;
    protected TextView name;
    protected TextView desc;

    private OnSubCompanyItemClickListener onSubCompanyItemClickListener;
    private CompanyInfo company;
    /**
     * Object bound by the last update. Replies check it by reference to drop answers meant for an
     * earlier binding.
     */
    private BaseOrgMemberInfo boundInfo;

    public SubCompanyItemViewHolder(View itemView) {
        super(itemView);
        portrait = itemView.findViewById(R.id.company_portrait);
        name = itemView.findViewById(R.id.company_name);
        desc = itemView.findViewById(R.id.company_desc);
        itemView.setOnClickListener(this);
    }

    public void setOnSubCompanyItemClickListener(OnSubCompanyItemClickListener onSubCompanyItemClickListener) {
        this.onSubCompanyItemClickListener = onSubCompanyItemClickListener;
    }

    @Override
    public void update(final BaseOrgMemberInfo organizationMemberInfo) {
        boundInfo = organizationMemberInfo;
        // After this, a recycled row shows blank text and ignores clicks until its own reply
        // arrives, instead of showing or opening the previous company. The portrait view is left
        // as it was until the reply loads a new one.
        company = null;
        name.setText("");
        desc.setText("");
        CompanyTask.getInstance().getCompanyInfo(organizationMemberInfo.getId(), new SimpleResultCallback<CompanyInfo>() {
            @Override
            public void onSuccessOnUiThread(CompanyInfo companyInfo) {
                if (boundInfo != organizationMemberInfo) {
                    return;
                }
                company = companyInfo;
                RceGlideManager.getInstance().loadPortrait(companyInfo.getPortraitUrl(), portrait, R.drawable.rce_ic_my_organize);
                name.setText(companyInfo.getName());
                // 0 and 1 use the singular format and any other count uses the plural one. For
                // example, a company of 12 gets rce_member_count_plural filled with 12.
                if (companyInfo.getMemberCount() == 0 || companyInfo.getMemberCount() == 1) {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count), companyInfo.getMemberCount()));
                } else {
                    desc.setText(String.format(itemView.getContext().getString(R.string.rce_member_count_plural), companyInfo.getMemberCount()));
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        if (onSubCompanyItemClickListener != null && company != null) {
            onSubCompanyItemClickListener.onSubCompanyItemClick(company.getId(), company.getName());
        }
    }
}
