/*
 * Lists every root company except the current user's own, each with its department rows, using
 * OtherCompanyAdapter. The adapter is created, wired to this fragment for both kinds of click, and
 * loaded in onCreate. onCreateView only attaches it to the recycler, so the asynchronous load can
 * finish before or after the view exists. Header clicks are passed back to the adapter to collapse
 * or expand a company; department clicks go to an outer listener when one is set, otherwise to the
 * organization member screen.
 */
package cn.rongcloud.contactx.portal;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.rongcloud.contact.R;
import cn.rongcloud.contactx.common.OnCompanyCategoryItemClickListener;
import cn.rongcloud.contactx.common.OnOrganizationItemClickListener;
import cn.rongcloud.contactx.organization.OrganizationMemberActivity;
import cn.rongcloud.rce.lib.CacheTask;
import cn.rongcloud.rce.lib.CompanyTask;
import cn.rongcloud.rce.lib.SimpleResultCallback;
import cn.rongcloud.rce.lib.config.FeatureConfigManager;
import cn.rongcloud.rce.lib.model.CompanyInfo;
import cn.rongcloud.widget.WaterMark;

import java.util.Iterator;
import java.util.List;

public class OtherCompanyFragment extends Fragment
        implements OnOrganizationItemClickListener, OnCompanyCategoryItemClickListener {

    protected RecyclerView recyclerView;
    protected OtherCompanyAdapter adapter;
    private OnOrganizationItemClickListener onOrganizationItemClickListener;


    /**
     * The flag travels in the arguments bundle, which Android keeps when it recreates the
     * fragment, and onCreate reads it back.
     */
    public static OtherCompanyFragment newInstance(boolean enablePick) {
        OtherCompanyFragment organizationFragment = new OtherCompanyFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("enablePick", enablePick);
        organizationFragment.setArguments(bundle);
        return organizationFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, as when built through the plain constructor, pick mode stays off.
        boolean enablePick = false;
        if (bundle != null) {
            // 判断是否为选择人员 展示展开收起按钮
            enablePick = bundle.getBoolean("enablePick", false);
        }
        // The adapter is made and filled in onCreate, so it keeps its rows when the view is
        // recreated; loading again would append them a second time.
        adapter = new OtherCompanyAdapter(this, enablePick);
        adapter.setOnOrganizationItemClickListener(this);
        adapter.setOnCompanyCategoryItemClickListener(this);
        loadData();
    }

    /**
     * 设置点击事件
     *
     * @param onOrganizationItemClickListener
     */
    public void setOnOrganizationItemClickListener(
            OnOrganizationItemClickListener onOrganizationItemClickListener) {
        // Only read at click time, so it can be set at any point before a department row is
        // clicked.
        this.onOrganizationItemClickListener = onOrganizationItemClickListener;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view =
                inflater.inflate(R.layout.rce_contactx_contact_fragment, container, false);
        recyclerView = view.findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter from onCreate is reused, so rows already loaded appear at once.
        recyclerView.setAdapter(adapter);

        setWaterMark(view);
        return view;
    }

    private void loadData() {

        CompanyTask.getInstance()
                .getAllRootCompaniesFromDb(
                        new SimpleResultCallback<List<CompanyInfo>>() {
                            @Override
                            public void onSuccessOnUiThread(List<CompanyInfo> allCompanyInfos) {
                                // setData calls fragment.getString, which needs the fragment to be
                                // attached, so a late result is dropped.
                                if (!isAdded()) {
                                    return;
                                }
                                /*
                                 * 过滤掉我所在的公司
                                 */
                                Iterator<CompanyInfo> iterator = allCompanyInfos.iterator();
                                // Removing through the iterator avoids
                                // ConcurrentModificationException; every company whose id equals
                                // the cached staff's company id is dropped.
                                while (iterator.hasNext()) {
                                    CompanyInfo companyInfo = iterator.next();
                                    if (companyInfo.getId().equals(CacheTask.getInstance()
                                            .getMyStaffInfo().getCompanyId())) {
                                        iterator.remove();
                                    }
                                }
                                // What is left is appended to the adapter's rows and shown with
                                // one full refresh.
                                adapter.setData(allCompanyInfos);
                            }
                        });
    }

    private void setWaterMark(View view) {
        if (FeatureConfigManager.getInstance()
                .getFeature(FeatureConfigManager.ConfigType.CONFIG_WATER_MARK_ENABLE)) {
            view.setBackground(
                    new WaterMark.Builder(getActivity()).build().getBitmapDrawable());
        }
    }

    @Override
    public void onCompanyCategoryItemClick(String companyId, boolean toExpand) {
        // The adapter ignores this in pick mode.
        adapter.expandCompany(companyId, toExpand);
    }

    @Override
    public void onDepartItemClick(String organizationId, String organizationName) {
        // An outer listener takes precedence and gets both id and name; the default path passes
        // only the id, under the "organizationId" extra.
        if (onOrganizationItemClickListener != null) {
            onOrganizationItemClickListener.onDepartItemClick(organizationId, organizationName);
        } else {
            Intent intent = new Intent(getActivity(), OrganizationMemberActivity.class);
            intent.putExtra("organizationId", organizationId);
            startActivity(intent);
        }
    }
}
