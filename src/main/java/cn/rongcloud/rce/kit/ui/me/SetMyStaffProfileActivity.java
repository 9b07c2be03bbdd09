/*
 * Builds the staff member's own profile detail area as one swipeable page per company the staff
 * belongs to. After the base setup, initDetailInfo fetches the company list asynchronously and
 * puts the company matching the staff's main company id first. upDateCompanyUI then inflates one
 * detail view per company into viewContainer, which backs the pager adapter. Each page gets
 * department rows from initDepartmentView, and displayViewByStaffInfo fills them through
 * updateDepartmentInfo, finding a page's company by the page's position in viewContainer. With
 * several companies, a crumb tab strip mirrors the pager: tapping a tab moves the pager, and
 * swiping the pager re-highlights and scrolls the tabs.
 */
package cn.rongcloud.rce.kit.ui.me;

import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.kit.R;
import cn.rongcloud.rce.kit.ui.widget.CustomViewPagerOlder;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.TabCrumbView;

import java.util.ArrayList;
import java.util.List;

/**
 * 员工的个人信息页面
 */
public class SetMyStaffProfileActivity extends SetMyBaseProfileActivity {

    private TabCrumbView tabCrumbView;
    private CustomViewPagerOlder multipleDetailInfoPager;
    /**
     * Detail views in company order, so index i here is the page for companyInfoList index i;
     * displayViewByStaffInfo relies on this to find a page's company.
     */
    private List<View> viewContainer = new ArrayList<>();
    /**
     * Starts empty and is replaced by the fetched list, which is then reordered in place so that
     * index 0 is the main company.
     */
    private List<CompanyInfo> companyInfoList = new ArrayList<>();
    private String phoneNum;
    private boolean isOpenWaterMark;

