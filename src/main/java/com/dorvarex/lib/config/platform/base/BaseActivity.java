/*
 * Activity base whose onCreate builds the whole screen before initView and initData run: screen
 * adaptation, then the bare layout or a shell around it, then status bar, loading dialog and
 * optional event-bus registration. The overridable switches (title, refresh modes, toolbar cover)
 * are read while that layout is built, after getBundleExtras, so they can answer from state set
 * there. The loading dialog is shared by showLoading, cancelLoadDialog and getLoadDialog, and
 * onDestroy undoes the registration, the dialog and the screen adaptation.
 */
package com.dorvarex.lib.config.platform.base;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.dorvarex.lib.config.platform.R;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;
import com.dorvarex.lib.config.platform.utils.MyEventUtils;
import com.dorvarex.lib.config.platform.utils.ScreenAdaptUtilKt;
import com.dorvarex.lib.config.platform.utils.StatusBarUtilsKt;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

/**
 * Base of the app's screens: builds the common shell (title bar from common_title_layout, a plain
 * or a pull-to-refresh container) around the subclass layout, then calls the subclass hooks in
 * the order getBundleExtras, initView, initData.
 */
public abstract class BaseActivity extends AppCompatActivity implements IActivity, IMvpView {

    /**
     * Set only when the shell layout is built; stays null for a screen with neither title nor
     * refresh mode.
     */
    private LinearLayout contentLayout;
    protected Dialog loadingDialog;
    /**
     * Both start as the same SmartRefreshLayout; each listener then stores the layout passed to
     * its callback before calling the subclass, so a handler can finish its refresh or load-more
     * on the matching field.
     */
    protected RefreshLayout pullRefreshLayout;
    protected RefreshLayout loadMoreRefreshLayout;
    /**
     * These title fields are filled only when showCommonTitleLayout() is true and otherwise stay
     * null.
     */
    protected View titleLayout;
    protected ImageView titleRightImage, titleLeftImage;
    protected TextView titleCenterTextView, titleRightTextView;

    public LinearLayout getContentLayout() {
        return contentLayout;
    }

    public View getTitleLayout() {
        return titleLayout;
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

    public TextView getTitleRightTextView() {
        return titleRightTextView;
    }

    /**
     * Used for the centre title only when getTitleId() returns 0.
     */
    protected String getTitleString() {
        return "";
    }

    /**
     * Text of the right-hand title button; empty keeps the button hidden.
     */
    protected String getRightTitleString() {
        return "";
    }

    protected void handleRefreshPullData() {
    }

    protected void handleRefreshLoadMoreData() {
    }

    protected boolean needRefreshLoadMoreMode() {
        return false;
    }

    /**
     * Takes effect only when a refresh mode is on; autoRefresh then starts a pull as the screen
     * opens.
     */
    protected boolean needAutoRefreshPullMode() {
        return false;
    }

    protected boolean needRefreshPullMode() {
        return false;
    }

    /**
     * True picks common_toolbar_ok_cover as the shell, false common_toolbar_no_cover.
     */
    protected boolean toolbarCover() {
        return false;
    }

    /**
     * Runs before the content view is set (window flags, theme). Returns true when it is done.
     */
    protected boolean initBeforeAddContent() {
        return true;
    }

    @Override
    public boolean onUseEventBus() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Paired with resetScreenAdaptOrientation in onDestroy.
        ScreenAdaptUtilKt.setScreenAdaptDefault(this);
        super.onCreate(savedInstanceState);
        initBeforeAddContent();

        Bundle extras = getIntent().getExtras();
        // With no extras getBundleExtras is not called at all, so defaults must not depend on it.
        if (extras != null) {
            getBundleExtras(extras);
        }

        // The title and refresh fields are filled inside this call, before initView, so initView
        // can use them.
        setContentView(buildContentView());
        StatusBarUtilsKt.initStatusBaseBar(this);
        loadingDialog = MyDialogUtilKt.createLoadingDialog(this, "请稍候...");

        // Registration here and unregistration in onDestroy both ask onUseEventBus, so its answer
        // has to stay the same for the activity's life.
        if (onUseEventBus()) {
            MyEventUtils.register(this);
        }
        initView();
        initData();
    }

