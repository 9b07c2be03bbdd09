/*
 * Shows a staff member's profile below the inherited user-detail header. It starts two
 * asynchronous queries at once: the member's company and department memberships, and the friend
 * relationship. A two-count CountDownLatch, counted down by updateUI from each UI-thread callback,
 * makes sure the per-company detail pages are built only after both results have arrived. With
 * more than one company, a crumb tab strip mirrors the ViewPager, and each tab id equals its page
 * index. Page changes resize the pager from the number of visible rows on the selected page.
 * Contact rows are shown, masked or made tappable depending on feature configuration, cached
 * mobile access and an IAM check.
 */
package cn.rongcloud.contact;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.rongcloud.common.Const;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.Event;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.FriendRelationship;
import cn.rongcloud.rce.lib.model.FriendStatus;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.widget.CustomViewPager;
import cn.rongcloud.widget.ListItemTextView;
import cn.rongcloud.widget.TabCrumbView;

import io.rong.imkit.widget.dialog.OptionsPopupDialog;
import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Detail fragment for staff users; the staffInfo, userId, myStaffInfo, name, watermark flag and
 * button fields used here are inherited from UserDetailBaseFragment.
 */
public class StaffDetailFragment extends UserDetailBaseFragment {
    /**
     * Name row of the page built last; updateStaffUI reassigns it for every page, so with several
     * companies it refers to the last page's row only.
     */
    ListItemTextView mulName;
    private static final String TAG = "StaffDetailFragment";
    private CustomViewPager multipleDetailInfoPager;
    private View detailView;
    /**
     * Company-to-memberships result of the organization query; updateCompanyDetail looks up each
     * element of companyInfoList in it to build that page's department rows.
     */
    private HashMap<CompanyInfo, List<OrganizationMemberInfo>> map;
    private TabCrumbView tabCrumbView;
    /**
     * Page views in pager order: the adapter attaches them by position and getViewCount measures
     * them to size the pager.
     */
    private List<ViewGroup> viewContainer = new ArrayList<>();

    /**
     * Created with a count of two in initCompanyDetailInfo; it reaches zero only when both the
     * organization and friend-relationship callbacks have run.
     */
    private CountDownLatch countDownLatch;
    /**
     * Stores the staff record as a Parcelable argument under the key "staffInfo", so it is kept
     * when the system recreates the fragment.
     */
    public static StaffDetailFragment newInstance(StaffInfo staffInfo) {
        Bundle bundle = new Bundle();
        StaffDetailFragment fragment = new StaffDetailFragment();
        bundle.putParcelable("staffInfo", staffInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for StaffInfoUpdateEvent; onDestroyView unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class builds the root view and the detailInfoLayout container that receives the
        // company detail view.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Inflated with no parent, so its layout params come from the addView call on the next
        // line.
        detailView = LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_fragment_company_info_detail, null);
        detailInfoLayout.addView(detailView);

        // The moments row is set up first, then the asynchronous load starts; the pages themselves
        // are built later in a callback.
        showAlbumLayout();
        initCompanyDetailInfo(staffInfo);
        // When both mobile and staff number are empty, the chat button, company detail and moments
        // row are all hidden.
        if(TextUtils.isEmpty(staffInfo.getMobile())&&TextUtils.isEmpty(staffInfo.getStaffNo())){
            hideView();
        }
        return rootView;
    }

