package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.home.fragment.HomeFragmentViewModel;
import com.pridalio.android.gyxx.app.widget.refreshlib.GlobalRefresh;

/**
 * Binding for chinese_fragment_home. It holds the back image, the refresh container and its list,
 * plus the home view model variable.
 */
public abstract class ChineseFragmentHomeBinding extends ViewDataBinding {

    @NonNull
    public final ImageView homeBack;

    @NonNull
    public final GlobalRefresh homePagerGlobalRefresh;

    @NonNull
    public final RecyclerView homePagerRecycleView;

    @Bindable
    protected HomeFragmentViewModel mViewModelHomeFragment;

    /**
     * The views are assigned by the generated subclass from the mapped binding array.
     */
    protected ChineseFragmentHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView homeBack, GlobalRefresh homePagerGlobalRefresh,
        RecyclerView homePagerRecycleView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.homeBack = homeBack;
        this.homePagerGlobalRefresh = homePagerGlobalRefresh;
        this.homePagerRecycleView = homePagerRecycleView;
    }

    public abstract void setViewModelHomeFragment(
        @Nullable HomeFragmentViewModel viewModelHomeFragment);

    @Nullable
    public HomeFragmentViewModel getViewModelHomeFragment() {
        return mViewModelHomeFragment;
    }

    @NonNull
    public static ChineseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.chinese_fragment_home, root, attachToRoot, component)
     */
    @NonNull
    @Deprecated
    public static ChineseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<ChineseFragmentHomeBinding>inflateInternal(inflater, R.layout.chinese_fragment_home, root, attachToRoot, component);
    }

    @NonNull
    public static ChineseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.chinese_fragment_home, null, false, component)
     */
    @NonNull
    @Deprecated
    public static ChineseFragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // Inflates without attaching to a parent.
        return ViewDataBinding.<ChineseFragmentHomeBinding>inflateInternal(inflater, R.layout.chinese_fragment_home, null, false, component);
    }

    public static ChineseFragmentHomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * This method receives DataBindingComponent instance as type Object instead of
     * type DataBindingComponent to avoid causing too many compilation errors if
     * compilation fails for another component.
     * @Deprecated Use DataBindingUtil.bind(view, component)
     */
    @Deprecated
    public static ChineseFragmentHomeBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast requires the view to have been inflated from chinese_fragment_home.
        return (ChineseFragmentHomeBinding)bind(component, view, R.layout.chinese_fragment_home);
    }
}
