/*
 * Keeps a base-presenter provider and a SharedPreferences provider and copies their values into a
 * VocalVerifyActivity. injectMembers does the base-class step first, then userSp. injectUserSp
 * sets only userSp from a value the caller already holds.
 */
package com.wellenor.prison.ui.activity;

import android.content.SharedPreferences;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a VocalVerifyActivity: first the base presenter through the base-class injector, then its own
 * field (userSp). Each call to injectMembers asks every provider again.
 */
public final class VocalVerifyActivity_MembersInjector implements MembersInjector<VocalVerifyActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Source of the SharedPreferences instance that lands in the activity's userSp field.
   */
  private final Provider<SharedPreferences> userSpProvider;

  public VocalVerifyActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SharedPreferences> userSpProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.userSpProvider = userSpProvider;
  }

  public static MembersInjector<VocalVerifyActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SharedPreferences> userSpProvider) {
    return new VocalVerifyActivity_MembersInjector(basePresenterProvider, userSpProvider);
  }

  @Override
  public void injectMembers(VocalVerifyActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // userSp is written only after the base presenter, matching the superclass-first order.
    instance.userSp = userSpProvider.get();
  }

  /**
   * Touches no provider and no base-class field; it works only because userSp is reachable from
   * this package.
   */
  public static void injectUserSp(VocalVerifyActivity instance, SharedPreferences userSp) {
    instance.userSp = userSp;
  }
}
