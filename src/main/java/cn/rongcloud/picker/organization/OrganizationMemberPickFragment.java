/*
 * Runs the picker screen for one organization level. It wires the pick adapter's check callbacks
 * into PickManager and keeps the select-all checkbox in step with the current selection. Row and
 * select-all taps go to PickManager.checkStaff or checkOrganization. PickManager then calls
 * onCheckStatusUpdate, which refreshes every row and recomputes the select-all state on a
 * background thread before drawing it on the UI thread. The listener is registered in onCreateView
 * and removed in onDestroyView. When the initial data is shown, the company's checked staff ids
 * are seeded from PickManager's current selection; updateCheckedStaffIds can replace them later.
 */
package cn.rongcloud.picker.organization;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberAdapter;
import cn.rongcloud.contactx.organization.BaseOrganizationMemberFragment;
import cn.rongcloud.picker.CheckedStaffChangedCallback;
import cn.rongcloud.picker.OnCheckDepartItemListener;
import cn.rongcloud.picker.OnCheckStaffItemListener;
import cn.rongcloud.picker.OnCheckSubCompanyItemListener;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;

import java.util.HashSet;
import java.util.List;

public class OrganizationMemberPickFragment extends BaseOrganizationMemberFragment implements OnCheckStaffItemListener, OnCheckDepartItemListener, OnCheckSubCompanyItemListener, CheckedStaffChangedCallback, PickManager.OnCheckStatusUpdateListener, View.OnClickListener, ActionBarTitleProvider, View.OnTouchListener {

    private static final String TAG = "OrganizationMemberPickFragment";
    private ImageView checkAllImageView;
    /**
     * The state last drawn on the select-all box; onClick reads it to decide between selecting and
     * clearing. It is null until the first update, which sends the first tap to the select branch.
     */
    private CheckStatus checkAllStatus;
    private PickManager pickManager;
    /**
     * Set to the tapped row's adapter position, or -1 for the select-all row.
     */
    private int currentCheckPosition;
    private OrganizationMemberPickAdapter organizationMemberPickAdapter;

