package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.GoOutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a SimpleListFragment2 with a GoOutPresenter, unlike SimpleListFragment, which takes a
 * RegisterPresenter.
 */
public final class SimpleListFragment2_MembersInjector
    implements MembersInjector<SimpleListFragment2> {
  private final Provider<GoOutPresenter> presenterProvider;

  public SimpleListFragment2_MembersInjector(Provider<GoOutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SimpleListFragment2> create(
      Provider<GoOutPresenter> presenterProvider) {
    return new SimpleListFragment2_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SimpleListFragment2 instance) {
    // Reinjection replaces the presenter with the provider's current result.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the presenter directly, without consulting the provider.
   */
  public static void injectPresenter(
      SimpleListFragment2 instance, GoOutPresenter presenter) {
    instance.presenter = presenter;
  }
}
