/*
 * Fills a PrisonersActivity's injected fields from two Dagger providers held since construction.
 * Each injectMembers call passes a BasePresenter to the base-class injector, then stores a
 * PrisonersPresenter in the activity's presenter field.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.PrisonersPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class PrisonersActivity_MembersInjector
    implements MembersInjector<PrisonersActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<PrisonersPresenter> presenterProvider;

  public PrisonersActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<PrisonersPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<PrisonersActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<PrisonersPresenter> presenterProvider) {
    return new PrisonersActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(PrisonersActivity instance) {
    // The base-class member is injected before the activity's own presenter.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Can be used on its own to set presenter from a value obtained elsewhere; it assigns without
   * any check, so null is stored as it is.
   */
  public static void injectPresenter(
      PrisonersActivity instance, PrisonersPresenter presenter) {
    instance.presenter = presenter;
  }
}