    /**
     * Packs both values into the fragment's argument bundle under the keys "departId" and
     * "showParentOnBackPressed".
     */
    public static OrganizationMemberPickFragment newFragment(String departId, boolean showParentOnBackPressed) {
        OrganizationMemberPickFragment organizationMemberPickFragment = new OrganizationMemberPickFragment();
        Bundle bundle = new Bundle();
        bundle.putString("departId", departId);
        bundle.putBoolean("showParentOnBackPressed", showParentOnBackPressed);
        organizationMemberPickFragment.setArguments(bundle);
        return organizationMemberPickFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be set here, because onCreateView registers with it.
        pickManager = PickManager.getInstance();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rce_contactx_module_pick_organization_member_fragment, container, false);
        checkAllImageView = view.findViewById(R.id.selectAllCheckBox);
        LinearLayout selectAllLinearLayout = view.findViewById(R.id.selectAllLinearLayout);
        selectAllLinearLayout.setOnClickListener(this);
        setWaterMark(view);
        // onTouch returns true, so touches that reach the root view are consumed there.
        view.setOnTouchListener(this);
        // Registered with each view, as onDestroyView unregisters it.
        pickManager.registerOnCheckStatusUpdateListener(this);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        pickManager.unRegisterOnCheckStatusUpdateListener(this);
    }

    @Override
    protected BaseOrganizationMemberAdapter onResolveAdapter() {
        // Passing the activity gives the adapter a non-null context for its progress dialog.
        OrganizationMemberPickAdapter organizationMemberPickAdapter = new OrganizationMemberPickAdapter(getActivity(), this);
        initAdapter(organizationMemberPickAdapter);
        return organizationMemberPickAdapter;
    }

    /**
     * onCheckStatusUpdate uses the adapter stored here, so any override of onResolveAdapter must
     * still pass its adapter through this method.
     */
    protected void initAdapter(OrganizationMemberPickAdapter organizationMemberPickAdapter) {
        organizationMemberPickAdapter.setOnCheckStaffItemListener(this);
        organizationMemberPickAdapter.setOnCheckDepartItemListener(this);
        organizationMemberPickAdapter.setOnCheckSubCompanyItemListener(this);
        organizationMemberPickAdapter.setOnOrganizationItemClickListener(this);
        organizationMemberPickAdapter.setOnSubCompanyItemClickListener(this);
        this.organizationMemberPickAdapter = organizationMemberPickAdapter;
    }

    @Override
    protected void showInitialData() {
        showCurrentOrganizationMembers();
        // The first path node is the company root; its checked staff ids are seeded from
        // PickManager's current global selection.
        initCompanyIds(organizationPathNodes.get(0).getId());
    }

    public void initCompanyIds(String companyId) {
        pickManager.setCompanyCheckedStaffIds(companyId, pickManager.getCheckedStaffIds());
    }

    @Override
    public void onCheckStaff(String staffId, final boolean isCheck, int adapterPosition) {
        // The staff change goes straight to PickManager, which reports back through
        // onCheckStatusUpdate.
        currentCheckPosition = adapterPosition;
        pickManager.checkStaff(staffId, isCheck);
    }

    @Override
    public void onCheckDepart(String departmentId, final boolean isCheck, int adapterPosition) {
        currentCheckPosition = adapterPosition;
        // Row taps pass isAnimation true, so unchecking a row draws the select-all box as
        // UN_CHECKED at once instead of waiting for the background recompute.
        toCheckDepart(departmentId, isCheck, true);
    }

    @Override
    public void onCheckSubCompany(String companyId, boolean isCheck, int adapterPosition) {
        currentCheckPosition = adapterPosition;
        // Sub-companies are checked the same way as departments.
        onCheckDepart(companyId, isCheck, adapterPosition);
    }

    @Override
    protected void onLoadCurrentOrganizationMembers(List<BaseOrgMemberInfo> organizationMemberInfos) {
        super.onLoadCurrentOrganizationMembers(organizationMemberInfos);
        // Once the base class has loaded the members, the select-all box is recomputed for this
        // level.
        updateCheckAllStatus();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.selectAllLinearLayout) {
            currentCheckPosition = -1;
            // CHECKED or PART_CHECKED clears the level and resets time, so the next select-all
            // runs at once. Any other state selects the level, but only if more than 3000 ms have
            // passed since the last select-all. Example: select-all at 10000 ms and again at 11000
            // ms with nothing cleared in between, and the second tap is ignored.
            if (checkAllStatus == CheckStatus.CHECKED || checkAllStatus == CheckStatus.PART_CHECKED) {
                checkAllInCurrentOrganization(false);
                time = 0;
            } else {
                if (System.currentTimeMillis() - time > 3000) {
                    //判断上一次操作的时间与当前时间之差
                    checkAllInCurrentOrganization(true);
                    time = System.currentTimeMillis();
                }
            }
        }
    }

    /**
     * Time in milliseconds of the last select-all; 0 means the next select-all is not throttled.
     */
    private long time = 0;

    @Override
    public void updateCheckedStaffIds(List<String> staffIds) {
        // A null or empty list is ignored, so this path cannot clear the company selection; the
        // set conversion drops duplicate ids.
        if (staffIds != null && !staffIds.isEmpty()) {
            HashSet<String> checkedStaffIds = new HashSet<>(staffIds);
            String companyId = organizationPathNodes.get(0).getId();
            pickManager.setCompanyCheckedStaffIds(companyId, checkedStaffIds);
        }
    }

    public CheckStatus getOrganizationMemberCheckStatus(OrganizationMemberInfo organizationMemberInfo) {
        return pickManager.getOrganizationMemberCheckStatus(organizationMemberInfo);
    }

    private void checkAllInCurrentOrganization(boolean isCheck) {
        // The last path node is the level on screen; with no path nodes nothing is checked.
        if (organizationPathNodes != null && organizationPathNodes.size() != 0) {
            String organizationId = organizationPathNodes.get(organizationPathNodes.size() - 1).getId();
            toCheckDepart(organizationId, isCheck, false);
        }
    }

    private void toCheckDepart(final String organizationId, final boolean isCheck, final boolean isAnimation) {
        // Only row unchecks redraw at once; select-all passes false and waits for
        // onCheckStatusUpdate.
        if (isAnimation && !isCheck) {
            updateCheckAllStatusDirect(CheckStatus.UN_CHECKED);
        }
        pickManager.checkOrganization(organizationId, isCheck);
    }

    @Override
    public void onCheckStatusUpdate(String staffId) {
        // The empty id makes notifyItemChangedByItemId refresh every row, not just the row for
        // staffId.
        organizationMemberPickAdapter.notifyItemChangedByItemId("");
        updateCheckAllStatus();
    }

    @Override
    public String getTitle() {
        return getString(R.string.rce_contact_card_list_title_name);
    }

    /**
     * 更新checkAll的状态
     * 同步到主线程
     */
    private void updateCheckAllStatus() {
        // The status is computed off the UI thread and drawn via runOnUiThread. Nothing happens if
        // there is no current organization, or if the fragment has no activity once the status is
        // computed. DISABLED or UN_CHECKABLE map to DISABLED, CHECKED stays, and every other state
        // becomes UN_CHECKED. Example: PART_CHECKED is drawn as UN_CHECKED, so the next tap
        // selects all rather than clearing.
        if (currentOrganizationMemberInfo != null) {
            new Thread() {
                @Override
                public void run() {
                    final CheckStatus checkStatus = pickManager.getOrganizationMemberCheckStatus(currentOrganizationMemberInfo);
                    if (getActivity() != null) {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                CheckStatus realStatus = checkStatus;
                                if (checkStatus == CheckStatus.DISABLED || checkStatus == CheckStatus.UN_CHECKABLE) {
                                    realStatus = CheckStatus.DISABLED;
                                } else {
                                    realStatus = checkStatus == CheckStatus.CHECKED ? CheckStatus.CHECKED : CheckStatus.UN_CHECKED;
                                }
                                // An organization with zero members always shows UN_CHECKED, even
                                // if PickManager reported it as DISABLED.
                                if (currentOrganizationMemberInfo != null && currentOrganizationMemberInfo.getMemberCount() == 0) {
                                    realStatus = CheckStatus.UN_CHECKED;
                                }
                                updateCheckAllStatusDirect(realStatus);
                            }
                        });
                    }

                }
            }.start();
        }
    }

    private void updateCheckAllStatusDirect(CheckStatus status) {
        checkAllStatus = status;
        // Full alpha is restored each time so a previous DISABLED dimming does not carry over to
        // other states.
        checkAllImageView.setImageAlpha(255);
        switch (checkAllStatus) {
            case UN_CHECKED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
            case CHECKED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_full);
                break;
            case UN_CHECKABLE:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                break;
            case DISABLED:
                // DISABLED uses the empty box at half opacity, 128 out of 255.
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                checkAllImageView.setImageAlpha(128);
                break;
            case PART_CHECKED:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_part);
                break;
            case PART_UNCHECKABLE:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                break;
            default:
                checkAllImageView.setImageResource(R.drawable.rce_ic_checkbox_none);
                break;
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning true consumes every touch event delivered to the root view.
        return true;
    }
}
