/*
 * Gives typed access to the views of the activity_room_manager layout: a back image, the member
 * RecyclerView, a camera check box, a microphone check box and a title text. Each view is a final
 * public field, set once by the constructor. The static inflate overloads build a new view tree
 * from R.layout.activity_room_manager through ViewDataBinding.inflateInternal. The bind overloads
 * wrap a view tree that already exists. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(), so callers normally need only those. A concrete subclass
 * supplies the found views and the rebind logic.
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
 * Binding of activity_room_manager.xml: member management of a meeting
 */
public abstract class ActivityRoomManagerBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView memberList;

  @NonNull
  public final android.widget.CheckBox swCloseCamera;

  @NonNull
  public final android.widget.CheckBox swCloseMic;

  @NonNull
  public final android.widget.TextView tvTitle;

  /**
   * Only stores the views it is given; _localFieldCount goes to ViewDataBinding, and the concrete
   * subclasses pass 0 because this layout observes no fields.
   */
  protected ActivityRoomManagerBinding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.ImageView ivBack,
      androidx.recyclerview.widget.RecyclerView memberList,
      android.widget.CheckBox swCloseCamera,
      android.widget.CheckBox swCloseMic,
      android.widget.TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivBack = ivBack;
    this.memberList = memberList;
    this.swCloseCamera = swCloseCamera;
    this.swCloseMic = swCloseMic;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot follows LayoutInflater's rule: true adds the new tree to root, false uses root
    // only for layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityRoomManagerBinding>inflateInternal(inflater, R.layout.activity_room_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRoomManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root has no parent and
    // the caller must attach it, for example with setContentView.
    return ViewDataBinding.<ActivityRoomManagerBinding>inflateInternal(inflater, R.layout.activity_room_manager, null, false, component);
  }

  public static ActivityRoomManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRoomManagerBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the library which binding to build for the view; the cast is needed
    // because the inherited bind returns a plain ViewDataBinding.
    return (ActivityRoomManagerBinding)bind(component, view, R.layout.activity_room_manager);
  }
}
