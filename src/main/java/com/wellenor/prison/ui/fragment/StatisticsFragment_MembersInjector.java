/*
 * Gives a StatisticsFragment its StatisticsPresenter through the presenter field. injectMembers
 * fetches the presenter from the Provider kept since construction, while injectPresenter stores
 * one the caller supplies.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class StatisticsFragment_MembersInjector implements MembersInjector<StatisticsFragment> {
  private final Provider<StatisticsPresenter> presenterProvider;

  public StatisticsFragment_MembersInjector(Provider<StatisticsPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<StatisticsFragment> create(
      Provider<StatisticsPresenter> presenterProvider) {
    return new StatisticsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(StatisticsFragment instance) {
    // Fetched at injection time, so the fragment has no presenter until injectMembers or
    // injectPresenter has run.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      StatisticsFragment instance, StatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
