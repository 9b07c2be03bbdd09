/*
 * Base fragment that wires a subclass-provided adapter into the RecyclerView of a
 * subclass-inflated layout. The view is created in onCreateView, then onViewCreated attaches the
 * adapter. setStaffList can only work after that step.
 */
package cn.rongcloud.contactx.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.List;

public abstract class BaseStaffListFragment extends Fragment {
  protected RecyclerView recyclerView;
  protected BaseStaffListAdapter baseStaffListAdapter;
  protected OnStaffItemClickListener onStaffItemClickListener;

  @Nullable
  @Override
  public abstract View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState);

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    initBaseView(view);
  }

  private void initBaseView(View view) {
    recyclerView = view.findViewById(R.id.recyclerView);
    // The adapter is created here rather than in onCreate, so it is null until onViewCreated has
    // run.
    baseStaffListAdapter = onResolveAdapter();
    recyclerView.setAdapter(baseStaffListAdapter);
    recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
  }

  protected abstract BaseStaffListAdapter onResolveAdapter();

  /**
   * Updates the adapter's items and then calls notifyDataSetChanged, which the adapter's own
   * setStaffList does not do.
   */
  protected void setStaffList(List<StaffInfo> staffList) {
    baseStaffListAdapter.setStaffList(staffList);
    baseStaffListAdapter.notifyDataSetChanged();
  }

  public void setOnStaffItemClickListener(OnStaffItemClickListener onStaffItemClickListener) {
    // The listener is only stored here, for subclasses to use.
    this.onStaffItemClickListener = onStaffItemClickListener;
  }
}