    /**
     * Example: no title and no refresh mode return the subclass layout alone; a title only puts it
     * in fl_container and hides refreshLayout; either refresh mode puts it in fl_container_refresh
     * and hides fl_container.
     */
    private View buildContentView() {
        boolean refresh = needRefreshPullMode() || needRefreshLoadMoreMode();
        if (!showCommonTitleLayout() && !refresh) {
            return getLayoutInflater().inflate(getContentLayoutId(), null);
        }
        View rootView = getLayoutInflater().inflate(
                toolbarCover() ? R.layout.common_toolbar_ok_cover : R.layout.common_toolbar_no_cover, null);
        contentLayout = rootView.findViewById(R.id.ll_base_root);
        FrameLayout contentFrameLayout = rootView.findViewById(R.id.fl_container);
        SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.refreshLayout);
        FrameLayout contentRefreshFrameLayout = rootView.findViewById(R.id.fl_container_refresh);

        if (showCommonTitleLayout()) {
            handleTitleLayout(rootView);
        }
        if (refresh) {
            contentFrameLayout.setVisibility(View.GONE);
            smartRefreshLayout.setVisibility(View.VISIBLE);
            handleSmartRefreshLayout(smartRefreshLayout);
            getLayoutInflater().inflate(getContentLayoutId(), contentRefreshFrameLayout, true);
        } else {
            smartRefreshLayout.setVisibility(View.GONE);
            contentFrameLayout.setVisibility(View.VISIBLE);
            getLayoutInflater().inflate(getContentLayoutId(), contentFrameLayout, true);
        }
        return rootView;
    }

    private void handleSmartRefreshLayout(SmartRefreshLayout smartRefreshLayout) {
        // Each gesture follows its own switch: pull on and load-more off allows pulling to refresh
        // but not loading more.
        smartRefreshLayout.setEnableRefresh(needRefreshPullMode());
        smartRefreshLayout.setEnableLoadMore(needRefreshLoadMoreMode());
        pullRefreshLayout = smartRefreshLayout;
        loadMoreRefreshLayout = smartRefreshLayout;
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            this.pullRefreshLayout = refreshLayout;
            handleRefreshPullData();
        });
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            this.loadMoreRefreshLayout = refreshLayout;
            handleRefreshLoadMoreData();
        });
        // The listeners are set before autoRefresh, so the automatic pull also reaches
        // handleRefreshPullData.
        if (needAutoRefreshPullMode()) {
            smartRefreshLayout.autoRefresh();
        }
    }

    private void handleTitleLayout(View rootView) {
        // The title bar exists only after this inflate; screens without it never inflate
        // common_title_layout.
        ViewStub viewStub = rootView.findViewById(R.id.vs_toolbar);
        viewStub.setLayoutResource(R.layout.common_title_layout);
        titleLayout = viewStub.inflate();
        titleRightImage = titleLayout.findViewById(R.id.common_title_right_image);
        titleLeftImage = titleLayout.findViewById(R.id.common_title_left_image);
        titleCenterTextView = titleLayout.findViewById(R.id.common_title_center_text);
        titleRightTextView = titleLayout.findViewById(R.id.common_title_right_text);

        // A non-zero string resource from getTitleId() wins over getTitleString().
        if (getTitleId() != 0) {
            titleCenterTextView.setText(getTitleId());
        } else {
            titleCenterTextView.setText(getTitleString());
        }
        // The left image is the back button of the screen.
        titleLeftImage.setVisibility(View.VISIBLE);
        // Goes through onBackPressed, so a subclass override of it also handles this button.
        titleLeftImage.setOnClickListener(v -> onBackPressed());
        String right = getRightTitleString();
        // TextUtils.isEmpty counts null as empty, so a null also keeps the right text hidden.
        if (TextUtils.isEmpty(right)) {
            titleRightTextView.setVisibility(View.GONE);
        } else {
            titleRightTextView.setText(right);
            titleRightTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (onUseEventBus()) {
            MyEventUtils.unregister(this);
        }
        // Dismissing a dialog still on screen keeps its window from outliving the activity.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        ScreenAdaptUtilKt.resetScreenAdaptOrientation(this);
    }

    @Override
    public Dialog getLoadDialog() {
        return loadingDialog;
    }

    @Override
    public void cancelLoadDialog() {
        // Does nothing once the activity is finishing; onDestroy then dismisses a dialog still
        // showing.
        if (!isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void showLoading() {
        // The isShowing check makes a second call while the dialog is up do nothing.
        if (!isFinishing() && loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }
}
