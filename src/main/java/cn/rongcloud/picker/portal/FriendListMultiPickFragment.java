/*
 * Shows the user's friends as a checkable staff list, reusing the friends layout with its
 * new-friend entry hidden. The friend list is fetched asynchronously. The result either fills the
 * base class's adapter or swaps the list for the empty layout. A watermark background is applied
 * when the feature config enables it.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.rongcloud.contact.R;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.WaterMark;

import java.util.List;

public class FriendListMultiPickFragment extends BaseCheckableStaffListFragment {
    private RelativeLayout emptyLayout;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates its own layout instead of the base class's, while still filling the inherited
        // recyclerView and baseStaffListAdapter.
        View view = inflater.inflate(R.layout.rce_contactx_module_friends_fragment, container, false);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        LinearLayout newFriendLayout = view.findViewById(R.id.newFriendLayout);
        newFriendLayout.setVisibility(View.GONE);
        setWaterMark(view);
        // Starts the fetch before the view is returned. The callback runs later on the UI thread,
        // when the view already exists.
        loadFriends();
        return view;
    }

    private void loadFriends() {
        FriendTask.getInstance().getFriendList(new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> friendInfoList) {
                // An empty result hides the list and shows the empty layout. Its click listener is
                // cleared so that tapping it does nothing.
                if (friendInfoList.size()>0){
                    baseStaffListAdapter.setStaffList(friendInfoList);
                    baseStaffListAdapter.notifyDataSetChanged();
                }else {
                    recyclerView.setVisibility(View.GONE);
                    emptyLayout.setVisibility(View.VISIBLE);
                    emptyLayout.setOnClickListener(null);
                }
            }
        });
    }

    private void setWaterMark(View view) {
        // Reads the feature flag on every view creation, and leaves the background unchanged when
        // the flag is off.
        boolean watermark = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        if (watermark) {
            view.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }
}
