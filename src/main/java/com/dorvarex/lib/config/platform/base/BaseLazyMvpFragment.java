/*
 * Fragment base that ties a presenter to the fragment's lifetime and turns four lifecycle signals
 * into visibility callbacks. The presenter is made and attached in onCreate and detached in
 * onDestroy; the root view is kept across onCreateView calls until onDestroyView clears it.
 * onResume, onPause, onHiddenChanged and setUserVisibleHint all go through changeVisibility, whose
 * isVisibleNow flag drops repeated reports and whose isFirstVisible flag, never reset, limits
 * onFragmentFirstVisible to once per fragment instance.
 */
package com.dorvarex.lib.config.platform.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dorvarex.lib.config.platform.mvp.BaseMvpPresenter;
import com.dorvarex.lib.config.platform.mvp.IMvpView;
import com.dorvarex.lib.config.platform.utils.MyDialogUtilKt;

/**
 * MVP fragment for pages of a ViewPager: the content is built at once, but the fragment is told
 * when it first becomes visible (onFragmentFirstVisible, the place to load data) and each time
 * its visibility changes (onFragmentVisibleChange).
 */
public abstract class BaseLazyMvpFragment<V extends IMvpView, P extends BaseMvpPresenter<V>> extends Fragment
        implements ILazyFragment, IMvpView {

    /**
     * Created only when still null, so a presenter assigned before onCreate is kept.
     */
    public P mPresenter;
    protected View rootView;
    protected Dialog loadingDialog;

    private boolean isFirstVisible = true;
    private boolean isVisibleNow = false;

    protected abstract P createPresenter();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (mPresenter == null) {
            mPresenter = createPresenter();
        }
        if (mPresenter != null) {
            // Unchecked cast: the subclass must itself implement V.
            mPresenter.attachMvpView((V) this);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // Reused while set; after onDestroyView clears it, the next call inflates a new view.
        if (rootView == null) {
            rootView = inflater.inflate(getContentLayoutId(), container, false);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingDialog = MyDialogUtilKt.createLoadingDialog(requireActivity(), "请稍候...");
        initView(view);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resume counts as shown only when the fragment is not hidden and the pager has not marked
        // it invisible.
        if (!isHidden() && getUserVisibleHint()) {
            changeVisibility(true);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        changeVisibility(false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Before resume the change is ignored here; onResume reports the state then.
        if (isResumed()) {
            changeVisibility(!hidden);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isResumed()) {
            changeVisibility(isVisibleToUser);
        }
    }

    /**
     * Example: the first resume of a shown page gives onFragmentFirstVisible then
     * onFragmentVisibleChange(true); onPause gives onFragmentVisibleChange(false); the next resume
     * gives only onFragmentVisibleChange(true).
     */
    private void changeVisibility(boolean visible) {
        if (visible == isVisibleNow) {
            return;
        }
        isVisibleNow = visible;
        if (visible && isFirstVisible) {
            isFirstVisible = false;
            onFragmentFirstVisible();
        }
        onFragmentVisibleChange(visible);
    }

    /**
     * Called once, the first time the page is shown.
     */
    protected void onFragmentFirstVisible() {
    }

    /**
     * Called each time the page is shown (true) or left (false).
     */
    protected void onFragmentVisibleChange(boolean isVisible) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
        // Cleared so the next view's first resume reports visible again; isFirstVisible stays
        // false, so the first-visible call is not repeated.
        isVisibleNow = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.detachMvpView();
        }
        mPresenter = null;
    }

    @Override
    public Dialog getLoadDialog() {
        return loadingDialog;
    }

    @Override
    public void showLoading() {
        if (getActivity() != null && !getActivity().isFinishing() && loadingDialog != null
                && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    @Override
    public void cancelLoadDialog() {
        if (getActivity() != null && !getActivity().isFinishing() && loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }
}
