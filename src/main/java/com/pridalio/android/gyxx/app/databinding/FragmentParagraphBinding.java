package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.ui.learn.LearnViewModel;

/**
 * Binding for fragment_paragraph: two text views filled from the view model's learnMaterialEntity,
 * plus a play image.
 */
public abstract class FragmentParagraphBinding extends ViewDataBinding {
  @NonNull
  public final TextView chinese;

  @NonNull
  public final ImageView play;

  @NonNull
  public final TextView uyghor;

  /**
   * This is set only through setParagraphViewModel, which flags it dirty and requests a rebind.
   */
  @Bindable
  protected LearnViewModel mParagraphViewModel;

  /**
   * The three views come from fixed slots of the mapped bindings array in the Impl.
   */
  protected FragmentParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView chinese, ImageView play, TextView uyghor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.chinese = chinese;
    this.play = play;
    this.uyghor = uyghor;
  }

  /**
   * Passing null is allowed; both text views are then cleared on the next rebind.
   */
  public abstract void setParagraphViewModel(@Nullable LearnViewModel ParagraphViewModel);

  public LearnViewModel getParagraphViewModel() {
    return mParagraphViewModel;
  }

  @NonNull
  public static FragmentParagraphBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a LayoutInflater that is used to inflate the
   * layout resource fragment_paragraph.xml.
   *
   * @param inflater The LayoutInflater object used to inflate the layout.
   * @param root The parent view that the inflated view will be attached to.  This can be <var>null</var> if attachToRoot is false.
   * @param attachToRoot Whether we want to attach the newly inflated view to its parent.
   * @param bindingComponent The DataBindingComponent used to generate the binding.
   * @return A FragmentParagraphBinding based on the fragment_paragraph.xml layout.
   */
  @NonNull
  @Deprecated
  public static FragmentParagraphBinding inflate(@NonNull LayoutInflater inflater, ViewGroup root,
      boolean attachToRoot, Object bindingComponent) {
    // The cast holds only while R.layout.fragment_paragraph is generated into this binding class.
    return (FragmentParagraphBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_paragraph, root,
        attachToRoot, bindingComponent);
  }

  @NonNull
  public static FragmentParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    // The layout is inflated without a parent, so layout params from a container are not applied.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives a LayoutInflater that is used to inflate the layout fragment_paragraph.xml.
   *
   * @return A FragmentParagraphBinding based on the fragment_paragraph.xml layout.
   */
  @NonNull
  @Deprecated
  public static FragmentParagraphBinding inflate(@NonNull LayoutInflater inflater,
      Object bindingComponent) {
    return (FragmentParagraphBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_paragraph, null,
        false, bindingComponent);
  }

  /**
   * The view must be the root of a fragment_paragraph layout.
   */
  public static FragmentParagraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Bind using a custom DataBindingComponent
   *
   * @param bindingComponent The DataBindingComponent used to generate the binding.
   * @return A FragmentParagraphBinding based on the fragment_paragraph.xml layout.
   */
  @Deprecated
  public static FragmentParagraphBinding bind(@NonNull View view, Object bindingComponent) {
    return (FragmentParagraphBinding) bind(bindingComponent, view, R.layout.fragment_paragraph);
  }
}
