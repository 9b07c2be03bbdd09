/*
 * Adds a phone-contacts entry, followed by a divider, to the top of the staff picker's list when
 * conference calls are enabled for the current user's type. Rows with the phone-contact layout get
 * their own view holder, whose click is forwarded to OnPhoneContactItemClickListener. All other
 * layouts are created and bound by the base adapter.
 */
package cn.rongcloud.rce.kit.ui.call.conference;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.picker.portal.ContactMultiPickAdapter;
import cn.rongcloud.picker.portal.ContactMultiPickFragment;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.UserType;

import java.util.ArrayList;
import java.util.List;

public class CallContactPickAdapter extends ContactMultiPickAdapter {
    private OnPhoneContactItemClickListener onPhoneContactItemClickListener;

    public CallContactPickAdapter(ContactMultiPickFragment fragment) {
        super(fragment);
    }

    /**
     * Must be set before view holders are created, because onCreateViewHolder copies it into each
     * new holder.
     */
    public void setOnPhoneContactItemClickListener(OnPhoneContactItemClickListener onPhoneContactItemClickListener) {
        this.onPhoneContactItemClickListener = onPhoneContactItemClickListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup viewGroup, int layoutResName) {
        // The view type is a layout resource id, so the phone-contact row is recognised by
        // comparing layouts.
        if (layoutResName == R.layout.rce_phone_contact_item) {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.rce_phone_contact_item, viewGroup, false);
            final PhoneContactItemViewHolder viewHolder = new PhoneContactItemViewHolder(view);
            viewHolder.setOnPhoneContactItemClickListener(onPhoneContactItemClickListener);
            // 水印模式下使用透明背景
            if (isShowWaterMark) {
                // In watermark mode, a transparent hover selector lets the watermark show through
                // the row.
                viewHolder.itemView.setBackground(context.getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            return viewHolder;
        }
        return super.onCreateViewHolder(viewGroup, layoutResName);
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder viewHolder, int position) {
        if (viewHolder instanceof PhoneContactItemViewHolder) {
            PhoneContactItemViewHolder contactItemViewHolder = (PhoneContactItemViewHolder) viewHolder;
            // The entry carries no data, so binding passes null to a no-op update.
            contactItemViewHolder.update(null);
        } else {
            super.onBindViewHolder(viewHolder, position);
        }
    }

    @Override
    protected List<ItemWrapper> init() {
        List<ItemWrapper> itemWrapperList = new ArrayList<>();

        // 多方通话对当前用户类型开放时添加手机联系人入口
        if (CacheTask.getInstance().getMyStaffInfo().getUserType().equals(UserType.STAFF) ?
                FeatureConfigManager.getInstance().conferenceCallEnableAsStaff() :
                FeatureConfigManager.getInstance().conferenceCallEnableAsVisitor()) {
            // Both entries carry null data; only their layout ids matter, for view-type selection.
            itemWrapperList.add(new ItemWrapper(R.layout.rce_phone_contact_item, (String) null));
            itemWrapperList.add(new ItemWrapper(R.layout.rce_item_divider_20, (String) null));
        }
        return itemWrapperList;
    }

    private static class PhoneContactItemViewHolder extends BaseItemViewHolder<String> {
        private OnPhoneContactItemClickListener onPhoneContactItemClickListener;

        public void setOnPhoneContactItemClickListener(OnPhoneContactItemClickListener onPhoneContactItemClickListener) {
            this.onPhoneContactItemClickListener = onPhoneContactItemClickListener;
        }

        public PhoneContactItemViewHolder(View itemView) {
            super(itemView);
            // The click reads the listener field at click time, so setting it after construction
            // still takes effect, and a null listener makes the click do nothing.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPhoneContactItemClickListener != null) {
                        onPhoneContactItemClickListener.onPhoneContactItemClick();
                    }
                }
            });
        }

        @Override
        public void update(String o) {

        }
    }
}