    private void showAlbumLayout() {
        // Reads the signed-in user's own record from the local database and dereferences it
        // directly to get the user type.
        boolean isVisitor = UserType.VISITOR.equals(UserTask.getInstance().getStaffInfoFromDB(RongIMClient.getInstance().getCurrentUserId()).getUserType());
        //整个隐藏
        if(isVisitor||!FeatureConfigManager.getInstance().momentEnable()){
            // Moments stay hidden for visitor accounts or when the moment feature is disabled.
            momentLayout.setVisibility(View.GONE);
        }else {
            momentLayout.setVisibility(View.VISIBLE);
            moment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The moment list activity is resolved by name at runtime; if that class
                        // is absent, the exception is caught and the tap only prints a stack
                        // trace.
                        Class c = Class.forName("io.rongcloud.moment.kit.activity.PrivateMomentListActivity");
                        Intent momentListIntent = new Intent(getActivity(), c);
                        // The extras come from the hosting activity's intent, not from staffInfo;
                        // a missing watermark flag defaults to false.
                        Intent intent = getActivity().getIntent();
                        momentListIntent.putExtra(Const.USER_ID,intent.getStringExtra(Const.USER_ID));
                        momentListIntent.putExtra("is_moment_open_water_mark",intent.getBooleanExtra("is_moment_open_water_mark",false));
                        momentListIntent.putExtra("user_mobile_phone_num",intent.getStringExtra("user_mobile_phone_num"));
                        startActivity(momentListIntent);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Called only when there is more than one company; each crumb's id is its list index, so a tap
     * on crumb i selects pager page i.
     */
    private void initMultipleCompanyTabView() {
        tabCrumbView = detailView.findViewById(R.id.tab_crumb_view);
        if (isOpenWaterMark) {
            tabCrumbView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        }
        tabCrumbView.setVisibility(View.VISIBLE);

        if (companyInfoList != null) {
            for (int i = 0; i < companyInfoList.size(); i++) {
                // The first company becomes the root piece and later companies are appended in
                // list order, so the main company moved to index 0 comes first.
                if (i == 0) {
                    TabCrumbView.CrumbNode crumbNode = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                    tabCrumbView.setRootPiece(companyInfoList.get(i).getName(), crumbNode);
                } else {
                    TabCrumbView.CrumbNode crumbNode = new TabCrumbView.CrumbNode(companyInfoList.get(i).getName(), i);
                    tabCrumbView.addPiece(companyInfoList.get(i).getName(), crumbNode);
                }
            }
        }

        tabCrumbView.setOnPieceClickListener(new TabCrumbView.OnPieceClickListener() {
            @Override
            public void onPieceClick(Object tag) {
                TabCrumbView.CrumbNode crumb = (TabCrumbView.CrumbNode) tag;
                // Jumps without animation; the pager listener then restyles the tabs and adjusts
                // the height.
                multipleDetailInfoPager.setCurrentItem(crumb.id, false);
            }
        });

        // Highlights the first tab to match page 0, which updateCompanyDetail selects.
        setSelectedTabCrumbView(0);
    }

    /**
     * Each piece view is expected to be a ViewGroup with the dot at child 0 and the label at child
     * 1. For example, with position 1 of 3 tabs, tab 1 gets the primary-color dot and bold text,
     * while tabs 0 and 2 get the unselected dot color and gray, non-bold text.
     */
    private void setSelectedTabCrumbView(int position) {
        if (companyInfoList != null) {
            for (int i = 0; i < companyInfoList.size(); i++) {
                ViewGroup crumbView = (ViewGroup) tabCrumbView.getPieceView(i);
                View point = crumbView.getChildAt(0);
                TextView text = (TextView) crumbView.getChildAt(1);
                TextPaint paint = text.getPaint();
                if (i == position) {
                    point.setBackgroundColor(getResources().getColor(R.color.color_primary));
                    text.setTextColor(getResources().getColor(R.color.color_normal_text));
                    paint.setFakeBoldText(true);
                } else {
                    point.setBackgroundColor(getResources().getColor(R.color.rce_tab_crumb_unselected_point_color));
                    text.setTextColor(getResources().getColor(R.color.color_gray_text));
                    paint.setFakeBoldText(false);
                }
            }
        }
    }

    /**
     * False for a null list or one with zero or one company.
     */
    private boolean isMultipleCompany() {
        return companyInfoList != null && companyInfoList.size() > 1;
    }

    /**
     * Serves the prebuilt views: instantiateItem attaches the view and returns it as the page key,
     * so isViewFromObject compares by identity.
     */
    PagerAdapter mPagerAdapter = new PagerAdapter() {
        @Override
        public int getCount() {
            return viewContainer.size();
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
            // The default PagerAdapter result is POSITION_UNCHANGED, so existing pages are never
            // repositioned on notifyDataSetChanged.
            return super.getItemPosition(object);
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view == obj;
        }
    };
    /**
     * Starts empty and is replaced by the organization callback; its order sets the order of pages
     * and tabs.
     */
    private List<CompanyInfo> companyInfoList = new ArrayList<>();

    private void initCompanyDetailInfo(StaffInfo staffInfo) {
        if (staffInfo != null) {
            initName(staffInfo);

            // One count for each pending callback: organization and friend relationship.
            countDownLatch = new CountDownLatch(2);

            OrganizationTask.getInstance().getOrganizationInfoWithCompany(userId, new SimpleResultCallback<HashMap<CompanyInfo, List<OrganizationMemberInfo>>>() {
                @Override
                public void onSuccessOnUiThread(HashMap<CompanyInfo, List<OrganizationMemberInfo>> companyInfoListHashMap) {
                    map = companyInfoListHashMap;
                    // Key order of a HashMap is unspecified, so with several companies the staff
                    // member's own company is moved to the front.
                    companyInfoList = new ArrayList<>(map.keySet());
                    if (isMultipleCompany()) {
                        moveMainCompanyToFirst(companyInfoList);
                    }
                    updateUI();
                }
            });

            //查询好友关系
            FriendTask.getInstance().getFriendRelationShip(userId, new SimpleResultCallback<FriendRelationship>() {
                @Override
                public void onSuccessOnUiThread(FriendRelationship friendRelationship) {
                    // Stored in the inherited field that updateUiWithFriendRelation and
                    // updateStaffUI read later through getFriendRelationship.
                    StaffDetailFragment.this.friendRelationship = friendRelationship;
                    // The latch is counted down here only when userId is non-empty; otherwise it
                    // stays at one and updateCompanyDetail is not reached.
                    if (!TextUtils.isEmpty(StaffDetailFragment.this.userId)) {
                        updateUI();
                    }
                }
            });
        }
    }

    private void initName(StaffInfo staffInfo) {
        // Shows the alias when there is one, otherwise the name.
        showName.setText(TextUtils.isEmpty(staffInfo.getAlias()) ? staffInfo.getName() : staffInfo.getAlias());
        initStarContactInfo();
    }


    private void updateUI() {
        // Whichever callback comes second triggers the build. For example, if the friend callback
        // comes first, the count goes from 2 to 1 and nothing is built; then the organization
        // callback takes it to 0 and updateCompanyDetail runs.
        countDownLatch.countDown();
        if (countDownLatch.getCount() == 0) {
            updateCompanyDetail();
        }
    }

    /**
     * Moves the first company whose id equals staffInfo's company id to index 0 and keeps the
     * others in their relative order. For example, [B, A, C] with company id A finds index 1,
     * removes A to give [B, C], then inserts it to give [A, B, C]. With no match, index stays 0
     * and the list is unchanged. Any exception is caught and printed.
     */
    private void moveMainCompanyToFirst(List<CompanyInfo> data) {
        //将主企业放置最前面
        try {
            if (data == null || data.isEmpty()) {
                return;
            }
            int index = 0;
            for (int i = 0; i < data.size(); i++) {
                CompanyInfo companyInfo = data.get(i);
                if (companyInfo != null && companyInfo.getId() != null &&
                        staffInfo != null && staffInfo.getCompanyId() != null &&
                        staffInfo.getCompanyId().equals(companyInfo.getId())) {
                    index = i;
                    break;
                }
            }
            if (index != 0) {
                data.add(0, data.remove(index));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateCompanyDetail() {
        // The pager is looked up here rather than in onCreateView, since this is the first point
        // where it is used.
        multipleDetailInfoPager = detailView.findViewById(R.id.multipleDetailInfo);
        // The tab strip is built only for multiple companies; with one company or none,
        // tabCrumbView is never initialized.
        if (isMultipleCompany()) {
            initMultipleCompanyTabView();
        }
        // Chat and friend buttons depend on the friend relationship, which is available once the
        // latch has opened.
        updateUiWithFriendRelation();
        // With no company, a single page is built with the enterprise name, department section and
        // divider hidden.
        if(companyInfoList==null||companyInfoList.size() ==0) {
            ViewGroup view = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_view_user_detail_info_fragment, null);
            ListItemTextView enterprise_name = view.findViewById(R.id.liv_enterprise_name);
            if (isOpenWaterMark) {
                view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                ((LinearLayout) view.findViewById(R.id.layout_user_detail_info)).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                enterprise_name.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            enterprise_name.setVisibility(View.GONE);
            viewContainer.add(view);
            view.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
            view.findViewById(R.id.detail_divider).setVisibility(View.GONE);
            updateStaffUI(view);
        }else {
            for (int i = 0; i < companyInfoList.size(); i++) {
                // Pages are inflated only while the fragment has an activity; otherwise that
                // company gets no page.
                if(getActivity()!=null) {
                    ViewGroup contentView = (ViewGroup) LayoutInflater.from(getActivity()).inflate(R.layout.rce_module_view_user_detail_info_fragment, null);
                    ListItemTextView enterprise_name = contentView.findViewById(R.id.liv_enterprise_name);
                    if (isOpenWaterMark) {
                        contentView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        ((LinearLayout) contentView.findViewById(R.id.layout_user_detail_info)).setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        enterprise_name.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
                    }
                    // With several companies the tab strip already names each company, so the row
                    // is hidden; with one, the row shows that company's name.
                    if (isMultipleCompany()) {
                        //多公司，默认将企业置为隐藏
                        enterprise_name.setVisibility(View.GONE);
                    } else {
                        enterprise_name.setVisibility(View.VISIBLE);
                        CompanyInfo companyInfo = companyInfoList.get(0);
                        if (companyInfo != null && !TextUtils.isEmpty(companyInfo.getName())) {
                            enterprise_name.setTitle(companyInfo.getName());
                        }
                    }

                    viewContainer.add(contentView);
                    // Department rows are added only when the company has at least one membership.
                    List<OrganizationMemberInfo> organizationMemberInfos = map.get(companyInfoList.get(i));
                    if(organizationMemberInfos!=null&&organizationMemberInfos.size()>0){
                        initDepartmentView(organizationMemberInfos, companyInfoList.get(i), contentView, i);
                    }

                    contentView.findViewById(R.id.detail_divider).setVisibility(View.GONE);
                    updateStaffUI(contentView);
                }
            }
        }

        // The adapter is set only after every page view is in viewContainer, because getCount
        // reads the container's size.
        multipleDetailInfoPager.setVisibility(View.VISIBLE);
        multipleDetailInfoPager.setAdapter(mPagerAdapter);
        multipleDetailInfoPager.addOnPageChangeListener(new PageChangeListener());
        multipleDetailInfoPager.setCurrentItem(0, false);
        // Sets the height from page 0, which was just selected.
        resizeViewPager();
    }

    @Override
    protected void setSuperiorVisibility(boolean visibility, View root) {
        super.setSuperiorVisibility(visibility, root);
        resizeViewPager();
    }

    private void resizeViewPager() {
        // getResources needs an attached fragment, and the pager exists only once
        // updateCompanyDetail has run.
        if (multipleDetailInfoPager != null && isAdded() && getActivity() != null) {
            int currentPosition = 0;
            // Always measures page 0. For example, 4 visible rows plus 2 department rows give 6
            // times the 48-size dimension.
            multipleDetailInfoPager.setCurrentPositionHeight((int) (getViewCount(currentPosition) * getResources().getDimension(R.dimen.rce_dimen_size_48)));
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            setSelectedTabCrumbView(position);
            tabCrumbView.scrollToChildByPosition(position);
            multipleDetailInfoPager.setCurrentPositionHeight((int) (getViewCount(position) * getResources().getDimension(R.dimen.rce_dimen_size_48)));
        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    /**
     * Adds one fixed-height row per membership, using the same 48-size dimension that
     * getViewCount's row count is multiplied by when the pager is sized.
     */
    private void initDepartmentView(List<OrganizationMemberInfo> organizationMemberInfos, CompanyInfo company, View parent, int i) {
        LinearLayout layoutDepartmentInfo = parent.findViewById(R.id.layout_department_Info);
        for (int j = 0; j < organizationMemberInfos.size(); j++) {
            //设置部门信息
            View viewDeparment = getLayoutInflater().inflate(R.layout.rce_text_muti_company_list_item, null);
            TextView textView = viewDeparment.findViewById(R.id.detail);
            layoutDepartmentInfo.addView(viewDeparment, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.rce_dimen_size_48)));
            if (isOpenWaterMark) {
                viewDeparment.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            }
            // When opened from search selection, the arrow is hidden and the label is aligned to
            // the right edge with a small margin.
            if (isFromSearchSelect()) {
                viewDeparment.setClickable(false);
                viewDeparment.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) textView.getLayoutParams();
                layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                layoutParams.rightMargin = (int) getResources().getDimension(R.dimen.rce_dimen_size_5);
            }
            // On the last row the divider is hidden when a duty is present.
            if (j == organizationMemberInfos.size() - 1 && !TextUtils.isEmpty(staffInfo.getDuty())) {
                viewDeparment.findViewById(R.id.divider).setVisibility(View.GONE);
            }
            // A per-iteration copy so the click listener reads the membership of its own row.
            int index = j;
            viewDeparment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //点击展开组织架构
                    List<OrganizationPathInfo> path = organizationMemberInfos.get(index).getPath();
                    if (path != null && path.size() > 0) {
                        String id = path.get(path.size() - 1).getId();
                        OrganizationMemberActivity.start(getActivity(), id);
                    }
                }
            });
            //更新部门的信息
            updateDepartmentInfo(viewDeparment, organizationMemberInfos.get(j), company);
        }
    }

    /**
     * Sets chat and friend-request visibility and whether the option menu is offered, based on
     * identity, friend status, user type and entry point.
     */
    private void updateUiWithFriendRelation() {
        //是不是自己
        boolean isMySelf = userId.equals(myStaffInfo.getUserId());
        boolean isShowOption = false;
        boolean isShowChat = false;
        boolean isFromFriendRequest = isFromFriendRequestList();
        // When opened from the friend-request list for a non-friend, the friend-request view is
        // shown instead of chat.
        if (isFromFriendRequest && !getFriendRelationship().isFriend()) {
            //处理从好友列表来的数据
            if (isMySelf) {
                btFriend.setVisibility(View.GONE);
            } else {
                // True when the relationship status is INVITED.
                initFriendRequestView(getFriendRelationship().getStatus() != null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED));
            }
        } else {
            if (isMySelf) {
                llChatButton.setVisibility(View.GONE);
            } else if (getFriendRelationship().isFriend()) {
                llChatButton.setVisibility(View.VISIBLE);
            } //非好友可以发消息的情况
            else if (UserType.STAFF.equals(staffInfo.getUserType())) {
                if(!TextUtils.isEmpty(staffInfo.getMobile())||!TextUtils.isEmpty(staffInfo.getStaffNo())) {
                    llChatButton.setVisibility(View.VISIBLE);
                }
                if (!myStaffInfo.isExecutive() && staffInfo.isExecutive()) {
                    //普通员工无法私信高管
                    llChatButton.setVisibility(View.GONE);
                }
            } else {
                // A non-friend who is not STAFF gets the friend-request view, flagged by INVITED
                // status.
                initFriendRequestView(getFriendRelationship().getStatus()!=null && getFriendRelationship().getStatus().equals(FriendStatus.INVITED));
            }
            // Set on every path outside the friend-request branch, including the viewer's own
            // profile.
            isShowChat = true;
        }
        // Search selection overrides the earlier choices and hides chat and moments.
        if (isFromSearchSelect()) {
            isShowChat = false;
            llChatButton.setVisibility(View.GONE);
            momentLayout.setVisibility(View.GONE);
        }


        if (optionShowObserver != null) {
            // Offers options only when there is a mobile or staff number and isShowChat is still
            // true. For example, a staff member with a mobile not opened from search gives true,
            // while search selection gives false, because isShowOption stays false.
            optionShowObserver.showOption(((!TextUtils.isEmpty(staffInfo.getMobile()))||!TextUtils.isEmpty(staffInfo.getStaffNo())) && isShowChat?true:isShowOption);
        }
    }

