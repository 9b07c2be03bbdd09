/*
 * Injects an AddPrisonActivity with a BasePresenter, routed through BaseActivity_MembersInjector,
 * and an AddPrisonPresenter written straight into the activity's presenter field. create and the
 * constructor only keep the two providers, and nothing is resolved until injectMembers calls get()
 * on each.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.AddPrisonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AddPrisonActivity_MembersInjector implements MembersInjector<AddPrisonActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<AddPrisonPresenter> presenterProvider;

  public AddPrisonActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<AddPrisonPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<AddPrisonActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<AddPrisonPresenter> presenterProvider) {
    return new AddPrisonActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(AddPrisonActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Runs after the base presenter is in place, so both fields are filled by the time
    // injectMembers returns.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Static setter for the presenter field alone; the base presenter stays as it was.
   */
  public static void injectPresenter(
      AddPrisonActivity instance, AddPrisonPresenter presenter) {
    instance.presenter = presenter;
  }
}
