/*
 * Builds and binds the rows of a staff list where each row can be checked for picking. Only the
 * checkable star-staff layout is accepted as a view type. Each holder gets the listener held at
 * the moment it is created, so setOnCheckStaffItemListener must run before rows are drawn. On
 * bind, each row's check state is read from the PickManager singleton by the staff user id, so
 * rows show the shared pick selection and the adapter keeps no check state of its own.
 */
package cn.rongcloud.picker.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.BaseStaffListAdapter;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.viewHolder.CheckableItemViewHolder;
import cn.rongcloud.rce.lib.model.StaffInfo;

public class BaseCheckableStaffListAdapter extends BaseStaffListAdapter {

    /**
     * Handed to each holder when it is created, so a listener set later does not reach holders
     * that already exist.
     */
    private OnCheckStaffItemListener onCheckStaffItemListener;

    public BaseCheckableStaffListAdapter(Fragment fragment, boolean enablePick) {
        super(fragment, enablePick);
    }

    public void setOnCheckStaffItemListener(OnCheckStaffItemListener onCheckStaffItemListener) {
        this.onCheckStaffItemListener = onCheckStaffItemListener;
    }

    @Override
    public BaseItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        BaseItemViewHolder baseItemViewHolder;
        // Any other view type throws, so every item given to this adapter must report this layout
        // as its view type.
        if (viewType == R.layout.rce_contactx_contact_check_star_staff_item) {
            view = inflater.inflate(R.layout.rce_contactx_contact_check_star_staff_item, parent, false);
            baseItemViewHolder = new CheckableStarContactItemViewHolder(view);
            ((CheckableStarContactItemViewHolder) baseItemViewHolder).setCheckStaffListener(onCheckStaffItemListener);
        } else {
            throw new IllegalStateException("unknown view type");
        }
        // When the inherited watermark flag is set, the row background becomes a transparent hover
        // selector.
        if (isShowWaterMark) {
            baseItemViewHolder.itemView.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return baseItemViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseItemViewHolder holder, int position) {
        // Both casts hold only because onCreateViewHolder makes nothing but
        // CheckableStarContactItemViewHolder rows, which carry StaffInfo values.
        StaffInfo information = (StaffInfo) items.get(position).getItemValue();
        ((CheckableItemViewHolder) holder).update(items.get(position).getItemValue(), PickManager.getInstance().getStaffCheckStatus(information.getUserId()));
    }
}
