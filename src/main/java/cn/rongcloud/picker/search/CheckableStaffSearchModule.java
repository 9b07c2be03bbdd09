/*
 * Searches staff by keyword in pages and shows each hit as a row whose checkbox reflects and
 * changes the picker's selection state. The search goes through the inherited paging call, and
 * results come back through dealData, which reports them to the search manager. It then asks the
 * server which of the found staff are executives and records them in the shared pick manager. Each
 * row's bind reads that shared pick manager for the staff's check status and for whether any
 * executive ids are known. A row tap flips the selection through the same manager, and the list
 * ends with a footer row showing whether more pages exist.
 */
package cn.rongcloud.picker.search;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.contact.OrganizationHelper;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.RobotDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.picker.PickManager;
import cn.rongcloud.picker.organization.CheckStatus;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.StaffInfo;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.rce.lib.utils.IAM;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.modules.StaffSearchModule;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;

import io.rong.common.RLog;
import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CheckableStaffSearchModule extends StaffSearchModule {

    private static final String TAG = "CheckableStaffSearchModule";
    /**
     * Set in onInit; subclasses use it to report their own results, so onInit must run before any
     * search.
     */
    protected SearchManager searchManager;
    private PickManager pickManager;

    /**
     * Per-staff cached organization path text consulted before the path is worked out from the
     * result item.
     */
    private Map<String, String> pathMap = new HashMap<>();
    private Context context;

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        this.context = context;
        this.searchManager = searchManager;
        pickManager = PickManager.getInstance();
    }

    @Override
    public void search(final String keyword) {
        // The keyword is kept so getSearchWord can return it and later pages can reuse it; the
        // current pageSize and pageOffset pick which page is fetched.
        searchKeyWord = keyword;
        doSearch(keyword,pageSize, pageOffset, null);
    }

    @Override
    public void dealData(List<SearchStaffInfo> result, String keyword) {
        // A null or empty page is dropped without calling the search manager, so the last reported
        // results stay as they are.
        if (result == null || result.isEmpty()) {
            return;
        }
        handlerData(result, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> list) {
                // The total is the size of the processed list, which getTotalSearchResultCount
                // reports later instead of the size of the list it is given.
                totalSearchResultCount = list.size();
                RLog.i(TAG, "totalSearchResultCount = " + totalSearchResultCount);
                searchManager.onModuleSearchComplete(CheckableStaffSearchModule.this, keyword, list);
                // Record which of the found staff are executives
                List<String> ids = new ArrayList<>();
                for (SearchStaffInfo info : list) {
                    ids.add(info.getId());
                }
                // The executive ids gathered here change how later binds behave: a row is disabled
                // only while the pick manager holds no executive ids.
                UserTask.getInstance().getBatchStaffInfoFromServer(
                        ids, new SimpleResultCallback<List<StaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<StaffInfo> staffInfos) {
                        for (StaffInfo staffInfo : staffInfos) {
                            if (staffInfo.isExecutive()) {
                                PickManager.getInstance().addExecutiveId(staffInfo.getUserId());
                            }
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemViewType(SearchStaffInfo resultItem, int type) {
        // The returned layout id doubles as the view type: type 1 selects the footer layout and
        // every other type the checkable row.
        int layoutId = R.layout.rce_searchx_fragment_base_checkable_result_item;
        if (type == 0) {
            layoutId = R.layout.rce_searchx_fragment_base_checkable_result_item;
        } else if (type == 1) {
            layoutId = R.layout.rce_searchx_item_footview;
        }
        return layoutId;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View itemView, int viewType, List<SearchStaffInfo> results) {
        RecyclerView.ViewHolder viewHolder = null;
        // The view type is the layout id from getItemViewType, so an unknown id yields a null
        // holder.
        if (viewType == R.layout.rce_searchx_fragment_base_checkable_result_item) {
            viewHolder = new CheckableStaffItemViewHolder(itemView);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(itemView, results);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, SearchStaffInfo resultItem, boolean hasMore) {
        // The footer only needs the hasMore flag; it carries no staff item.
        if (viewHolder instanceof FootViewHolder) {
            ((FootViewHolder) viewHolder).update(hasMore);
            return;
        }
        ((CheckableStaffItemViewHolder) viewHolder).update(resultItem);

    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo resultItem) {
        // An attached result listener takes precedence over any navigation. Otherwise the file
        // transfer robot's id opens the robot detail screen, and every other staff opens user
        // details with the select flag set.
        if (null != onSearchResultItemClickListener) {
            onSearchResultItemClickListener.onResultItemClick(resultItem);
        } else {
            if (resultItem.getId().equals(fileTransferRobotId)) {
                Intent intent = new Intent(context, RobotDetailActivity.class);
                intent.putExtra(Const.USER_ID, fileTransferRobotId);
                context.startActivity(intent);
            } else {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, resultItem.getId());
                intent.putExtra(Const.IS_SELECT, true);
                context.startActivity(intent);
            }
        }
    }

    /**
     * True means a tap should select the staff. For example, UN_CHECKED or PART_CHECKED gives
     * true, so the tap checks the staff. CHECKED gives false, so the tap unchecks them.
     * UN_CHECKABLE and DISABLED also give false, but updateCheckBox makes those rows unclickable.
     */
    protected boolean isToCheck(CheckStatus checkStatus) {
        return checkStatus == CheckStatus.PART_CHECKED || checkStatus == CheckStatus.PART_UNCHECKABLE || checkStatus == CheckStatus.UN_CHECKED;
    }

    /**
     * Holds the check status from the most recent bind, which onClick uses to decide whether to
     * check or uncheck.
     */
    protected class CheckableStaffItemViewHolder extends BaseCheckableResultItemViewHolder<SearchStaffInfo> implements View.OnClickListener {

        private ImageView rightIcon;
        private CheckStatus status;
        private String staffId;

        public CheckableStaffItemViewHolder(View itemView) {
            super(itemView, false);
            rightIcon = itemView.findViewById(R.id.rce_right_icon);
            setItemView(rightIcon);
            itemView.setOnClickListener(this);
        }

        @Override
        public void update(final SearchStaffInfo resultItem) {
            // The portrait falls back in order: the result's own URL, then the portrait cached for
            // this user id, then a generated default avatar written back into that cache for later
            // binds.
            if (TextUtils.isEmpty(resultItem.getPortraitUrl())
        ) {
                // This is a one-element array so the async avatar callback can replace the cached
                // user object it captured.
                final UserInfo[] rongUserInfo = {RongUserInfoManager.getInstance().getUserInfo(resultItem.getId())};
                if (rongUserInfo[0] != null && rongUserInfo[0].getPortraitUri() != null && !TextUtils.isEmpty(rongUserInfo[0].getPortraitUri().toString())) {
                    RceGlideManager.getInstance().loadPortrait(rongUserInfo[0].getPortraitUri().toString(), portrait, R.drawable.rc_default_portrait);
                } else {
                    DefaultPortraitGenerate.generateDefaultAvatarAsync(resultItem.getName(), resultItem.getId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                        @Override
                        public void onPortraitUriOnUiThread(String uri) {
                            RceGlideManager.getInstance().loadPortrait(uri, portrait, R.drawable.rc_default_portrait);
                            // If no cached user existed, a new one is built from the result's id
                            // and name so the generated avatar is stored in the cache.
                            if (rongUserInfo[0] == null) {
                                rongUserInfo[0] = new UserInfo(resultItem.getId(), resultItem.getName(), Uri.parse(uri));
                            } else {
                                rongUserInfo[0].setPortraitUri(Uri.parse(uri));
                            }
                            RongUserInfoManager.getInstance().refreshUserInfoCache(rongUserInfo[0]);
                        }
                    });
                }
            } else {
                RceGlideManager.getInstance().loadPortrait(resultItem.getPortraitUrl(), portrait, R.drawable.rc_default_portrait);
            }

            int matchStart;
            int matchEnd;
            String titleString;
            // The title is chosen in order. An alias with a match range is highlighted. Otherwise
            // the result's alias, or failing that the cached user's alias, is shown plain with no
            // highlight. Only with no alias at all is the name shown, highlighted by its own match
            // range. For example, alias "Bob" with aliasMatchStart -1 gives title "Bob" and
            // matchStart -1, so plain text is set.
            if (!TextUtils.isEmpty(resultItem.getAlias()) && resultItem.getAliasMatchStart() >= 0) {
                matchStart = resultItem.getAliasMatchStart();
                matchEnd = resultItem.getAliasMatchEnd();
                titleString = resultItem.getAlias();
            } else {
                if (!TextUtils.isEmpty(resultItem.getAlias())) {
                    titleString = resultItem.getAlias();
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(resultItem.getId());
                    if (userInfo == null || TextUtils.isEmpty(userInfo.getAlias())) {
                        titleString = "";
                    } else {
                        titleString = userInfo.getAlias();
                    }
                }
                if (!TextUtils.isEmpty(titleString)) {
                    matchStart = -1;
                    matchEnd = -1;
                } else {
                    titleString = resultItem.getName();
                    matchStart = resultItem.getNameMatchStart();
                    matchEnd = resultItem.getNameMatchEnd();
                }
            }

            // Any start of 0 or more highlights the range from matchStart to matchEnd; -1 means no
            // highlight.
            if (matchStart > -1) {
                title.setTextAndStyle(titleString, matchStart, matchEnd);
            } else {
                title.setText(titleString);
            }

            checkBox.setVisibility(View.VISIBLE);

            String staffId = resultItem.getId();
            // The staff id is stored on the row view so onClick can read it back without the
            // holder's fields.
            itemView.setTag(staffId);
            status = PickManager.getInstance().getStaffCheckStatus(staffId);

            //设置是否可操作
            if (PickManager.getInstance().isExecutiveIdsEmpty() && !IAM.granted(resultItem.getId(), resultItem.isExecutive()) ) {
                // A staff not granted by IAM is disabled only while no executive ids have been
                // recorded; once dealData has recorded some, the status from the pick manager is
                // kept.
                status = CheckStatus.DISABLED;
            }

            updateCheckBox(status);
            updateDetail(resultItem);
            // Staff not granted by IAM are drawn at half opacity (128 of 255, 0.5), whatever their
            // check status.
            if (IAM.granted(resultItem.getId(), resultItem.isExecutive())) {
                portrait.setImageAlpha(255);
                title.setAlpha(1f);
            } else {
                portrait.setImageAlpha(128);
                title.setAlpha(0.5f);
            }
        }

        protected void updateDetail(final SearchStaffInfo resultItem) {
            staffId = resultItem.getId();
            // A non-empty cached path wins over any lookup done from the result item.
            String path = pathMap.get(resultItem.getId());
            detail.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(path)) {
                detail.setText(path);
            } else {
                List<OrganizationPathInfo> list = resultItem.getOrganizationPathInfoList();

                // With no path on the result, the staff's first company is looked up, then the
                // first organization membership under it. That membership's path is copied onto
                // the result item so later binds of the same item take the direct branch.
                if (list == null || list.isEmpty()) {
                    List<CompanyInfo> companies = CompanyTask.getInstance().getStaffCompanyInfos(resultItem.getId());
                    if (companies != null && companies.size() != 0) {
                        List<OrganizationMemberInfo> members = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(resultItem.getId(), companies.get(0));
                        if (members != null && members.size() != 0) {
                            OrganizationMemberInfo info = members.get(0);
                            resultItem.setOrganizationPathInfoList(info.getPath());
                        }
                    }
                    path = OrganizationHelper.getPathString(resultItem.getOrganizationPathInfoList());
                    detail.setText(path);
                } else {
                    path = OrganizationHelper.getPathString(list);
                    detail.setText(path);
                }
            }
        }

        private void updateCheckBox(CheckStatus status) {
            // Clickability is reset on every bind because holders are recycled; only UN_CHECKABLE
            // and DISABLED or unknown statuses turn it off again.
            itemView.setClickable(true);
            switch (status) {
                case CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full);
                    break;
                case PART_CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_part);
                    break;
                case UN_CHECKABLE:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_full_gray);
                    itemView.setClickable(false);
                    break;
                case PART_UNCHECKABLE:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_part_gray);
                    break;
                case UN_CHECKED:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    break;
                case DISABLED:
                default:
                    checkBox.setImageResource(R.drawable.rce_ic_checkbox_none);
                    itemView.setClickable(false);
                    break;
            }
        }

        @Override
        public void onClick(View v) {
            // The id comes from the tag set in update, and the check direction from the status
            // cached at that bind.
            String staffId = (String) v.getTag();
            pickManager.checkStaff(staffId, isToCheck(status));
        }
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> results) {
        // One extra row is counted for the footer, so 5 results give 6 rows; null results give 0
        // rows and no footer.
        return results == null ? 0 : results.size() + 1;
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> results) {
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }


    @Override
    public void changeOffset() {
        // Advances to the next page; if pageSize were 20, the offset would go 0, then 20, then 40,
        // and resetOffset returns it to 0 for a new search.
        pageOffset = pageOffset + pageSize;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

}
