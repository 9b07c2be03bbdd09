/*
 * Staff list fragment whose rows can be checked, with every check sent to the shared PickManager.
 * It creates the checkable adapter with itself as the row listener and sends each row check to
 * PickManager.checkStaff. It also listens for PickManager status updates and redraws its list, so
 * checks made on other screens show here too. It registers with PickManager in onViewCreated and
 * unregisters in onDestroyView.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.View;

import cn.rongcloud.contactx.portal.BaseStaffListAdapter;
import cn.rongcloud.contactx.portal.BaseStaffListFragment;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.PickManager;

public abstract class BaseCheckableStaffListFragment extends BaseStaffListFragment implements OnCheckStaffItemListener, PickManager.OnCheckStatusUpdateListener {

    private BaseCheckableStaffListAdapter baseCheckableStaffListAdapter;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        PickManager.getInstance().registerOnCheckStatusUpdateListener(this);
    }

    @Override
    protected BaseStaffListAdapter onResolveAdapter() {
        // Kept in a field so onCheckStatusUpdate can refresh this same adapter.
        baseCheckableStaffListAdapter = new BaseCheckableStaffListAdapter(this, true);
        baseCheckableStaffListAdapter.setOnCheckStaffItemListener(this);
        return baseCheckableStaffListAdapter;
    }

    @Override
    public void onCheckStaff(String id, boolean isChecked, int position) {
        // Only the id and the requested state are passed on; nothing is redrawn here.
        PickManager.getInstance().checkStaff(id, isChecked);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PickManager.getInstance().unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    public void onCheckStatusUpdate(String id) {
        // The whole list is redrawn whatever the id, because each row reads its own state from
        // PickManager when it is bound.
        baseCheckableStaffListAdapter.notifyDataSetChanged();
    }
}
