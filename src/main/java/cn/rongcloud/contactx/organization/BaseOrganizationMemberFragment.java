/*
 * Browses an organization tree as a breadcrumb path (organizationPathNodes) above a list of the
 * current node's direct members. The start id comes from the arguments. loadOrganizationPathInfo
 * seeds the path with that node's ancestors and the node itself, then shows its members. Clicking
 * a department or sub-company pushes a node, and back or a breadcrumb click pops nodes. Every
 * change goes through showCurrentOrganizationMembers, which takes the last path node as the
 * current id. It fetches that node's info and then its members, dropping replies for an id the
 * user has already left. Subclasses supply the row adapter through onResolveAdapter.
 */
package cn.rongcloud.contactx.organization;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.common.OnSubCompanyItemClickListener;
import cn.rongcloud.rce.lib.OrganizationTask;
import cn.rongcloud.rce.lib.RceErrorCode;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.log.RceLog;
import cn.rongcloud.rce.lib.model.BaseOrgMemberInfo;
import cn.rongcloud.rce.lib.model.CompanyType;
import cn.rongcloud.rce.lib.model.OrganizationMemberInfo;
import cn.rongcloud.rce.lib.model.OrganizationPathInfo;
import cn.rongcloud.rce.lib.model.OrganizationType;
import cn.rongcloud.searchx.common.ActionBarTitleProvider;
import cn.rongcloud.searchx.common.OnBackPressedListener;
import cn.rongcloud.widget.HorizontalListView;
import cn.rongcloud.widget.WaterMark;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 组织结构
 *
 */