    /**
     * Fills one page's contact rows; every page shows the same staffInfo values, and only the
     * department rows differ between companies.
     */
    private void updateStaffUI(View parent) {
        mulName = parent.findViewById(R.id.liv_name);
        ListItemTextView cellphone = parent.findViewById(R.id.liv_cellphone);
        ListItemTextView phone = parent.findViewById(R.id.liv_phone);
        ListItemTextView email = parent.findViewById(R.id.liv_email);
        ListItemTextView post = parent.findViewById(R.id.liv_post);
        if (isOpenWaterMark) {
            mulName.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            cellphone.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            phone.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            email.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            post.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
        }

        // name is the inherited field, which onEventMainThread also updates.
        mulName.setVisibility(TextUtils.isEmpty(name) ? View.GONE : View.VISIBLE);
        mulName.setDetail(name);


        //如果员工没有手机号且不显示手机号则隐藏
        boolean isShowPhone = !TextUtils.isEmpty(staffInfo.getMobile());
        // 如果设置了隐私,并且服务器返回了手机号，就不判断是否同意名片分享
        if (isShowPhone && !FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_PRIVACY) &&
                !CacheTask.getInstance().getMobileAccess()) {
            isShowPhone = false;
        }

        //设置手机和电话
        cellphone.setVisibility(isShowPhone ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.view_divider_phone).setVisibility(isShowPhone ? View.VISIBLE : View.GONE);
        if (isShowPhone) {
            // IAM decides from executive status and friendship whether the real number or a masked
            // placeholder is shown; only the real number gets a tap action.
            boolean isShowPhonePower = IAM.granted(staffInfo.isExecutive(), getFriendRelationship().isFriend());
            if (!isShowPhonePower) {
                cellphone.setDetail("***********");
            } else {
                cellphone.setDetail(staffInfo.getMobile());
                initCellPhoneAction(cellphone);
            }
        } else {
            parent.findViewById(R.id.view_divider_phone).setVisibility(View.GONE);
        }


