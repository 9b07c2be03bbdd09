/*
 * Base RecyclerView adapter that wraps StaffInfo entries in ItemWrapper rows and takes the row
 * type from each wrapper. Subclasses create and bind the holders. The pick flag chooses between a
 * check-enabled layout and a plain star-staff layout.
 */
package cn.rongcloud.contactx.portal;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.viewHolder.BaseItemViewHolder;
import cn.rongcloud.contactx.common.viewHolder.ItemWrapper;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class  BaseStaffListAdapter extends RecyclerView.Adapter<BaseItemViewHolder>{
  protected List<ItemWrapper> items = new ArrayList<>();
  protected Fragment fragment;
  /**
   * Read once from the feature config when the adapter is constructed.
   */
  protected boolean isShowWaterMark;
  private boolean enablePick;

  public BaseStaffListAdapter(Fragment fragment, boolean enablePick) {
    this.fragment = fragment;
    this.enablePick = enablePick;
    this.isShowWaterMark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
  }

  @NonNull
  @Override
  public abstract BaseItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

  @Override
  public abstract void onBindViewHolder(@NonNull BaseItemViewHolder viewHolder, int position);

  @Override
  public int getItemCount() {
    return items.size();
  }

  @Override
  public int getItemViewType(int position) {
    return items.get(position).getViewType();
  }

  /**
   * A non-empty list is appended to the existing items without clearing them, an empty list clears
   * all items, and null changes nothing. It does not notify the RecyclerView, so the caller has to
   * call notifyDataSetChanged, as BaseStaffListFragment.setStaffList does.
   */
  public void setStaffList(List<StaffInfo> staffList) {
    if (staffList != null) {
      if (staffList.size() <= 0) {
        items.clear();
      } else {
        for (StaffInfo staffInfo : staffList) {
          ItemWrapper item;
          if (enablePick) {
            item = new ItemWrapper<>(R.layout.rce_contactx_contact_check_star_staff_item,staffInfo);
          } else {
            item = new ItemWrapper<>(R.layout.rce_contactx_contact_star_staff_item, staffInfo);
          }
          items.add(item);
        }
      }
    }
  }
}
