/*
 * Runs the contact search for one module of the search screen and draws its results. A search
 * starts in doSearch. Visitors only search their friends, first by name and then by mobile number.
 * Other users query one server page and then the local alias database, up to SEARCH_SHOW_MAX
 * entries in all, or only the local database when offline. Those results then pass through
 * dealData, searchRobot and resultData, which add matching robots, and through handlerData, which
 * removes duplicate ids and fills organization paths on a worker thread. Results go out through
 * searchManager.onModuleSearchComplete, and StaffViewHolder draws each row with the matched text
 * highlighted.
 */
package cn.rongcloud.searchx.modules;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.common.Const;
import cn.rongcloud.common.manager.ThreadManager;
import cn.rongcloud.contact.OrganizationHelper;
import cn.rongcloud.contact.R;
import cn.rongcloud.contact.RobotDetailActivity;
import cn.rongcloud.contact.UserDetailActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.FriendTask;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.UserTask;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.glide.RceGlideManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.rce.lib.model.FriendInfo;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.SearchStaffInfo;
import cn.rongcloud.rce.lib.model.UserBasicInfo;
import cn.rongcloud.rce.lib.model.UserType;
import cn.rongcloud.rce.lib.utils.DefaultPortraitGenerate;
import cn.rongcloud.searchx.BackStackManager;
import cn.rongcloud.searchx.SearchManager;
import cn.rongcloud.searchx.viewHolder.BaseResultItemViewHolder;
import cn.rongcloud.searchx.viewHolder.FootViewHolder;
import cn.rongcloud.util.Utils;

import io.rong.imkit.userinfo.RongUserInfoManager;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the keyword, result count and paging state inherited from SimpleSearchModule. Each search
 * rewrites searchKeyWord and totalSearchResultCount, which getSearchWord and
 * getTotalSearchResultCount later report.
 */
public class StaffSearchModule extends SimpleSearchModule<SearchStaffInfo> {
    /**
     * Upper bound on combined server and local hits. The local alias search is only asked for the
     * room the server page left, e.g. 500 server hits leave a local limit of 1500.
     */
    private static final int SEARCH_SHOW_MAX = 2000;
    private static final String TAG = "StaffSearchModule";
    private Context mContext;
    /**
     * Written by StaffViewHolder.update, so it holds the item most recently bound to a row, not
     * the last searched or clicked item.
     */
    protected SearchStaffInfo searchStaffInfo;
    private Map<String, String> pathMap = new HashMap<>();
    // 文件助手功能Id
    protected String fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();

    /**
     * Copies a robot's id, name, portrait and name-match range into a result entry so it displays
     * like a staff hit. Null input yields null, which the single-robot lookup checks before
     * adding.
     */
    private SearchStaffInfo robotTransferStaffInfo(UserBasicInfo userBasicInfo) {
        if (userBasicInfo == null) {
            return null;
        }
        SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
        searchStaffInfo.setId(userBasicInfo.getId());
        searchStaffInfo.setName(userBasicInfo.getName());
        searchStaffInfo.setPortraitUrl(userBasicInfo.getPortraitUrl());
        searchStaffInfo.setNameMatchStart(userBasicInfo.getMatchStart());
        searchStaffInfo.setNameMatchEnd(userBasicInfo.getMatchEnd());
        return searchStaffInfo;
    }

    @Override
    public void search(String keyword) {
        // Starts a search with the module's current page. The robot list passed on is empty here,
        // so robots only enter the results later through searchRobot.
        final List<SearchStaffInfo> searchRobotList = new ArrayList<>();
        doSearch(keyword, pageSize, pageOffset, searchRobotList);
    }

    @Override
    public void onInit(SearchManager searchManager, Context context) {
        super.onInit(searchManager, context);
        mContext = context;
    }

