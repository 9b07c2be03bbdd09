/*
 * Fills a SelectPrisonActivity's injected fields from two Dagger providers held since
 * construction. Each injectMembers call gives a BasePresenter to the base-class injector, then
 * stores a SelectPrisonPresenter in the activity's presenter field.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.SelectPrisonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class SelectPrisonActivity_MembersInjector
    implements MembersInjector<SelectPrisonActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<SelectPrisonPresenter> presenterProvider;

  public SelectPrisonActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SelectPrisonPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Only forwards both providers to the constructor.
   */
  public static MembersInjector<SelectPrisonActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<SelectPrisonPresenter> presenterProvider) {
    return new SelectPrisonActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SelectPrisonActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Comes second, so the base-class member is already set before presenter is assigned.
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes presenter directly, which needs the field to be reachable from this package; the value
   * is stored without a check.
   */
  public static void injectPresenter(
      SelectPrisonActivity instance, SelectPrisonPresenter presenter) {
    instance.presenter = presenter;
  }
}
