/*
 * Base fragment that wraps a subclass's content in a shared shell layout, adding an optional title
 * bar and an optional pull-to-refresh container, and ties an MVP presenter and optional event-bus
 * registration to the fragment lifecycle. onCreate creates and attaches the presenter.
 * onCreateView picks the shell and inflates getContentLayoutId into it. onViewCreated builds the
 * loading dialog and calls initView, and onActivityCreated then calls initData. Subclasses steer
 * the layout through the need… and toolbarCover hooks and receive refresh events through
 * handleRefreshPullData and handleRefreshLoadMoreData. onDestroy reverses the event-bus
 * registration and detaches the presenter.
 */
package com.dorvarex.lib.config.platform.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.platform.R;
import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Desc   : BaseFragment基类
 */
public abstract class BaseFragment<V extends IMvpView, P extends BaseMvpPresenter<V>> extends Fragment
        implements IFragment, IMvpView {

    protected View rootView;
    private LinearLayout contentLayout;
    protected Dialog loadingDialog;
    /**
     * Set to the layout passed to the latest pull-refresh callback, so a subclass can finish that
     * refresh on it; null until the first pull refresh fires.
     */
    protected RefreshLayout pullRefreshLayout;
    /**
     * Set to the layout passed to the latest load-more callback; null until load-more has fired
     * once.
     */
    protected RefreshLayout loadMoreRefreshLayout;
    protected ImageView titleRightImage, titleLeftImage;
    protected TextView titleCenterTextView;

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    @Override
    public Dialog getLoadDialog() {
        return loadingDialog;
    }

    public ImageView getTitleRightImage() {
        return titleRightImage;
    }


    public ImageView getTitleLeftImage() {
        return titleLeftImage;
    }

    public TextView getTitleCenterTextView() {
        return titleCenterTextView;
    }

    /**
     * Title text used only when getTitleId returns 0.
     */
    protected String getTitleString() {
        return "";
    }

    protected void handleRefreshPullData() {
    }

    protected void handleRefreshLoadMoreData() {
    }

    protected boolean needRefreshLoadMoreMode() {
        return false;
    }

    protected boolean needAutoRefreshPullMode() {
        return false;
    }

    /**
     * Returning true from this or from needRefreshLoadMoreMode makes onCreateView put the content
     * inside the SmartRefreshLayout container.
     */
    protected boolean needRefreshPullMode() {
        return false;
    }

    /**
     * True selects the common_toolbar_ok_cover shell instead of common_toolbar_no_cover.
     */
    protected boolean toolbarCover() {
        return false;
    }

    public P mPresenter;


    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before event-bus registration and presenter creation, so subclasses can prepare
        // state that createPresenter needs.
        initBeforeAddContent();
        // EventBus 注册
        if (onUseEventBus()) {
            MyEventUtils.register(this);
        }
        // 初始化 Presenter 对象
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }

        // 绑定 view 到 Presenter 层
        if (this.mPresenter != null) {
            // The cast is unchecked, so the subclass itself must implement V for the presenter's
            // calls on its view to work.
            this.mPresenter.attachMvpView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            getBundleExtras(getArguments());
        }

        // rootView is cleared in onDestroyView, so the shell is rebuilt each time the view is
        // recreated.
        if (rootView == null) {
            int layoutId = R.layout.common_toolbar_no_cover;

            if (toolbarCover()) {
                layoutId = R.layout.common_toolbar_ok_cover;
            }

            rootView = inflater.inflate(layoutId, container, false);
            // 基础View
            contentLayout = rootView.findViewById(R.id.ll_base_root);

            // 普通列表View
            FrameLayout contentFrameLayout = rootView.findViewById(R.id.fl_container);

            // 下拉刷新SmartRefreshLayout
            SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);

            // 下拉刷新列表View
            FrameLayout contentRefreshFrameLayout = rootView.findViewById(R.id.fl_container_refresh);

            // Four layouts result. With a title and refresh, the content goes into
            // fl_container_refresh. With a title and no refresh, it goes into fl_container. With
            // no title and refresh, it goes into fl_container_refresh without the toolbar stub
            // inflated. With neither, the case below applies.
            if (showCommonTitleLayout()) {

                // 初始化toolbar布局
                handleTitleLayout(rootView);

                if (needRefreshLayout()) {
                    contentFrameLayout.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);

                    // 下拉刷新SmartRefreshLayout
                    handleSmartRefreshLayout(smartRefreshLayout);

                    // 加载列表View
                    inflater.inflate(getContentLayoutId(), contentRefreshFrameLayout, true);
                } else {
                    smartRefreshLayout.setVisibility(View.GONE);
                    contentFrameLayout.setVisibility(View.VISIBLE);

                    // 加载列表View
                    inflater.inflate(getContentLayoutId(), contentFrameLayout, true);
                }

            } else {

                if (needRefreshLayout()) {
                    contentFrameLayout.setVisibility(View.GONE);
                    smartRefreshLayout.setVisibility(View.VISIBLE);

                    // 下拉刷新SmartRefreshLayout
                    handleSmartRefreshLayout(smartRefreshLayout);

                    // 加载列表View
                    inflater.inflate(getContentLayoutId(), contentRefreshFrameLayout, true);
                } else {
                    // With no title bar and no refresh, the shell is dropped and the inflated
                    // content layout itself becomes the root view.
                    View localView = inflater.inflate(getContentLayoutId(), container, false);
                    rootView = localView;
                }
            }
        }

        return rootView;
    }

    // 初始化 下拉刷新SmartRefreshLayout
    private void handleSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {

        // 自动刷新
        if (needAutoRefreshPullMode()) {
            // Starts a refresh as soon as the layout is set up, so the first data load needs no
            // pull gesture.
            smartRefreshLayout.autoRefresh();
        }

        // 是否支持下拉刷新
        smartRefreshLayout.setEnableRefresh(needRefreshPullMode());

        // 是否支持加载更多
        smartRefreshLayout.setEnableLoadMore(needRefreshLoadMoreMode());

        // The listeners store the layout before calling the subclass hook, so the hook can read
        // pullRefreshLayout or loadMoreRefreshLayout to end the animation.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            this.pullRefreshLayout = refreshLayout;
            handleRefreshPullData();
        });

        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            this.loadMoreRefreshLayout = refreshLayout;
            handleRefreshLoadMoreData();
        });

    }

    private void handleTitleLayout(View rootView) {

        // A ViewStub can be inflated only once; this runs only while a new rootView is being
        // built.
        ViewStub viewStub = rootView.findViewById(R.id.vs_toolbar);

        viewStub.setLayoutResource(R.layout.common_title_layout);

        View inflate = viewStub.inflate();
        // 获取右侧图标对象
        titleRightImage = inflate.findViewById(R.id.common_title_right_image);

        titleLeftImage = inflate.findViewById(R.id.common_title_left_image);

        titleCenterTextView = inflate.findViewById(R.id.common_title_center_text);

        // A non-zero resource id wins; for example, getTitleId returning 0 falls back to
        // getTitleString, which is "" by default.
        if (getTitleId() != 0) {
            titleCenterTextView.setText(getTitleId());
        } else {
            titleCenterTextView.setText(getTitleString());
        }

        // The left icon starts hidden; a subclass can show it through getTitleLeftImage.
        titleLeftImage.setVisibility(View.GONE);
    }

    /**
     * For example, pull off and load-more on still uses the refresh container, with pull refresh
     * disabled and only load-more enabled.
     */
    private boolean needRefreshLayout() {
        return needRefreshPullMode() || needRefreshLoadMoreMode();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The dialog is created before initView, so initView may already call showLoading; a new
        // dialog is made each time the view is created.
        loadingDialog = MyDialogUtilKt.createLoadingDialog(getActivity(),"请稍候...");
        initView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onViewCreated, so initData can rely on views set up in initView.
        initData(savedInstanceState);
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        // 初始化 Presenter 对象
        if (this.mPresenter == null) {
            this.mPresenter = createPresenter();
        }

        // 绑定 View 到 Presenter 层
        if (this.mPresenter != null) {
            this.mPresenter.attachMvpView((V) this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forces onCreateView to build a fresh shell on the next view creation instead of
        // returning a detached view.
        rootView = null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // EventBus 解绑
        if (onUseEventBus()) {
            MyEventUtils.unregister(this);
        }
        // 解绑 Presenter 中的 View，防止出现内存泄露
        if (this.mPresenter != null) {
            this.mPresenter.detachMvpView();
        }
        // Cleared so that a later onCreate or onViewStateRestored creates a new presenter.
        this.mPresenter = null;
    }

    @Override
    public void cancelLoadDialog() {
        // Dismissal is skipped once the host activity is gone or finishing.
        if (getActivity() != null && !getActivity().isFinishing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // Shows the dialog only while the host activity is alive, and skips it when the dialog is
        // already showing, so repeated calls are harmless.
        if (getActivity() != null && !getActivity().isFinishing() && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public boolean onUseEventBus() {
        return false;
    }

    protected void initBeforeAddContent() {

    }
}