    /**
     * Branches on the current user's type. searchRobotList lets a caller merge robot entries it
     * already found into the friend or local results before they are reported.
     */
    public void doSearch(final String keyword, final int pageSize, final int pageOffset, final List<SearchStaffInfo> searchRobotList) {
        // 记录当前搜索词
        searchKeyWord = keyword;
        // 访客需要特殊处理
        UserType userType = CacheTask.getInstance().getMyStaffInfo().getUserType();
        // Visitors get only friend matches and never reach dealData, so no robot lookup,
        // deduplication or organization path applies to them.
        if (userType == UserType.VISITOR) {
            // 访客搜索只拉取在我好友列表的数据
            FriendTask.getInstance().searchFriendsWithName(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
                @Override
                public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                    // Robots are merged before the emptiness check, so a result holding only
                    // robots counts as a hit and skips the mobile lookup below.
                    if (searchRobotList != null && searchRobotList.size() > 0) {
                        if (searchStaffInfos == null) {
                            searchStaffInfos = new ArrayList<>();
                        }
                        searchStaffInfos.addAll(searchRobotList);
                    }
                    if (searchStaffInfos == null || searchStaffInfos.isEmpty()) {
                        // Reset before the mobile lookup so that a failed or empty lookup leaves
                        // the count at zero.
                        totalSearchResultCount = 0;
                        // The name search found nothing, so the keyword is tried as a phone
                        // number. At most one friend comes back and becomes a one-item list with
                        // its phone number set.
                        FriendTask.getInstance().searchFriendsWithMobile(keyword, new SimpleResultCallback<FriendInfo>() {
                            @Override
                            public void onSuccessOnUiThread(FriendInfo friendInfo) {
                                if (friendInfo != null) {
                                    List<SearchStaffInfo> list = new ArrayList<>();
                                    SearchStaffInfo searchStaffInfo = new SearchStaffInfo();
                                    searchStaffInfo.setName(friendInfo.getName());
                                    searchStaffInfo.setId(friendInfo.getId());
                                    searchStaffInfo.setPortraitUrl(friendInfo.getPortraitUrl());
                                    searchStaffInfo.setPhoneNumber(friendInfo.getTel());
                                    list.add(searchStaffInfo);
                                    totalSearchResultCount = list.size();
                                    searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, list);
                                } else {
                                    searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, new ArrayList<>());
                                }
                            }

                            @Override
                            public void onFailOnUiThread(RceErrorCode errorCode) {
                                super.onFailOnUiThread(errorCode);
                                searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, new ArrayList<>());
                            }
                        });
                    } else {
                        totalSearchResultCount = searchStaffInfos.size();
                        searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, searchStaffInfos);
                    }
                }

                @Override
                public void onFailOnUiThread(RceErrorCode errorCode) {
                    super.onFailOnUiThread(errorCode);
                    searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, new ArrayList<>());
                }
            });
        } else {
            // Collects server and local hits in arrival order. handlerData later keeps one entry
            // per id.
            final List<SearchStaffInfo> searchStaffInfosResult = new ArrayList<>();
            // 搜索最大显示 2000, 有网络时先搜索服务端, 不足时再搜索本地
            if (Utils.isNetworkConnected(mContext)) {
                // A server failure does not fall back to the local search; it completes with what
                // was found so far.
                UserTask.getInstance().searchStaffByKeywordFromServer(keyword, fileTransferRobotId, pageSize, pageOffset, new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                        // Locks on the class object, a lock shared by every instance of this
                        // module, while the page is appended and the next step is chosen.
                        synchronized (StaffSearchModule.class) {
                            searchStaffInfosResult.addAll(searchStaffInfos);
                            // A server result of SEARCH_SHOW_MAX or more skips the local search.
                            // Robots are still looked up, because dealData leads to searchRobot.
                            if (searchStaffInfos.size() >= SEARCH_SHOW_MAX) {
                                dealData(searchStaffInfosResult, keyword);
                            } else {
                                // The local limit shrinks by the server count, e.g. 1200 server
                                // hits leave room for 800 local matches.
                                FriendTask.getInstance().searchStaffFromDbByAlias(keyword, SEARCH_SHOW_MAX - searchStaffInfos.size(), new SimpleResultCallback<List<SearchStaffInfo>>() {
                                    @Override
                                    public void onSuccessOnUiThread(final List<SearchStaffInfo> searchOutStaffInfos) {
                                        if (searchOutStaffInfos != null && !searchOutStaffInfos.isEmpty()) {
                                            searchStaffInfosResult.addAll(searchOutStaffInfos);
                                        }
                                        if (searchRobotList != null && searchRobotList.size() > 0) {
                                            searchStaffInfosResult.addAll(searchRobotList);
                                        }
                                        dealData(searchStaffInfosResult, keyword);
                                    }
                                });
                            }
                        }
                    }

                    @Override
                    public void onFailOnUiThread(RceErrorCode errorCode) {
                        // A failed server search completes with what was found so far.
                        dealData(searchStaffInfosResult, keyword);
                    }
                });
            } else {
                // Offline, only the local alias database is searched, with the full
                // SEARCH_SHOW_MAX as its limit.
                FriendTask.getInstance().searchStaffFromDbByAlias(keyword, (long) SEARCH_SHOW_MAX, new SimpleResultCallback<List<SearchStaffInfo>>() {
                    @Override
                    public void onSuccessOnUiThread(final List<SearchStaffInfo> searchOutStaffInfos) {
                        if (searchOutStaffInfos != null && !searchOutStaffInfos.isEmpty()) {
                            searchStaffInfosResult.addAll(searchOutStaffInfos);
                        }
                        if (searchRobotList != null && searchRobotList.size() > 0) {
                            searchStaffInfosResult.addAll(searchRobotList);
                        }
                        dealData(searchStaffInfosResult, keyword);
                    }
                });
            }
        }
    }

    /**
     * Searches the server by name and hands on to dealData whether or not new hits arrive. On
     * failure the caller's list goes on to the robot step unchanged.
     */
    public void searchStaffFromServer(String keyword, List<SearchStaffInfo> searchStaffInfosResult) {
        UserTask.getInstance().searchStaffFromServerByName(keyword, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                if (searchStaffInfos != null && !searchStaffInfos.isEmpty()) {
                    searchStaffInfosResult.addAll(searchStaffInfos);
                }
                dealData(searchStaffInfosResult, keyword);
            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                dealData(searchStaffInfosResult, keyword);
            }
        });
    }

    /**
     * Appends robots matched in the local database to the caller's list. Every branch, including a
     * failed database lookup, ends in resultData with that list.
     */
    public void searchRobot(String keyword, List<SearchStaffInfo> searchStaffInfosResult) {
        // 本地搜索联系人中机器人
        UserTask.getInstance().searchRobotFromDB(keyword, new SimpleResultCallback<List<UserBasicInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<UserBasicInfo> userBasicInfos) {
                final List<SearchStaffInfo> searchRobotList = new ArrayList<>();
                String fileTransferRobotId = FeatureConfigManager.getInstance().getFileTransferRobotId();
                boolean hasRobot = false;
                if (userBasicInfos != null && userBasicInfos.size() > 0) {
                    for (UserBasicInfo userBasicInfo : userBasicInfos) {
                        // Marks whether the file transfer robot is already among the database
                        // hits, so it is not fetched and added a second time.
                        if (userBasicInfo.getId().equals(fileTransferRobotId)) {
                            hasRobot = true;
                        }
                        searchRobotList.add(robotTransferStaffInfo(userBasicInfo));
                    }
                }
                // When Utils.hasFileTransferRobot accepts the keyword and the database did not
                // return that robot, its info is fetched by id. If the fetch fails, the other
                // robots are still added.
                if (Utils.hasFileTransferRobot(keyword) && !hasRobot) {
                    UserTask.getInstance().getRobotUserInfo(fileTransferRobotId, new SimpleResultCallback<UserBasicInfo>() {
                        @Override
                        public void onSuccessOnUiThread(UserBasicInfo userBasicInfo) {
                            SearchStaffInfo searchStaffInfo = robotTransferStaffInfo(userBasicInfo);
                            if (searchStaffInfo != null) {
                                searchRobotList.add(searchStaffInfo);
                            }
                            searchStaffInfosResult.addAll(searchRobotList);
                            resultData(searchStaffInfosResult, keyword);
                        }

                        @Override
                        public void onFailOnUiThread(RceErrorCode errorCode) {
                            super.onFailOnUiThread(errorCode);
                            searchStaffInfosResult.addAll(searchRobotList);
                            resultData(searchStaffInfosResult, keyword);
                        }
                    });
                } else {
                    searchStaffInfosResult.addAll(searchRobotList);
                    resultData(searchStaffInfosResult, keyword);
                }

            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                super.onFailOnUiThread(errorCode);
                RceLog.e(TAG, "search robot failed," + "keyword:" + keyword + ",error info:" + errorCode);
                resultData(searchStaffInfosResult, keyword);
            }
        });
    }

    /**
     * Runs the collected list through handlerData and reports the deduplicated list. The count is
     * taken from that list's size, so duplicates removed there are not counted.
     */
    public void resultData(final List<SearchStaffInfo> searchStaffInfosResult, final String keyword) {
        handlerData(searchStaffInfosResult, new SimpleResultCallback<List<SearchStaffInfo>>() {
            @Override
            public void onSuccessOnUiThread(List<SearchStaffInfo> searchStaffInfos) {
                if (searchStaffInfos.isEmpty()) {
                    totalSearchResultCount = 0;
                } else {
                    totalSearchResultCount = searchStaffInfos.size();
                }
                searchManager.onModuleSearchComplete(StaffSearchModule.this, keyword, searchStaffInfos);
            }
        });
    }

    /**
     * The single step between the staff search and the robot search. Every non-visitor path in
     * doSearch and searchStaffFromServer passes through here.
     */
    public void dealData(List<SearchStaffInfo> searchStaffInfosResult, String keyword) {
        // 搜索机器人
        searchRobot(keyword, searchStaffInfosResult);
    }

    /**
     * Does the deduplication and organization lookup on a worker thread through ThreadManager,
     * then passes the list to the callback's onSuccess. A null callback means nothing is done.
     */
    public void handlerData(final List<SearchStaffInfo> searchStaffInfos, final SimpleResultCallback<List<SearchStaffInfo>> searchStaffInfoSimpleResultCallback) {
        if (searchStaffInfoSimpleResultCallback == null) {
            return;
        }
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                // Local map, separate from the pathMap field. Keyed by id: a repeated id keeps the
                // position of its first occurrence but the entry from its last, e.g. server A,
                // local B, local A2 gives A2, B.
                LinkedHashMap<String, SearchStaffInfo> pathMap = new LinkedHashMap<>();
                //取指定的key/value，并添加到新的LinkedHashMap 中
                for (SearchStaffInfo info : searchStaffInfos) {
                    pathMap.put(info.getId(), info);
                }
                //从LinkedHashMap 中获取所有的value值，并添加到新的集合对象
                Collection<SearchStaffInfo> vlist = pathMap.values();

                List<SearchStaffInfo> list = new ArrayList<>(vlist);
                // Entries that already carry an organization path are left alone. For the rest,
                // only the first company and its first organization membership are used, and the
                // path stays null if either lookup returns nothing.
                for (SearchStaffInfo staffInfo : list) {
                    if (staffInfo.getOrganizationPathInfoList() == null) {
                        List<CompanyInfo> companyInfoList = CompanyTask.getInstance().getStaffCompanyInfos(staffInfo.getId());
                        if (companyInfoList != null && companyInfoList.size() != 0) {
                            // 取第1家公司
                            List<OrganizationMemberInfo> organizationInfoList = OrganizationTask.getInstance().getOrganizationInfoUnderCompany(staffInfo.getId(), companyInfoList.get(0));
                            if (organizationInfoList != null && organizationInfoList.size() != 0) {
                                staffInfo.setOrganizationPathInfoList(organizationInfoList.get(0).getPath());
                            }
                        }
                    }
                }
                searchStaffInfoSimpleResultCallback.onSuccess(list);
            }
        });
    }

    /**
     * Position 1 maps to the footer layout and every other position to the staff row. The layout
     * ids double as the view types that onCreateViewHolder checks.
     */
    @Override
    public int getItemViewType(SearchStaffInfo searchStaffInfo, int position) {
        int layoutId = R.layout.rce_searchx_fragment_staff_result_item;
        if (position == 0) {
            layoutId = R.layout.rce_searchx_fragment_staff_result_item;
        } else if (position == 1) {
            layoutId = R.layout.rce_searchx_item_footview;
        }
        return layoutId;
    }

    /**
     * Returns null for any view type other than the two layouts from getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, int viewType, List<SearchStaffInfo> searchResults) {
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == R.layout.rce_searchx_fragment_staff_result_item) {
            viewHolder = new StaffViewHolder(view);
        } else if (viewType == R.layout.rce_searchx_item_footview) {
            viewHolder = new FootViewHolder(view, searchResults);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, SearchStaffInfo searchStaffInfo, boolean isDataEmpty) {
        // The footer is told whether the result list is empty. Any other holder is updated with
        // its item.
        if (holder instanceof FootViewHolder) {
            ((FootViewHolder) holder).update(isDataEmpty);
        } else {
            ((BaseResultItemViewHolder<SearchStaffInfo>) holder).update(searchStaffInfo);
        }
    }

    @Override
    public String getCategoryName(Context context) {
        return context.getString(R.string.rce_search_friend_category);
    }

    @Override
    public String getHint(Context context) {
        return context.getResources().getString(R.string.rce_search_category_contact);
    }

    /**
     * Subclasses can override this to show rows dimmed and not clickable. Here every row stays
     * fully active.
     */
    protected boolean isHalfGrey() {
        return false;
    }

    @Override
    public void onItemClick(Context context, BackStackManager backStackManager, SearchStaffInfo searchStaffInfo) {
        // A registered listener takes over the click entirely. Otherwise the file transfer robot
        // opens its robot details and anyone else opens the user details, both keyed by
        // Const.USER_ID.
        if (onSearchResultItemClickListener != null) {
            onSearchResultItemClickListener.onResultItemClick(searchStaffInfo);
        } else {
            if (searchStaffInfo.getId().equals(fileTransferRobotId)) {
                Intent intentFileRobot = new Intent(context, RobotDetailActivity.class);
                intentFileRobot.putExtra(Const.USER_ID, fileTransferRobotId);
                context.startActivity(intentFileRobot);
            } else {
                Intent intent = new Intent(context, UserDetailActivity.class);
                intent.putExtra(Const.USER_ID, searchStaffInfo.getId());
                context.startActivity(intent);
            }
        }
    }

    @Override
    public int getTotalSearchResultCount(List<SearchStaffInfo> searchResults) {
        // Reports the count stored by the last finished search, not the size of the list passed
        // in.
        return totalSearchResultCount;
    }

    @Override
    public String getSearchWord() {
        return searchKeyWord;
    }

    @Override
    public int getItemCount(List<SearchStaffInfo> searchResults) {
        // One extra row for the footer. A null list yields no rows, not even the footer.
        return searchResults == null ? 0 : searchResults.size() + 1;
    }

    @Override
    public void changeOffset() {
        // Advances by one page for the next search, e.g. with a page size of 20 the offset goes 0,
        // 20, 40. resetOffset returns it to 0.
        pageOffset += pageSize;
    }

    @Override
    public void resetOffset() {
        pageOffset = 0;
    }

    @Override
    public int getPageOffset() {
        return pageOffset;
    }

    @Override
    public int getPriority() {
        return 1000;
    }

    /**
     * Row for one staff or robot result, using the portrait, title and detail views of
     * BaseResultItemViewHolder. Because rows are recycled, update sets each view state it touches
     * in every case.
     */
    private class StaffViewHolder extends BaseResultItemViewHolder<SearchStaffInfo> {
        private Context context;
        private String id;

        public StaffViewHolder(View itemView) {
            super(itemView, true);
            context = itemView.getContext();
        }

        @Override
        public void update(final SearchStaffInfo uiDataModel) {
            searchStaffInfo = uiDataModel;
            // 头像
            id = uiDataModel.getId();
            // With no portrait URL, the file transfer robot gets a bundled icon and others get an
            // avatar generated from name and id, loaded once it is ready.
            if (TextUtils.isEmpty(uiDataModel.getPortraitUrl())) {
                //文件助手头像特殊处理
                if (fileTransferRobotId != null && fileTransferRobotId.equals(uiDataModel.getId())) {
                    portrait.setImageResource(R.drawable.common_file_robot);
                } else {
                    DefaultPortraitGenerate.generateDefaultAvatarAsync(uiDataModel.getName(), uiDataModel.getId(), new DefaultPortraitGenerate.PortraitResultCallback() {
                        @Override
                        public void onPortraitUriOnUiThread(String portraitUri) {
                            RceGlideManager.getInstance().loadPortrait(portraitUri, portrait, R.drawable.rc_default_portrait);
                        }
                    });
                }
            } else {
                RceGlideManager.getInstance().loadPortrait(uiDataModel.getPortraitUrl(), portrait, R.drawable.rc_default_portrait);
            }
            // 公司联系人名称
            String tempTitle;
            int titleMatchStart, titleMatchEnd;
            // An alias that matched is shown first as alias(name), and its match range applies
            // unchanged because the alias starts the title.
            if (!TextUtils.isEmpty(uiDataModel.getAlias()) && uiDataModel.getAliasMatchStart() >= 0) {
                titleMatchStart = uiDataModel.getAliasMatchStart();
                titleMatchEnd = uiDataModel.getAliasMatchEnd();
                tempTitle = uiDataModel.getAlias() + "(" + uiDataModel.getName() + ")";
            } else {
                // Otherwise an alias from this entry, or from RongUserInfoManager's user info, is
                // shown as a prefix, and the name's match range is shifted past it.
                String memberName = "";
                if (!TextUtils.isEmpty(uiDataModel.getAlias())) {
                    memberName = uiDataModel.getAlias();
                } else {
                    UserInfo userInfo = RongUserInfoManager.getInstance().getUserInfo(uiDataModel.getId());
                    if (userInfo != null && !TextUtils.isEmpty(userInfo.getAlias())) {
                        memberName = userInfo.getAlias();
                    }
                }
                int aliasTotalOffset = 0;
                if (!TextUtils.isEmpty(memberName)) {
                    tempTitle = "(" + memberName + ")" + uiDataModel.getName();
                    // The shift covers the alias and its two brackets, e.g. alias Bo and name
                    // Alice give (Bo)Alice, so a name match 0..2 becomes 4..6 and still highlights
                    // Al.
                    aliasTotalOffset = 2 + memberName.length();
                } else {
                    tempTitle = uiDataModel.getName();
                }
                titleMatchStart = uiDataModel.getNameMatchStart() + aliasTotalOffset;
                titleMatchEnd = uiDataModel.getNameMatchEnd() + aliasTotalOffset;
            }
            title.setTextAndStyle(tempTitle, titleMatchStart, titleMatchEnd);

            // 机构
            if (id != null && !id.equals(uiDataModel.getId())) {
                return;
            }
            String organizationString = "";
            List<OrganizationPathInfo> organizationPathInfoList = uiDataModel.getOrganizationPathInfoList();

            if (organizationPathInfoList != null && !organizationPathInfoList.isEmpty()) {
                organizationString = OrganizationHelper.getOrganizationPathString((organizationPathInfoList));
            }

            // Without an organization path the detail line is hidden, so a recycled row does not
            // show an earlier path.
            if (TextUtils.isEmpty(organizationString)) {
                detail.setVisibility(View.GONE);
            } else {
                detail.setText(organizationString);
                detail.setVisibility(View.VISIBLE);
            }

            // Both branches set alpha and click state so a recycled row never keeps the other
            // state. An image alpha of 128 out of 255 makes the portrait half transparent.
            if (isHalfGrey()) {
                portrait.setImageAlpha(128);
                title.setAlpha(0.5f);
                itemView.setClickable(false);
                itemView.setEnabled(false);
            } else {
                portrait.setImageAlpha(255);
                title.setAlpha(1f);
                itemView.setClickable(true);
                itemView.setEnabled(true);
            }
        }

    }

}
