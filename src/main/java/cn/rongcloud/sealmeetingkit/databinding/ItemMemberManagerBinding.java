/*
 * Gives typed access to the ten named views of the item_member_manager layout: a RoundImageView,
 * two TextViews, two LinearLayouts, a divider View, and four ImageViews named memberSetTop,
 * memberSpeak, memberCamera and memberMore. The static inflate and bind methods hand
 * R.layout.item_member_manager to ViewDataBinding, which builds the concrete subclass. That
 * subclass passes the views to the protected constructor, which fixes them in final fields.
 * Overloads without a component argument use DataBindingUtil's default component and delegate to
 * the deprecated ones.
 */
package cn.rongcloud.sealmeetingkit.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import cn.rongcloud.sealmeeting.ui.widget.RoundImageView;
import cn.rongcloud.sealmeetingkit.R;

public abstract class ItemMemberManagerBinding extends ViewDataBinding {
  @NonNull
  public final ImageView memberCamera;

  @NonNull
  public final LinearLayout memberControlLayout;

  /**
   * Only a View, so only View methods are available through it.
   */
  @NonNull
  public final View memberDivision;

  /**
   * Typed as RoundImageView, so the layout must use that class for this view or the cast made when
   * the binding is built fails with a ClassCastException.
   */
  @NonNull
  public final RoundImageView memberHeadImg;

  @NonNull
  public final ImageView memberMore;

  @NonNull
  public final TextView memberName;

  @NonNull
  public final LinearLayout memberProfileLayout;

  @NonNull
  public final ImageView memberSetTop;

  @NonNull
  public final ImageView memberSpeak;

  @NonNull
  public final TextView memberType;

  /**
   * Parameters are in alphabetical order of field name; a subclass must pass its views in that
   * same order.
   */
  protected ItemMemberManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView memberCamera, LinearLayout memberControlLayout, View memberDivision,
      RoundImageView memberHeadImg, ImageView memberMore, TextView memberName,
      LinearLayout memberProfileLayout, ImageView memberSetTop, ImageView memberSpeak,
      TextView memberType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.memberCamera = memberCamera;
    this.memberControlLayout = memberControlLayout;
    this.memberDivision = memberDivision;
    this.memberHeadImg = memberHeadImg;
    this.memberMore = memberMore;
    this.memberName = memberName;
    this.memberProfileLayout = memberProfileLayout;
    this.memberSetTop = memberSetTop;
    this.memberSpeak = memberSpeak;
    this.memberType = memberType;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters; with true, the inflated item is
   * also added to root.
   */
  @NonNull
  public static ItemMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemMemberManagerBinding>inflateInternal(inflater, R.layout.item_member_manager, root, attachToRoot, component);
  }

  @NonNull
  public static ItemMemberManagerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes get no parent to apply to until the
   * view is added somewhere.
   */
  @Deprecated
  @NonNull
  public static ItemMemberManagerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemMemberManagerBinding>inflateInternal(inflater, R.layout.item_member_manager, null, false, component);
  }

  /**
   * Binds views already inflated from this layout without inflating again; the layout id passed
   * down selects the binding.
   */
  public static ItemMemberManagerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemMemberManagerBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemMemberManagerBinding)bind(component, view, R.layout.item_member_manager);
  }
}
