/*
 * Shows the user's friends for a single pick. onCreateView inflates the shared friends layout with
 * its new-friend row hidden and an optional watermark. onViewCreated fetches the friend list and
 * either fills the list through setStaffList or swaps it for the empty layout. The adapter from
 * onResolveAdapter reports row taps back to this fragment, and onStaffItemClick passes the id on
 * to onStaffItemClickListener.
 */
package cn.rongcloud.picker.portal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnStaffItemClickListener;
import cn.rongcloud.contactx.portal.BaseStaffListAdapter;
import cn.rongcloud.contactx.portal.BaseStaffListFragment;
import cn.rongcloud.contactx.portal.StaffListAdapter;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.widget.WaterMark;

/**
 * Single pick over the user's friends: the friend list (no new-friend entry; the empty layout when there are none),
 * where a tap hands the friend's id to the listener set with setOnStaffItemClickListener.
 */
public class FriendListSinglePickFragment extends BaseStaffListFragment implements OnStaffItemClickListener {
    private RelativeLayout emptyLayout;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_module_friends_fragment, container, false);
        emptyLayout = view.findViewById(R.id.emptyLayout);
        // The new-friend row has no use in a pick; the null check lets a layout without that row
        // pass.
        LinearLayout newFriendLayout = view.findViewById(R.id.newFriendLayout);
        if (newFriendLayout != null) {
            newFriendLayout.setVisibility(View.GONE);
        }
        // The watermark drawable becomes the whole view's background only when the watermark
        // feature is switched on in the feature configuration.
        if (FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            view.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FriendTask.getInstance().getFriendList(new SimpleResultCallback<List<StaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<StaffInfo> friends) {
                // The result arrives asynchronously, so the fragment may already be detached or
                // its list gone; in that case no view is touched.
                if (!isAdded() || recyclerView == null) {
                    return;
                }
                // A null or empty result counts as no friends: the list is hidden and the empty
                // layout is shown instead.
                if (friends != null && friends.size() > 0) {
                    setStaffList(friends);
                } else {
                    recyclerView.setVisibility(View.GONE);
                    if (emptyLayout != null) {
                        emptyLayout.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    @Override
    protected BaseStaffListAdapter onResolveAdapter() {
        // Passing this fragment as the click listener routes each row tap to onStaffItemClick.
        StaffListAdapter adapter = new StaffListAdapter(this);
        adapter.setOnStaffItemClickListener(this);
        return adapter;
    }

    @Override
    public void onStaffItemClick(String staffId) {
        // With no listener set, a tap is dropped.
        if (onStaffItemClickListener != null) {
            onStaffItemClickListener.onStaffItemClick(staffId);
        }
    }
}
