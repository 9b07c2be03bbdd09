/*
 * Supplies a RecyclerView with starred-staff rows. Every row is inflated from one star-staff
 * layout and bound through StarContactItemViewHolder. The staff-click listener is handed to each
 * holder when the holder is created, so it must be set before rows are created; holders made
 * earlier keep whatever listener was current then. Binding passes the item value at the row's
 * position to the holder's update.
 */
package cn.rongcloud.contactx.portal;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffInfoUpdateListener;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.portal.viewHolder.StarContactItemViewHolder;

public class StaffListAdapter extends BaseStaffListAdapter implements OnStaffInfoUpdateListener {

    /**
     * Copied into each new holder in onCreateViewHolder, not looked up at click time.
     */
    private OnStaffItemClickListener onStaffItemClickListener;

    public StaffListAdapter(Fragment fragment) {
        super(fragment, false);
    }

    public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
        this.onStaffItemClickListener = onStaffItemClickListener;
    }

    @NonNull
    @Override
    public BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView;
        BaseItemViewHolder viewHolder;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout resource id doubles as the view type, and this one layout is the only type
        // accepted; any other view type throws instead of inflating a wrong row.
        if (viewType != R.layout.rce_contactx_contact_star_staff_item) {
            throw new IllegalStateException("unknown view type");
        }
        itemView = inflater.inflate(R.layout.rce_contactx_contact_star_staff_item, parent, false);
        // The click listener is attached here, once per holder, so recycled holders keep the
        // listener they were created with.
        viewHolder = new StarContactItemViewHolder(itemView);
        ((StarContactItemViewHolder)viewHolder).setClickListener(onStaffItemClickListener);
        // With the inherited watermark flag on, the row's background is replaced by a hover
        // selector. The resources are read through the fragment's activity, so the fragment must
        // be attached when rows are created.
        if (isShowWaterMark) {
            viewHolder.itemView.setBackground(fragment.getActivity().getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseItemViewHolder holder, int position) {
        // items is inherited; the item value goes to update unchanged, so for this holder it must
        // be a StaffInfo.
        holder.update(items.get(position).getItemValue());
    }

    @Override
    public void onStaffAliasUpdate(String userId, String alias) {

    }

    @Override
    public void onStaffPortraitUpdate(String userId, String image) {

    }
}