    @Override
    protected void initDetailInfo() {
        super.initDetailInfo();

        // Company container layout holding the tab strip and the pager; it is attached to the base
        // class's detailInfoLayout, which is then made visible.
        View view = LayoutInflater.from(this).inflate(R.layout.rce_fragment_company_info, null);
        detailInfoLayout.addView(view);
        detailInfoLayout.setVisibility(View.VISIBLE);
        tabCrumbView = view.findViewById(R.id.tab_crumb_view);
        multipleDetailInfoPager = view.findViewById(R.id.multipleDetailInfo);

        // The nickname row is hidden on the staff profile.
        findViewById(R.id.liv_nickname).setVisibility(View.GONE);

        // Only STAFF users request companies; for any other user type no pages are built.
        if (staffInfo.getUserType() == UserType.STAFF) {
            CompanyTask.getInstance().getStaffCompanyInfos(staffInfo.getUserId(), new SimpleResultCallback<List<CompanyInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<CompanyInfo> response) {
                    // The response list replaces the field, so the later reordering and index
                    // lookups act on that list itself.
                    companyInfoList = response;
                    if (isMultiCompany(companyInfoList)) {
                        // 判断该用户主部门企业 companyId 是否与 companyInfoList 中的 companyId 匹配，如果匹配则将主部门企业位置排第一
                        moveMainCompanyToFirst();
                    }
                    upDateCompanyUI();
                }
            });
        }
    }

    /**
     * True only for two or more companies; null or a single entry counts as not multiple.
     */
    private boolean isMultiCompany(List<CompanyInfo> companyInfoList) {
        return companyInfoList != null && companyInfoList.size() > 1;
    }

    /**
     * Linear search for the company whose id equals the staff's companyId; with no match,
     * targetIndex stays 0 and the list is untouched. Example: for [A, B, C] with main company C,
     * index 2 is found, C is removed and reinserted at 0, giving [C, A, B] with the other
     * companies' order kept.
     */
    private void moveMainCompanyToFirst() {
        int targetIndex = 0;
        for (int i = 0; i < companyInfoList.size(); i++) {
            if (staffInfo.getCompanyId().equals(companyInfoList.get(i).getId())) {
                targetIndex = i;
                break;
            }
        }
        if (targetIndex != 0) {
            CompanyInfo mainDepartmentCompanyInfo = companyInfoList.remove(targetIndex);
            companyInfoList.add(0, mainDepartmentCompanyInfo);
        }
    }

    /**
     * Does nothing for a null or empty list. One company hides the tab strip; more than one builds
     * the tabs, and in both cases every company gets its own page.
     */
    private void upDateCompanyUI() {
        if (companyInfoList != null && companyInfoList.size() > 0) {
            if (companyInfoList.size() == 1) {
                tabCrumbView.setVisibility(View.GONE);
            } else {
                tabCrumbView.setVisibility(View.VISIBLE);
                initMultipleCompanyTabView();
            }
            multipleDetailInfoPager.setVisibility(View.VISIBLE);

            for (int i = 0; i < companyInfoList.size(); i++) {
                // A fresh detail view per company. It is added to viewContainer before being
                // filled, so that displayViewByStaffInfo can find its index instead of falling
                // back to 0.
                final View view = LayoutInflater.from(this).inflate(R.layout.rce_view_user_detail_info, null);
                viewContainer.add(view);

                ((ListItemTextView) view.findViewById(R.id.liv_enterprise_name)).setVisibility(View.VISIBLE);
                // With several companies, the company name row inside each page is hidden, because
                // the tab strip shows the names.
                if (companyInfoList.size() > 1) {
                    ((ListItemTextView) view.findViewById(R.id.liv_enterprise_name)).setVisibility(View.GONE);
                }

                // Department rows must exist before displayViewByStaffInfo runs, because
                // updateDepartmentInfo writes into the children of layout_department_Info by
                // index; when no memberships are returned, no rows are created.
                List<OrganizationMemberInfo> organizationMemberInfos = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(staffInfo.getUserId(), companyInfoList.get(i));
                if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
                    initDepartmentView(organizationMemberInfos, view, i);
                }

                view.findViewById(R.id.detail_divider).setVisibility(View.GONE);

                displayViewByStaffInfo(staffInfo, view);

                // 从服务器获取最新的用户信息
                UserTask.getInstance().getStaffInfoFromServer(staffInfo.getUserId(), new SimpleResultCallback<StaffInfo>() {
                    @Override
                    public void onSuccessOnUiThread(StaffInfo newStaffInfo) {
                        // One server request is sent per company page. A page is redrawn only when
                        // the server copy has a strictly higher version than the cached staffInfo,
                        // and the captured view keeps the redraw on the page that made the
                        // request.
                        if (staffInfo.getVersion() < newStaffInfo.getVersion())
                            displayViewByStaffInfo(newStaffInfo, view);
                    }
                });
            }

            // The adapter is set only after every page is in viewContainer, so getCount sees the
            // full list; page 0 is then shown without animation.
            multipleDetailInfoPager.setAdapter(mPagerAdapter);
            multipleDetailInfoPager.addOnPageChangeListener(new PageChangeListener());
            multipleDetailInfoPager.setCurrentItem(0, false);
        }
    }

    /**
     * Builds one crumb per company, using its list index as the node id. Index 0 becomes the root
     * piece and the rest are appended, so piece i and pager page i refer to the same company.
     */
    private void initMultipleCompanyTabView() {
        tabCrumbView = findViewById(R.id.tab_crumb_view);
        tabCrumbView.setVisibility(View.VISIBLE);
        for (int i = 0; i < companyInfoList.size(); i++) {
            if (i == 0) {
                TabCrumbView.CrumbNode crumbNode = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                tabCrumbView.setRootPiece(companyInfoList.get(i).getName(), crumbNode);
            } else {
                TabCrumbView.CrumbNode crumbNode = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                tabCrumbView.addPiece(companyInfoList.get(i).getName(), crumbNode);
            }
        }

        // Tapping a crumb jumps the pager to the node's index; the pager's page listener then
        // updates the highlight.
        tabCrumbView.setOnPieceClickListener(new TabCrumbView.OnPieceClickListener() {
            @Override
            public void onPieceClick(Object userTag) {
                TabCrumbView.CrumbNode piece = (TabCrumbView.CrumbNode) userTag;
                multipleDetailInfoPager.setCurrentItem(piece.id, false);
            }
        });
        // Highlights the first tab to match the pager's initial page 0.
        setSelectedTabCrumbView(0);
    }

    /**
     * Adds one clickable row, 48 dimen high, per membership, in the same order in which
     * updateDepartmentInfo later reads the rows with getChildAt.
     */
    private void initDepartmentView(final List<OrganizationMemberInfo> organizationMemberInfos, View view, final int companyIndex) {
        List<String> departmentIdList = new ArrayList<>();
        LinearLayout layout_department_Info = view.findViewById(R.id.layout_department_Info);

        for (int i = 0; i < organizationMemberInfos.size(); i++) {
            View divider;
            String departmentId = null;
            View departmentRelativeLayout = getLayoutInflater().inflate(R.layout.rce_text_muti_company_list_item, null);
            layout_department_Info.addView(departmentRelativeLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rce_dimen_size_48)));

            // On the last row, the divider is hidden when the staff has a non-empty duty text.
            if (i == organizationMemberInfos.size() - 1 && !TextUtils.isEmpty(staffInfo.getDuty())) {
                divider = departmentRelativeLayout.findViewById(R.id.divider);
                divider.setVisibility(View.GONE);
            }

            // The last path element is taken as the department to open; an empty or null path
            // leaves the id null.
            List<OrganizationPathInfo> path = organizationMemberInfos.get(i).getPath();
            if (path != null && path.size() > 0) {
                departmentId = path.get(path.size() - 1).getId();
            }
            // Copied into a final local so that the click listener can capture it.
            final String finalDepartmentId = departmentId;

            departmentRelativeLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OrganizationMemberActivity.start(SetMyStaffProfileActivity.this, finalDepartmentId);
                }
            });
        }
    }

    /**
     * Runs the base display, then fills the company-specific parts of this page. The page's
     * company is found by an identity lookup in viewContainer; a view not in the list falls back
     * to index 0, so the view must be registered before this call.
     */
    @Override
    protected void displayViewByStaffInfo(StaffInfo staffInfo, View view) {

        super.displayViewByStaffInfo(staffInfo, view);
        if (staffInfo != null) {
            // 找到该页面对应的企业位置，找不到时使用第一个
            int companyIndex = 0;
            for (int i = 0; i < viewContainer.size(); i++) {
                if (viewContainer.get(i).equals(view)) {
                    companyIndex = i;
                    break;
                }
            }

            // Rewrites the department path text of this company's rows; companyIndex is passed so
            // that the path checks can compare against this page's company.
            updateDepartmentInfo(companyInfoList.get(companyIndex).getId(), view, companyIndex);

            ListItemTextView liv_enterprise_name = view.findViewById(R.id.liv_enterprise_name);
            liv_enterprise_name.setTitle(companyInfoList.get(companyIndex).getName());

            //员工号
            ListItemTextView livStaffNumber = view.findViewById(R.id.liv_staff_number);
            View livStaffNumberDivider = view.findViewById(R.id.view_divider_staff_number);

            // The staff number row and its divider are shown with a hover background only for a
            // non-empty number; otherwise both are hidden.
            String staffNo = staffInfo.getStaffNo();
            if (!TextUtils.isEmpty(staffNo)) {
                livStaffNumber.setVisibility(View.VISIBLE);
                livStaffNumberDivider.setVisibility(View.VISIBLE);
                livStaffNumber.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                livStaffNumber.setDetail(staffNo);

            } else {
                livStaffNumber.setVisibility(View.GONE);
                livStaffNumberDivider.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 多部门更新部门信息
     * 信息来自个人中心的员工信息页面
     */
    private void updateDepartmentInfo(String companyId, View view, int flag) {
        // Memberships are re-read using the company loaded from the database by id. Row i of
        // layout_department_Info is labelled from membership i, so this list must line up with the
        // rows that initDepartmentView built.
        CompanyInfo companyInfoFromDb = CompanyTask.getInstance().getCompanyInfoFromDb(companyId);
        List<OrganizationMemberInfo> organizationMemberInfos = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(staffInfo.getUserId(), companyInfoFromDb);
        if (organizationMemberInfos != null && organizationMemberInfos.size() > 0) {
            final int departmentNum = organizationMemberInfos.size();

            // Uses the given page's layout, or the activity's first matching layout when view is
            // null.
            LinearLayout layout_department_Info = null;
            if (view != null) {
                layout_department_Info = view.findViewById(R.id.layout_department_Info);
            } else {
                layout_department_Info = findViewById(R.id.layout_department_Info);
            }
            for (int i = 0; i < departmentNum; i++) {
                View departmentRelativeLayout = layout_department_Info.getChildAt(i);
                TextView tv_departmentFullPath = departmentRelativeLayout.findViewById(R.id.detail); //展示部门路径

                OrganizationMemberInfo organizationMemberInfo = organizationMemberInfos.get(i);
                List<OrganizationPathInfo> path = organizationMemberInfo.getPath();
                String departmentFullPath = "";
                // A single path element equal to this page's company shows that name. If the
                // second element is a normal company, a two-element path shows its name; a longer
                // path shows only the last name when that company is independent, or "second -
                // last" when it is not. If the second element is of another type, the last name is
                // shown. Example: [Root, SubCo (normal, not independent), Dept, Team] gives "SubCo
                // - Team". A single element that is not this company leaves the text empty.
                if (organizationMemberInfos != null && path != null && path.size() > 0) {
                    if (path.size() == 1 && path.get(0).getId().equals(companyInfoList.get(flag).getId())) {
                        departmentFullPath = path.get(path.size() - 1).getName();
                    } else {
                        if (path.size() > 1) {
                            if (path.get(1).getType() == OrganizationType.NORMAL_COMPANY) {
                                if (path.size() == 2) {
                                    departmentFullPath = path.get(1).getName();
                                } else {
                                    // The second path element is looked up in the local database;
                                    // a missing record is handled like a non-independent company.
                                    CompanyInfo companyInfo = CompanyTask.getInstance().getCompanyInfoFromDb(organizationMemberInfo.getPath().get(1).getId());
                                    if (companyInfo != null && companyInfo.getCompanyType() == CompanyType.INDEPENDENT) {
                                        departmentFullPath = path.get(organizationMemberInfo.getPath().size() - 1).getName();
                                    } else {
                                        departmentFullPath = path.get(1).getName() + " - " + path.get(organizationMemberInfo.getPath().size() - 1).getName();
                                    }
                                }
                            } else {
                                departmentFullPath = path.get(path.size() - 1).getName();
                            }
                        }
                        tv_departmentFullPath.setText(departmentFullPath);
                    }
                    tv_departmentFullPath.setText(departmentFullPath);
                } else {
                    // With a null or empty path, the row shows this page's company name.
                    if (companyInfoList.get(flag) != null)
                        tv_departmentFullPath.setText(companyInfoList.get(flag).getName());
                }
            }
        }

    }

    /**
     * Serves the pre-built views from viewContainer. instantiateItem attaches the stored view and
     * returns it as the page key, isViewFromObject compares by identity, and destroyItem only
     * detaches the view, so each page keeps its filled state when scrolled back in.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewContainer.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == (arg1);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewContainer.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewContainer.get(position));
            return viewContainer.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    };

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        /**
         * Keeps the tab strip in step with swipes by re-highlighting the tab at the new index and
         * scrolling it into view.
         */
        @Override
        public void onPageSelected(int position) {
            setSelectedTabCrumbView(position);

            tabCrumbView.scrollToChildByPosition(position);
        }
    }

    /**
     * Styles every piece index. Each piece view is treated as a ViewGroup whose child 0 is the
     * indicator and child 1 the title TextView. The selected piece gets the primary indicator
     * color, normal text color and fake bold; the others get the unselected colors and regular
     * weight.
     */
    private void setSelectedTabCrumbView(int index) {
        for (int i = 0; i < companyInfoList.size(); i++) {
            ViewGroup selectedView = (ViewGroup) tabCrumbView.getPieceView(i);
            View childAt = selectedView.getChildAt(0);
            TextView childAt1 = (TextView) selectedView.getChildAt(1);
            TextPaint paint = childAt1.getPaint();
            if (i == index) {
                childAt.setBackgroundColor(getResources().getColor(R.color.color_primary));
                childAt1.setTextColor(getResources().getColor(R.color.color_normal_text));
                paint.setFakeBoldText(true);
            } else {
                childAt.setBackgroundColor(getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));
                childAt1.setTextColor(getResources().getColor(R.color.color_gray_text));
                paint.setFakeBoldText(false);
            }
        }
    }
}
