/*
 * Gives typed access to the two views of the activity_chinese_imgdetail layout, and static
 * factories that create the binding either by inflating that layout or by attaching to a view
 * already inflated. Every factory ends in ViewDataBinding's inflateInternal or bind with this
 * layout id, so the concrete subclass created there fills the fields.
 */
package cn.rongcloud.rce.kit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.rce.kit.R;

import io.rong.photoview.PhotoView;

public abstract class ActivityChineseImgdetailBinding extends ViewDataBinding {
  @NonNull
  public final TextView bcTv;

  @NonNull
  public final PhotoView photoView;

  /**
   * Called by the concrete subclass once it has found both views; the fields are final, so they
   * stay fixed for the life of the binding.
   */
  protected ActivityChineseImgdetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bcTv, PhotoView photoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bcTv = bcTv;
    this.photoView = photoView;
  }

  @NonNull
  public static ActivityChineseImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the default component so that the deprecated overload below does the real work.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChineseImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityChineseImgdetailBinding>inflateInternal(inflater, R.layout.activity_chinese_imgdetail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityChineseImgdetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityChineseImgdetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the layout is inflated detached, and attachToRoot is forced to false.
    return ViewDataBinding.<ActivityChineseImgdetailBinding>inflateInternal(inflater, R.layout.activity_chinese_imgdetail, null, false, component);
  }

  public static ActivityChineseImgdetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityChineseImgdetailBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast relies on the layout id resolving to this binding type.
    return (ActivityChineseImgdetailBinding)bind(component, view, R.layout.activity_chinese_imgdetail);
  }
}
