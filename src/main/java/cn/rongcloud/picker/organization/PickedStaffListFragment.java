/*
 * Loads and shows the staff whose ids are checked in PickManager, and unchecks a person when their
 * row's remove button is pressed. onCreate requires a non-empty checked set, and onCreateView
 * wires the adapter and then starts loadCheckedStaff. Loading tries the local database first. When
 * that falls short, it makes a remote UserTask request, reads the database again and merges that
 * with the first read. ids and mStaffInfoList are shared by the load, its async callback and
 * onDestroy, which nulls them.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.StaffInfo;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 已选成员列表
 */
public class PickedStaffListFragment extends Fragment implements PickedStaffListAdapter.OnRemoveStaffButtonClickListener {

    private final static String TAG = "PStaffLF";

    /**
     * Argument key for the ids passed to newFragment.
     */
    private final static String INITIAL_CHECKED_IDS = "initialCheckedIds";

    private PickedStaffListAdapter adapter;

    private List<String> ids;
    private List<StaffInfo> mStaffInfoList;

    /**
     * The given list is stored under INITIAL_CHECKED_IDS and may be null.
     */
    public static PickedStaffListFragment newFragment(ArrayList<String> initialCheckedIds) {
        PickedStaffListFragment fragment = new PickedStaffListFragment();
        Bundle bundle = new Bundle();
        bundle.putStringArrayList(INITIAL_CHECKED_IDS, initialCheckedIds);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list is built from PickManager, not from the arguments. A null or empty checked set
        // aborts creation with IllegalArgumentException.
        Set<String> initialCheckedIds = PickManager.getInstance().getCheckedStaffIds();
        if (initialCheckedIds == null || initialCheckedIds.isEmpty()) {
            throw new IllegalArgumentException("initialCheckedIds must not be null");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_check_list_fragment, container, false);
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new PickedStaffListAdapter();
        // Set before setAdapter so every holder that gets created receives this listener.
        adapter.setOnRemoveStaffButtonClickListener(this);
        recyclerView.setAdapter(adapter);

        // Runs after the adapter exists, since both load paths push data into it.
        loadCheckedStaff();
        return view;
    }

    @Override
    public void onRemoveStaffButtonClick(String userId) {
        // PickManager is unchecked first so its set and the shown rows stay in step. The adapter
        // removes the row from the list given to updateTheAdapterData, editing that list in place.
        PickManager.getInstance().checkStaff(userId, false);
        adapter.removePickedStaff(userId);
    }

    /**
     * Takes a list snapshot of PickManager's checked set into ids, which the query and the
     * callback below both use.
     */
    public void loadCheckedStaff() {
        //id集合

        ids = new ArrayList<>(PickManager.getInstance().getCheckedStaffIds());
        // 从本地取
        mStaffInfoList = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(ids);


        RceLog.d(TAG, "mStaffInfoList size [[[[  " + mStaffInfoList.size());
        RceLog.d(TAG, "ids size  ..... " + ids.size());

        // Local data is used only when it covers every id. With 4 ids and 4 local rows the list
        // shows at once; with 4 ids and 3 rows, or 0 rows, the remote request is made.
        if ( mStaffInfoList.size() > 0 && ids.size() == mStaffInfoList.size() ) {
            updateTheAdapterData(mStaffInfoList);

        } else {
            // Asks UserTask for the same ids. The result list itself is only logged, and the shown
            // list is rebuilt from a fresh local read.
            UserTask.getInstance().getStaffInfoList(ids, new SimpleResultCallback<List<StaffInfo>>() {

                @Override
                public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                    // onDestroy sets both fields to null, so a reply arriving after the fragment
                    // is destroyed stops here.
                    if (ids == null || mStaffInfoList == null) {
                        return;
                    }

                    RceLog.d(TAG, "getStaffInfoList size - " + staffInfos.size());
                    RceLog.d(TAG, "ids size  ......... " + ids.size());


                    List<StaffInfo> mList = OrganizationTask.getInstance().getStaffInfoWithMainPathFromDb(ids);
                    RceLog.d(TAG, "getStaffInfoList mList size >>> " + mList.size());

                    // Merges the first local read into the new result, skipping staff already
                    // present (matched by user id: each read makes new StaffInfo objects).
                    Set<String> listedIds = new HashSet<>();
                    for (StaffInfo staffInfo : mList) {
                        listedIds.add(staffInfo.getUserId());
                    }
                    for (StaffInfo staffInfo : mStaffInfoList) {
                        // add returns false for an id already seen, so only missing staff are
                        // appended. Example: a fresh read of A,B and a first read of B,C give
                        // A,B,C.
                        if (listedIds.add(staffInfo.getUserId())) {
                            mList.add(staffInfo);
                        }
                    }

                    RceLog.d(TAG, "mStaffInfoList size ]]]] " + mStaffInfoList.size());
                    RceLog.d(TAG, "getStaffInfoList mList size <<<< " + mList.size());

                    updateTheAdapterData(mList);

                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);

                    // On failure only a log line is written, and the list keeps what it showed,
                    // which is empty if nothing was set.
                    RceLog.d(TAG, "getStaffInfoList errorCode - " + errorCode.getMessage());

                }
            });
        }
    }

    /**
     * The adapter keeps this list by reference, so later removals change it. notifyDataSetChanged
     * redraws every row because the whole list was replaced.
     */
    private void updateTheAdapterData(List<StaffInfo> mList) {
        adapter.setStaffInfos(mList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // When the direct local path handed mStaffInfoList to the adapter, clearing it also
        // empties the adapter's list.
        if (mStaffInfoList != null) {
            mStaffInfoList.clear();
            mStaffInfoList = null;

        }

        if (ids != null) {
            ids.clear();
            ids = null;
        }

        RceLog.d(TAG, "onDestroy clear list  ");
    }

}
