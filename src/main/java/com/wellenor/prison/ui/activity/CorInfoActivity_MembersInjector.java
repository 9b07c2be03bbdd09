/*
 * Injects a CorInfoActivity with a BasePresenter, set through BaseActivity_MembersInjector, and a
 * CorInfoPresenter in its presenter field. The providers given to create are stored as they are
 * and are asked for values only when injectMembers is called, base presenter first.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorInfoPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorInfoActivity_MembersInjector implements MembersInjector<CorInfoActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<CorInfoPresenter> presenterProvider;

  public CorInfoActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorInfoPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CorInfoActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorInfoPresenter> presenterProvider) {
    // Gives the same result as the constructor, typed as the MembersInjector interface.
    return new CorInfoActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(CorInfoActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Fetched after the base presenter on each call to injectMembers.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Replaces only the presenter field, with no provider call.
   */
  public static void injectPresenter(
      CorInfoActivity instance, CorInfoPresenter presenter) {
    instance.presenter = presenter;
  }
}
