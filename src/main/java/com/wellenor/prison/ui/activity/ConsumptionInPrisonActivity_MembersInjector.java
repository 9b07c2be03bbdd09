/*
 * Completes a ConsumptionInPrisonActivity's dependencies. A BasePresenter is routed to
 * BaseActivity_MembersInjector, and a ConsumptionInPrisonPresenter is assigned to the presenter
 * field. Construction through create or the constructor only records the two providers, so no
 * presenter exists until injectMembers runs and calls get() on each one.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.ConsumptionInPrisonPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ConsumptionInPrisonActivity_MembersInjector implements MembersInjector<ConsumptionInPrisonActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<ConsumptionInPrisonPresenter> presenterProvider;

  public ConsumptionInPrisonActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ConsumptionInPrisonPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ConsumptionInPrisonActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<ConsumptionInPrisonPresenter> presenterProvider) {
    return new ConsumptionInPrisonActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ConsumptionInPrisonActivity instance) {
    // The base presenter is set before the activity's own presenter on every call, and both are
    // fetched anew from their providers each time.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Lets a caller place a presenter it already built, bypassing presenterProvider and leaving the
   * base presenter alone.
   */
  public static void injectPresenter(
      ConsumptionInPrisonActivity instance, ConsumptionInPrisonPresenter presenter) {
    instance.presenter = presenter;
  }
}