        //设置电话
        boolean isShowTel = !TextUtils.isEmpty(staffInfo.getTel());
        phone.setVisibility(isShowTel ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.view_divider_tel).setVisibility(isShowTel ? View.VISIBLE : View.GONE);
        if (isShowTel) {
            // Uses the same IAM rule as the mobile row.
            boolean isShowTelPower = IAM.granted(staffInfo.isExecutive(), getFriendRelationship().isFriend());
            if (!isShowTelPower) {
                phone.setDetail("********");
            } else {
                phone.setDetail(staffInfo.getTel());
                initCellPhoneAction(phone);
            }
        } else {
            parent.findViewById(R.id.view_divider_tel).setVisibility(View.GONE);
        }

        // Email row and divider follow whether an email exists.
        email.setVisibility((!TextUtils.isEmpty(staffInfo.getEmail())) ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.view_divider_email).setVisibility(!TextUtils.isEmpty(staffInfo.getEmail()) ? View.VISIBLE : View.GONE);
        email.setDetail(staffInfo.getEmail());
        if (!TextUtils.isEmpty(staffInfo.getEmail())) {
            email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Offers two options: index 0 copies and index 1 composes a message.
                    if (!TextUtils.isEmpty(staffInfo.getEmail())) {
                        String[] strs = new String[]{getString(R.string.rce_user_copy), getString(R.string.rce_user_send_email)};
                        OptionsPopupDialog.newInstance(getContext(), strs).setOptionsPopupDialogListener(new OptionsPopupDialog.OnOptionsItemClickedListener() {
                            @Override
                            public void onOptionsItemClicked(int which) {
                                if (which == 0) {
                                    // Copies the row's displayed detail text as plain text.
                                    ClipboardManager clipboardManager = (ClipboardManager) getContext().getApplicationContext().getSystemService(Context.CLIPBOARD_SERVICE);
                                    // 创建普通字符型ClipData
                                    ClipData mClipData = ClipData.newPlainText(null, email.getDetail());
                                    // 将ClipData内容放到系统剪贴板里。
                                    clipboardManager.setPrimaryClip(mClipData);
                                    Toast.makeText(getContext(), getString(R.string.rce_user_copy_success), Toast.LENGTH_SHORT).show();
                                } else if (which == 1) {
                                    // SENDTO with a mailto URI; resolveActivity checks that some
                                    // app can handle it before starting it, and shows a toast
                                    // otherwise.
                                    Intent data = new Intent(Intent.ACTION_SENDTO);
                                    data.setData(Uri.parse("mailto:" + staffInfo.getEmail()));
                                    if (data.resolveActivity(getContext().getPackageManager()) != null) {
                                        startActivity(data);
                                    } else {
                                        Toast.makeText(getContext(), getResources().getString(R.string.rce_not_found_email), Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }).show();
                    }
                }
            });
        } else {
            parent.findViewById(R.id.view_divider_email).setVisibility(View.GONE);
        }

        post.setVisibility(!TextUtils.isEmpty(staffInfo.getDuty()) ? View.VISIBLE : View.GONE);
        parent.findViewById(R.id.view_divider_post).setVisibility(!TextUtils.isEmpty(staffInfo.getDuty()) ? View.VISIBLE : View.GONE);
        post.setDetail(staffInfo.getDuty());
        if (TextUtils.isEmpty(staffInfo.getDuty())) {
            parent.findViewById(R.id.view_divider_post).setVisibility(View.GONE);
        }

        // With the organization-structure feature off, this hides enterprise, department, superior
        // and post rows after they were set, which overrides the earlier visibility.
        if (!FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_ORG_STRUCTURE)) {
            parent.findViewById(R.id.liv_enterprise_name).setVisibility(View.GONE);
            parent.findViewById(R.id.layout_department_Info).setVisibility(View.GONE);
            parent.findViewById(R.id.liv_superior).setVisibility(View.GONE);
            parent.findViewById(R.id.liv_post).setVisibility(View.GONE);
        }

