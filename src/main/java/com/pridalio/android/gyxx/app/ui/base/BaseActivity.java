package com.pridalio.android.gyxx.app.ui.base;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

/**
 * Screen of the module: inflates its layout with data binding, creates its view model, binds it
 * to the layout variable and shows the loading dialog and toasts the view model asks for.
 *
 * @param <T> binding of the layout
 * @param <V> view model of the screen
 */
public abstract class BaseActivity<T extends ViewDataBinding, V extends BaseViewModel> extends AppCompatActivity {

    protected T mDataBinding;

    protected V mViewModel;

    private ProgressDialog mLoadingDialog;

    /** Layout of the screen. */
    protected abstract int getLayoutId();

    /** BR id of the layout variable that holds the view model. */
    protected abstract int getBindingVariable();

    /** The screen's view model. */
    protected abstract V createViewModel();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters: the content view is set in performDataBinding, and observeViewModel needs
        // the mViewModel it creates.
        setStatusBar();
        performDataBinding();
        observeViewModel();
    }

    /** Status bar look; screens override it. */
    protected void setStatusBar() {
    }

    private void performDataBinding() {
        mDataBinding = DataBindingUtil.setContentView(this, getLayoutId());
        // A view model that already exists is kept; otherwise one is created. Either way
        // mViewModel is set once super.onCreate returns.
        mViewModel = mViewModel == null ? createViewModel() : mViewModel;
        mDataBinding.setVariable(getBindingVariable(), mViewModel);
        // Without a lifecycle owner, LiveData bound in the layout would not update the views.
        mDataBinding.setLifecycleOwner(this);
        mDataBinding.executePendingBindings();
    }

    @SuppressWarnings("unchecked")
    private void observeViewModel() {
        // If createViewModel returns null, the screen gets no loading dialog or toasts.
        if (mViewModel == null) {
            return;
        }
        // A null value counts as false and hides the dialog.
        mViewModel.getShowLoadingDialog().observe(this, show -> showOrCancleDialog(Boolean.TRUE.equals(show)));
        mViewModel.getShowToastMsg().observe(this, msg -> showToastMsg((String) msg));
    }

    public void showToastMsg(String msg) {
        // A null or empty message shows no toast.
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        // A finishing activity gets no new dialog.
        if (isFinishing()) {
            return;
        }
        // The dialog is created once on first use and reused after that.
        if (mLoadingDialog == null) {
            mLoadingDialog = new ProgressDialog(this);
            mLoadingDialog.setMessage("加载中...");
            mLoadingDialog.setCanceledOnTouchOutside(false);
        }
        if (!mLoadingDialog.isShowing()) {
            mLoadingDialog.show();
        }
    }

    /** Shows the loading dialog when true, closes it when false. */
    public void showOrCancleDialog(boolean isShow) {
        if (isShow) {
            showLoading();
        } else {
            hideLoading();
        }
    }

    public void hideLoading() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismissed before super.onDestroy, so the dialog does not outlive the activity's window.
        hideLoading();
        super.onDestroy();
    }
}
