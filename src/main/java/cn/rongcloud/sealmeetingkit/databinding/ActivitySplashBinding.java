/*
 * Gives typed access to the activity_splash layout: a logo image, a version text and one bindable
 * LoginViewModel stored as the splash view model. The views are final fields set by the
 * constructor. The model is set only through the abstract setSplashViewModel, which a subclass
 * implements, and is read back by getSplashViewModel, which returns null until a model is set. The
 * static inflate overloads create the tree of R.layout.activity_splash, and the bind overloads
 * wrap an existing one.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

/**
 * Binding of activity_splash.xml.
 */
public abstract class ActivitySplashBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView splashLogo;

  @NonNull
  public final android.widget.TextView splashVersion;

  @Bindable
  protected cn.rongcloud.sealmeeting.ui.activity.login.LoginViewModel mSplashViewModel;

  protected ActivitySplashBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView splashLogo,
      android.widget.TextView splashVersion) {
    super(_bindingComponent, _root, _localFieldCount);
    this.splashLogo = splashLogo;
    this.splashVersion = splashVersion;
  }

  /**
   * Abstract so that the concrete binding can store the model and schedule a rebind in one call.
   */
  public abstract void setSplashViewModel(@Nullable cn.rongcloud.sealmeeting.ui.activity.login.LoginViewModel splashViewModel);

  @Nullable
  public cn.rongcloud.sealmeeting.ui.activity.login.LoginViewModel getSplashViewModel() {
    return mSplashViewModel;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil when none is given.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller attaches the returned root.
    return ViewDataBinding.<ActivitySplashBinding>inflateInternal(inflater, R.layout.activity_splash, null, false, component);
  }

  public static ActivitySplashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySplashBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated tree; the layout id selects the binding, and the cast narrows the
    // ViewDataBinding result.
    return (ActivitySplashBinding)bind(component, view, R.layout.activity_splash);
  }
}
