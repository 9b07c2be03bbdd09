/*
 * Gives typed access to the views of the activity_white layout and to two bindable variables: a
 * WhiteActivity.WhiteEvent click handler and a WhiteViewModel. Subclasses cast the views out of a
 * mapped array and pass them to the constructor, which only stores them. Every inflate overload
 * ends in ViewDataBinding.inflateInternal with R.layout.activity_white, and every bind overload
 * casts ViewDataBinding.bind for that layout. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The setters are abstract, so each layout variant decides
 * how a new value schedules rebinding, while the getters read the shared protected fields
 * directly.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.activity.white.WhiteActivity;
import cn.rongcloud.sealmeeting.ui.activity.white.WhiteViewModel;
import cn.rongcloud.sealmeetingkit.R;

import com.herewhite.sdk.WhiteboardView;

public abstract class ActivityWhiteBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final WhiteboardView white;

  @NonNull
  public final Button whiteActionAdd;

  @NonNull
  public final Button whiteActionClear;

  @NonNull
  public final ImageView whiteActionClose;

  @NonNull
  public final Button whiteActionDelete;

  @NonNull
  public final Button whiteActionEraser;

  @NonNull
  public final ImageView whiteActionNext;

  @NonNull
  public final Button whiteActionPencil;

  @NonNull
  public final ImageView whiteActionPrevious;

  @NonNull
  public final Button whiteActionText;

  @NonNull
  public final LinearLayout whiteBottomView;

  @NonNull
  public final RelativeLayout whiteHereWhite;

  @Nullable
  public final ProgressBar whiteProgressBar;

  @NonNull
  public final WebView whiteRongWebView;

  /**
   * The subclasses' click listeners read this field at the moment of each click, not when the
   * listener is attached.
   */
  @Bindable
  protected WhiteActivity.WhiteEvent mWhiteEvent;

  /**
   * Stored by setWhite and returned by getWhite.
   */
  @Bindable
  protected WhiteViewModel mWhite;

  /**
   * The order of these parameters is the contract with subclasses: each one casts a fixed slot of
   * its bindings array into each position, and those slot numbers differ between layout variants.
   */
  protected ActivityWhiteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout container, WhiteboardView white, Button whiteActionAdd, Button whiteActionClear,
      ImageView whiteActionClose, Button whiteActionDelete, Button whiteActionEraser,
      ImageView whiteActionNext, Button whiteActionPencil, ImageView whiteActionPrevious,
      Button whiteActionText, LinearLayout whiteBottomView, RelativeLayout whiteHereWhite,
      ProgressBar whiteProgressBar, WebView whiteRongWebView) {
    // Both subclasses pass 0 as the local field count, which matches their onFieldChange returning
    // false for every change.
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.white = white;
    this.whiteActionAdd = whiteActionAdd;
    this.whiteActionClear = whiteActionClear;
    this.whiteActionClose = whiteActionClose;
    this.whiteActionDelete = whiteActionDelete;
    this.whiteActionEraser = whiteActionEraser;
    this.whiteActionNext = whiteActionNext;
    this.whiteActionPencil = whiteActionPencil;
    this.whiteActionPrevious = whiteActionPrevious;
    this.whiteActionText = whiteActionText;
    this.whiteBottomView = whiteBottomView;
    this.whiteHereWhite = whiteHereWhite;
    this.whiteProgressBar = whiteProgressBar;
    this.whiteRongWebView = whiteRongWebView;
  }

  /**
   * Subclasses store the handler, mark it dirty and request a rebind.
   */
  public abstract void setWhiteEvent(@Nullable WhiteActivity.WhiteEvent whiteEvent);

  @Nullable
  public WhiteActivity.WhiteEvent getWhiteEvent() {
    return mWhiteEvent;
  }

  public abstract void setWhite(@Nullable WhiteViewModel white);

  @Nullable
  public WhiteViewModel getWhite() {
    return mWhite;
  }

  /**
   * Same as the four-argument form with the default binding component. Pass attachToRoot false to
   * size the view from root without adding it.
   */
  @NonNull
  public static ActivityWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_white, root, attachToRoot, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_white and returns the binding object that data binding created for that
    // layout's root.
    return ViewDataBinding.<ActivityWhiteBinding>inflateInternal(inflater, R.layout.activity_white, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityWhiteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so layout params from a parent are not
    // applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.inflate(inflater, R.layout.activity_white, null, false, component)
   */
  @NonNull
  @Deprecated
  public static ActivityWhiteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityWhiteBinding>inflateInternal(inflater, R.layout.activity_white, null, false, component);
  }

  /**
   * The view must already have been inflated from activity_white.
   */
  public static ActivityWhiteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @Deprecated Use DataBindingUtil.bind(view, component)
   */
  @Deprecated
  public static ActivityWhiteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only if the view's layout is activity_white.
    return (ActivityWhiteBinding)bind(component, view, R.layout.activity_white);
  }
}
