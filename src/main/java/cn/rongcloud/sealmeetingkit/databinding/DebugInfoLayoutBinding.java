/*
 * Gives typed access to the views of the debug_info_layout resource: a root LinearLayout, text
 * views for send and receive bitrate and round-trip time, a uid text view, a ListView and a title
 * view. Callers get an instance from the static inflate or bind methods. These pass the layout id
 * to ViewDataBinding and return the concrete subclass it creates, whose constructor stores each
 * view once in a final field. The overloads without a component fill in DataBindingUtil's default
 * component and delegate to their deprecated counterparts.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeetingkit.R;

public abstract class DebugInfoLayoutBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout debugInfo;

  @NonNull
  public final TextView debugInfoBitrateRcv;

  @NonNull
  public final TextView debugInfoBitrateSend;

  @NonNull
  public final ListView debugInfoList;

  @NonNull
  public final TextView debugInfoRttRcv;

  @NonNull
  public final TextView debugInfoRttSend;

  @NonNull
  public final TextView debugInfoUid;

  /**
   * Declared as a plain View, so only View methods are reachable through it without a cast.
   */
  @NonNull
  public final View tableTitle;

  /**
   * _localFieldCount is the number of observed fields handed to ViewDataBinding; each view
   * argument is stored unchanged in the field of the same name.
   */
  protected DebugInfoLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout debugInfo, TextView debugInfoBitrateRcv, TextView debugInfoBitrateSend,
      ListView debugInfoList, TextView debugInfoRttRcv, TextView debugInfoRttSend,
      TextView debugInfoUid, View tableTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.debugInfo = debugInfo;
    this.debugInfoBitrateRcv = debugInfoBitrateRcv;
    this.debugInfoBitrateSend = debugInfoBitrateSend;
    this.debugInfoList = debugInfoList;
    this.debugInfoRttRcv = debugInfoRttRcv;
    this.debugInfoRttSend = debugInfoRttSend;
    this.debugInfoUid = debugInfoUid;
    this.tableTitle = tableTitle;
  }

  /**
   * With attachToRoot true the inflated tree is added to root; with false, root only supplies
   * layout parameters, and a null root supplies none.
   */
  @NonNull
  public static DebugInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<DebugInfoLayoutBinding>inflateInternal(inflater, R.layout.debug_info_layout, root, attachToRoot, component);
  }

  @NonNull
  public static DebugInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static DebugInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<DebugInfoLayoutBinding>inflateInternal(inflater, R.layout.debug_info_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one; the layout id
   * passed down selects which binding is built, so the view should be the root of
   * debug_info_layout.
   */
  public static DebugInfoLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static DebugInfoLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    return (DebugInfoLayoutBinding)bind(component, view, R.layout.debug_info_layout);
  }
}
