/*
 * Fills the dependency fields of an AddConfereeActivity from two providers. injectMembers first
 * hands a BasePresenter to BaseActivity_MembersInjector.injectBasePresenter, then assigns an
 * AddConfereeOnlinePresenter to the activity's presenter field. The providers are stored at
 * construction and queried only when injection runs.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.AddConfereeOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddConfereeActivity_MembersInjector implements MembersInjector<AddConfereeActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<AddConfereeOnlinePresenter> presenterProvider;

  public AddConfereeActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<AddConfereeOnlinePresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddConfereeActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<AddConfereeOnlinePresenter> presenterProvider) {
    return new AddConfereeActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddConfereeActivity instance) {
    // The base-class dependency is set before the activity's own field, with one get() on each
    // provider per injectMembers call.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the presenter field from an instance the caller already holds, without touching either
   * provider or the base presenter.
   */
  public static void injectPresenter(
      AddConfereeActivity instance, AddConfereeOnlinePresenter presenter) {
    instance.presenter = presenter;
  }
}