public abstract class BaseOrganizationMemberFragment extends Fragment implements OnOrganizationItemClickListener
        , OnSubCompanyItemClickListener
        , OnBackPressedListener
        , ActionBarTitleProvider {

    private static final String TAG = OrganizationMemberAdapter.class.getSimpleName();
    /**
     * 传入的部门ID
     */
    public static final String INITIAL_ORGANIZATION_ID = "departId";
    /**
     * 按返回键是否显示上级部门
     */
    public static final String SHOW_PARENT_ON_BACK_PRESSED = "showParentOnBackPressed";

    /**
     * Info of the node whose members are shown, set by the first request in
     * showCurrentOrganizationMembers before the member request is sent.
     */
    protected OrganizationMemberInfo currentOrganizationMemberInfo;
    /**
     * Id of the node being shown; after the path loads, it always tracks the last entry of
     * organizationPathNodes.
     */
    protected String currentOrganizationId;
    private OrganizationPathAdapter organizationPathAdapter;
    /**
     * 所有的路径节点
     */
    protected List<OrganizationPathNode> organizationPathNodes;
    private HorizontalListView horizontalListView;
    /**
     * 部门及员工之间的子项
     */
    protected BaseOrganizationMemberAdapter organizationMemberAdapter;
    /**
     * 记录各组织列表离开时第一个可见项的位置
     */
    private Map<String, Integer> lastVisibleItemPositions = new HashMap<>();

    protected LinearLayoutManager layoutManager;

    /**
     * Defaults to true when there are no arguments. If arguments exist without the key, getBoolean
     * yields false.
     */
    protected boolean showParentOnBackPressed = true;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        //加载底部员工详情列表未展开的视图
        return inflater.inflate(R.layout.rce_contactx_module_organization_member_fragment, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getView() != null) {
            setWaterMark(getView());
            initBaseView(getView());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * 1. 部门内的下级部门，点击切换到对应部门
     *
     * @param departId   部门id
     * @param departName 部门名称
     */
    @Override
    public void onDepartItemClick(String departId, String departName) {
        // A node already on the path is ignored, so clicking an ancestor never duplicates it. This
        // relies on OrganizationPathNode equality.
        OrganizationPathNode pathNode = new OrganizationPathNode(departId, departName);
        if (organizationPathNodes.contains(pathNode)) {
            return;
        }
        // Saves the current list's scroll position before leaving. For example, if org A's first
        // visible row is 7 when department B is opened, A maps to 7 and the list returns to row 7
        // after backing out of B.
        lastVisibleItemPositions.put(currentOrganizationId, layoutManager.findFirstVisibleItemPosition());
        organizationPathNodes.add(pathNode);
        showCurrentOrganizationMembers();
    }

    /**
     * 2. 组织首页的直接子公司，点击切换该直属子公司的组织
     * 3. 当前部门的上级公司，点击切换到该上级公司的组织
     *
     * @param subCompanyId   子公司id
     * @param subCompanyName 子公司名称
     */
    @Override
    public void onSubCompanyItemClick(String subCompanyId, String subCompanyName) {
        OrganizationPathNode pathNode = new OrganizationPathNode(subCompanyId, subCompanyName);
        if (organizationPathNodes.contains(pathNode)) {
            return;
        }
        // Same flow as a department click, so a sub-company becomes a new path level with its
        // scroll position kept.
        lastVisibleItemPositions.put(currentOrganizationId, layoutManager.findFirstVisibleItemPosition());
        organizationPathNodes.add(new OrganizationPathNode(subCompanyId, subCompanyName));
        showCurrentOrganizationMembers();
    }

    @Override
    public boolean onBackClick() {
        // Returning false leaves the action bar back click to the host.
        return false;
    }

    @Override
    public boolean onBackPressed() {
        if (showParentOnBackPressed) {
            return showParentOrganizationMember();
        }
        return false;
    }

    public boolean showParentOrganizationMember() {
        // The root node is never removed, so a path of one entry makes this return false and
        // leaves the screen as it is.
        if (organizationPathNodes.size() > 1) {
            organizationPathNodes.remove(organizationPathNodes.size() - 1);
            showCurrentOrganizationMembers();
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments are read here, before the view exists, so loadOrganizationPathInfo already
        // knows the start id.
        Bundle bundle = getArguments();
        if (bundle != null) {
            currentOrganizationId = bundle.getString(INITIAL_ORGANIZATION_ID);
            showParentOnBackPressed = bundle.getBoolean(SHOW_PARENT_ON_BACK_PRESSED);
        }
    }

    /**
     * 加载底部员工详情
     *
     * @param rootView 根视图
     */
    protected void initBaseView(View rootView) {
        horizontalListView = rootView.findViewById(R.id.horizontalListViewEx);

        RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
        // layoutManager is kept in a field because saving and restoring scroll positions both go
        // through it.
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);

        // The subclass decides which adapter, and therefore which row types, the member list uses.
        organizationMemberAdapter = onResolveAdapter();
        recyclerView.setAdapter(organizationMemberAdapter);

        organizationPathAdapter = new OrganizationPathAdapter();
        horizontalListView.setAdapter(organizationPathAdapter);
        horizontalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // 点击某个路径，则将该路径以后的数据清除
                organizationPathNodes.subList(position + 1, organizationPathNodes.size()).clear();
                showCurrentOrganizationMembers();
            }
        });
        // The list starts empty here and is filled only by the async path load below.
        organizationPathNodes = new ArrayList<>();
        loadOrganizationPathInfo();
    }

    protected void setWaterMark(View rootView) {
        //水印显示开关
        boolean waterMarkEnable = FeatureConfigManager.getInstance().getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE);
        // The watermark background is applied only when the feature flag is on; otherwise the
        // layout's own background stays.
        if (waterMarkEnable) {
            rootView.setBackground(new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    /**
     * 加载组织路径信息
     */
    protected void loadOrganizationPathInfo() {
        // Uses the start id from the arguments and fills the breadcrumb once the info arrives on
        // the UI thread. A null info or null path leaves the screen empty.
        OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId, new SimpleResultCallback<OrganizationMemberInfo>() {
            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                if (organizationMemberInfo != null) {
                    List<OrganizationPathInfo> pathInfos = organizationMemberInfo.getPath();
                    if (pathInfos == null) {
                        return;
                    }
                    OrganizationPathNode preOrganizationPathNode;
                    // Ancestors are appended in the order getPath returns them, before the node
                    // itself.
                    for (OrganizationPathInfo pathInfo : pathInfos) {
                        preOrganizationPathNode = new OrganizationPathNode(pathInfo.getId(), pathInfo.getName());
                        organizationPathNodes.add(preOrganizationPathNode);
                    }
                    // 添加自身
                    OrganizationPathNode thisPathNode = new OrganizationPathNode(organizationMemberInfo.getId(), organizationMemberInfo.getName());
                    // The node itself is added only for departments and normal or independent
                    // companies, and only when it is not already among its ancestors.
                    if ((organizationMemberInfo.getType() == OrganizationType.DEPARTMENT
                            || organizationMemberInfo.getType() == OrganizationType.NORMAL_COMPANY
                            || organizationMemberInfo.getType() == OrganizationType.INDEPENDENT_COMPANY)
                            && !organizationPathNodes.contains(thisPathNode)) {
                        organizationPathNodes.add(thisPathNode);
                    }
                    if (organizationMemberInfo.getType() == OrganizationType.INDEPENDENT_COMPANY) {
                    }
                    // Members are loaded only after the path is built, because
                    // showCurrentOrganizationMembers reads the current id from the path.
                    showInitialData();
                }
            }
        });
    }

    /**
     * 底部部门
     */
    protected void showInitialData() {
        // Hook for subclasses to change what is shown first; by default it shows the last path
        // node's members.
        showCurrentOrganizationMembers();
    }

    /**
     * 加载组织信息成功后，更新显示
     *
     * @param organizationMemberInfos departmentMemberInfos
     */
    protected void onLoadCurrentOrganizationMembers(List<BaseOrgMemberInfo> organizationMemberInfos) {
        // The adapter only swaps its rows, so the notify call right after it is needed to redraw
        // the list.
        organizationMemberAdapter.setOrganizationMemberInfos(organizationMemberInfos);
        organizationMemberAdapter.notifyDataSetChanged();
        // Removing the entry makes the restore one-shot. With no saved value the list scrolls to
        // the top, row 0.
        Integer lastVisiblePosition = lastVisibleItemPositions.remove(currentOrganizationId);
        if (lastVisiblePosition == null) {
            lastVisiblePosition = 0;
        }
        layoutManager.scrollToPositionWithOffset(lastVisiblePosition, 0);
    }

    /**
     * 1. 更新底部组织或用户列表
     * 2. 更新路径导航
     */
    protected void showCurrentOrganizationMembers() {
        if (organizationPathNodes.size() > 0) {
            // With an empty path the current id is kept as it is, so the start id from the
            // arguments is still used.
            currentOrganizationId = organizationPathNodes.get(organizationPathNodes.size() - 1).getId();
        }
        organizationPathAdapter.setOrganizationNames(organizationPathNodes);
        organizationPathAdapter.notifyDataSetChanged();
        // Scrolling the breadcrumb to its last crumb is posted so it runs after the new crumbs are
        // laid out; a single crumb needs no scroll.
        if (organizationPathAdapter.getCount() > 1) {
            horizontalListView.post(new Runnable() {
                @Override
                public void run() {
                    horizontalListView.setSelection(organizationPathAdapter.getCount() - 1);
                }
            });
        }
        // Captured so each async reply can check it still matches the current id. If the user
        // moves on before a reply arrives, that reply is dropped and cannot overwrite the newer
        // list.
        final String requestedOrganizationId = currentOrganizationId;
        final SimpleResultCallback<List<BaseOrgMemberInfo>> callback = new SimpleResultCallback<List<BaseOrgMemberInfo>>() {

            @Override
            public void onSuccessOnUiThread(List<BaseOrgMemberInfo> departmentMemberInfos) {
                // Members are applied only while the fragment is attached, its activity is not
                // finishing and the id still matches.
                if (isAdded() && !getActivity().isFinishing()
                        && TextUtils.equals(requestedOrganizationId, currentOrganizationId)) {
                    onLoadCurrentOrganizationMembers(departmentMemberInfos);
                }

            }

            @Override
            public void onFailOnUiThread(RceErrorCode errorCode) {
                RceLog.e(TAG, "Getting department info was failed with error code: " + errorCode);
                super.onFailOnUiThread(errorCode);
            }
        };
        SimpleResultCallback<OrganizationMemberInfo> organizationInfoCallback = new SimpleResultCallback<OrganizationMemberInfo>() {

            @Override
            public void onSuccessOnUiThread(OrganizationMemberInfo organizationMemberInfo) {
                // A stale info reply stops here, so no member request is sent for an id that is no
                // longer shown.
                if (!TextUtils.equals(requestedOrganizationId, currentOrganizationId)) {
                    return;
                }
                currentOrganizationMemberInfo = organizationMemberInfo;
                // Members are requested only after the info call succeeds, so
                // currentOrganizationMemberInfo is already set when the rows arrive.
                OrganizationTask.getInstance().getBasicDirectOrgMembers(requestedOrganizationId, callback);
            }
        };
        OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId, organizationInfoCallback);

    }

    @Override
    public String getTitle() {
        // Reads the current node's info synchronously from OrganizationTask.
        OrganizationMemberInfo organizationMemberInfo = OrganizationTask.getInstance().getOrganizationInfo(currentOrganizationId);
        // A root node or an independent company is titled by its own name. Otherwise the title is
        // the first path entry, so a department under Root/Sales shows Root.
        if (organizationMemberInfo.getPath().isEmpty()
                || organizationMemberInfo.getCompanyType() == CompanyType.INDEPENDENT) {
            return organizationMemberInfo.getName();
        } else {
            return organizationMemberInfo.getPath().get(0).getName();
        }
    }

    /**
     * Called once in initBaseView to supply the adapter for the member list.
     */
    protected abstract BaseOrganizationMemberAdapter onResolveAdapter();
}
