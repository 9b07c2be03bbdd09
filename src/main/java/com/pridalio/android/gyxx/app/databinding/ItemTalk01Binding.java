/*
 * Declares the data binding for a talk row of item_talk_01. It exposes the pinyin text view and
 * the voice player view, holds the bindable talk entity, and leaves setTalk to the subclass. Each
 * inflate and bind overload ends in ViewDataBinding with this layout id, and the overloads without
 * a component pass DataBindingUtil's default component.
 */
package com.pridalio.android.gyxx.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pridalio.android.gyxx.app.R;

/**
 * Binding of item_talk_01.xml.
 */
public abstract class ItemTalk01Binding extends ViewDataBinding {
  @NonNull
  public final android.widget.TextView pinyin;

  @NonNull
  public final android.view.View voicePlayer;

  /**
   * Last talk passed to setTalk; getTalk reads it back, and it is null until a talk is set.
   */
  @Bindable
  protected com.pridalio.android.gyxx.app.data.entity.TalkItemEntity mTalk;

  /**
   * The superclass gets the count of observed local fields, and the two views arrive already found
   * in the inflated layout.
   */
  protected ItemTalk01Binding(Object _bindingComponent, View _root, int _localFieldCount, 
      android.widget.TextView pinyin,
      android.view.View voicePlayer) {
    super(_bindingComponent, _root, _localFieldCount);
    this.pinyin = pinyin;
    this.voicePlayer = voicePlayer;
  }

  public abstract void setTalk(@Nullable com.pridalio.android.gyxx.app.data.entity.TalkItemEntity talk);

  @Nullable
  public com.pridalio.android.gyxx.app.data.entity.TalkItemEntity getTalk() {
    return mTalk;
  }

  @NonNull
  public static ItemTalk01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTalk01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Builds the binding for this layout id with the given parent and attach flag; with
    // attachToRoot true the new view is added to root.
    return ViewDataBinding.<ItemTalk01Binding>inflateInternal(inflater, R.layout.item_talk_01, root, attachToRoot, component);
  }

  @NonNull
  public static ItemTalk01Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemTalk01Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemTalk01Binding>inflateInternal(inflater, R.layout.item_talk_01, null, false, component);
  }

  public static ItemTalk01Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemTalk01Binding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or builds the binding for a view already inflated from item_talk_01 and returns it
    // as this type.
    return (ItemTalk01Binding)bind(component, view, R.layout.item_talk_01);
  }
}
