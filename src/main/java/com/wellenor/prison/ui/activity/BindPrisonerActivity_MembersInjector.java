/*
 * Wires a BindPrisonerActivity. injectMembers passes a BasePresenter from one provider to
 * BaseActivity_MembersInjector, then sets the activity's presenter field to a
 * BindPrisonerPresenter from the second provider. The static create factory and the constructor do
 * nothing beyond keeping the two providers.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.BindPrisonerPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BindPrisonerActivity_MembersInjector implements MembersInjector<BindPrisonerActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<BindPrisonerPresenter> presenterProvider;

  public BindPrisonerActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<BindPrisonerPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<BindPrisonerActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<BindPrisonerPresenter> presenterProvider) {
    // Equivalent to calling the constructor, and gives the result as the MembersInjector interface
    // type.
    return new BindPrisonerActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(BindPrisonerActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // The field is assigned directly, which needs presenter to be reachable from this package.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Lets a caller set only the presenter, skipping both providers.
   */
  public static void injectPresenter(
      BindPrisonerActivity instance, BindPrisonerPresenter presenter) {
    instance.presenter = presenter;
  }
}
