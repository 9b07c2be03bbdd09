package com.pridalio.android.gyxx.app.ui.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

/**
 * Fragment of the module: inflates its layout with data binding, takes its view model from
 * getViewModel, binds it to the layout variable, then calls initView and initData.
 *
 * @param <T> binding of the layout
 * @param <V> view model of the fragment
 */
public abstract class BaseFragment<T extends ViewDataBinding, V extends BaseViewModel> extends Fragment {

    protected T mViewDataBinding;

    protected V mViewModel;

    private BaseActivity mActivity;

    protected abstract V getViewModel();

    protected abstract int getBindingVariable();

    protected abstract int getLayoutId();

    /** Sets up the views; called once the binding holds the view model. */
    protected void initView() {
    }

    /** Loads the data; called after initView. */
    protected void initData() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Set only when the host is a BaseActivity, so getBaseActivity returns null otherwise and
        // after onDetach.
        if (context instanceof BaseActivity) {
            mActivity = (BaseActivity) context;
        }
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, so it is already set when onViewCreated binds it.
        mViewModel = getViewModel();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Not attached to the container; the fragment manager adds the returned root.
        mViewDataBinding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return mViewDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mViewDataBinding.setVariable(getBindingVariable(), mViewModel);
        // Uses the view's lifecycle, so bound observers stop when the view is destroyed, even
        // while the fragment lives on.
        mViewDataBinding.setLifecycleOwner(getViewLifecycleOwner());
        mViewDataBinding.executePendingBindings();
        initView();
        initData();
    }

    public BaseActivity getBaseActivity() {
        return mActivity;
    }
}