        ListItemTextView staffNumber = parent.findViewById(R.id.liv_staff_number);
        View staffNumberDivider = parent.findViewById(R.id.view_divider_staff_number);
        // Reads the outer fragment's staffInfo, the same record used above.
        String staffNo = StaffDetailFragment.this.staffInfo.getStaffNo();
        if (!TextUtils.isEmpty(staffNo)) {
            staffNumber.setVisibility(View.VISIBLE);
            staffNumberDivider.setVisibility(View.VISIBLE);
            staffNumber.setBackground(getResources().getDrawable(R.drawable.rce_selector_item_hover_transparent));
            staffNumber.setDetail(staffNo);
        } else {
            staffNumber.setVisibility(View.GONE);
            staffNumberDivider.setVisibility(View.GONE);
        }

        // The base class fills the superior row from the supervisor id.
        updateManagerInfo(staffInfo.getSupervisorId(), parent);
    }

    //根据组织路径显示部门名称
    private void updateDepartmentInfo(View viewDepartment, OrganizationMemberInfo departmentMemberInfo, CompanyInfo companyInfo) {

        TextView detail = viewDepartment.findViewById(R.id.detail);

        List<OrganizationPathInfo> paths = departmentMemberInfo.getPath();
        String name = "";
        if (paths != null && paths.size() > 0) {
            if (paths.size() == 1 && paths.get(0).getId().equals(companyInfo.getId())) {
                name = paths.get(paths.size() - 1).getName();
            } else if (paths.size() > 1) {
                // When the second path element is NORMAL_COMPANY, a two-element path shows that
                // element. Longer paths show only the last name when the stored sub-company is
                // INDEPENDENT, and otherwise join second and last, for example [Group, SubCo,
                // Sales] gives "SubCo - Sales".
                OrganizationPathInfo subCompany = paths.get(1);
                boolean isHideChildDepartment = subCompany.getType() == OrganizationType.NORMAL_COMPANY;
                if (isHideChildDepartment) {//隐藏层级
                    if (paths.size() == 2) {
                        name = paths.get(1).getName();
                    } else {
                        CompanyInfo subInfoFromDb = CompanyTask.getInstance().getCompanyInfoFromDb(departmentMemberInfo.getPath().get(1).getId());
                        if (subInfoFromDb != null && subInfoFromDb.getCompanyType() == CompanyType.INDEPENDENT) {
                            name = paths.get(departmentMemberInfo.getPath().size() - 1).getName();
                        } else {
                            name = paths.get(1).getName() + " - " + paths.get(departmentMemberInfo.getPath().size() - 1).getName();
                        }
                    }
                } else {
                    // When the second element is not a normal company, only the deepest name is
                    // shown, for example [Co, R&D, Backend] gives "Backend".
                    name = paths.get(paths.size() - 1).getName();
                }
            }
            detail.setText(name);
        } else if (companyInfo != null) {
            detail.setText(companyInfo.getName());
        }
    }


    /**
     * Counts visible ListItemTextView children directly under the info layout plus every
     * department row, whatever its visibility. For example, visible name, mobile and email rows
     * with 2 departments give 5. An empty container gives 0; index must be a valid page.
     */
    private int getViewCount(int index) {
        if (viewContainer.size() == 0) {
            return 0;
        }
        int count = 0;
        ViewGroup viewGroup = viewContainer.get(index).findViewById(R.id.layout_user_detail_info);
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ListItemTextView && child.getVisibility() == View.VISIBLE) {
                count = count + 1;
            }
        }
        count += ((ViewGroup) viewContainer.get(index).findViewById(R.id.layout_department_Info)).getChildCount();
        return count;
    }

    @Override
    protected void updateFriendInfo(FriendInfo friendInfo) {
        if (userId.equals(friendInfo.getId())) {
            if (UserType.VISITOR.equals(myStaffInfo.getUserType())) {
                staffInfo.setMobile(friendInfo.getTel());
            }
            setFriendRequestContentVisible(false);
            btFriend.setVisibility(View.GONE);
        }
        llChatButton.setVisibility(View.VISIBLE);
    }

    /**
     * Each view is null-checked, so it can be called before the views exist.
     */
    public void hideView() {
        if (llChatButton != null) {
            llChatButton.setVisibility(View.GONE);
        }
        if (detailView != null) {
            detailView.setVisibility(View.GONE);
        }
        if (momentLayout != null) {
            momentLayout.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(Event.StaffInfoUpdateEvent event) {
        StaffInfo staffInfo = event.getStaffInfo();
        if (!TextUtils.equals(userId, staffInfo.getUserId())) {
            return;
        }
        if (mulName != null) {
            mulName.setDetail(staffInfo.getName());
        }
        name = staffInfo.getName();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ends the EventBus registration made in onCreate.
        EventBus.getDefault().unregister(this);
    }
}
