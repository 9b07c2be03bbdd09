/*
 * Sets the presenter field of AreaListFragment, either from a Provider on each injection or
 * directly through injectPresenter.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.GoOutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a AreaListFragment with a GoOutPresenter, unlike SimpleListFragment, which takes a
 * RegisterPresenter.
 */
public final class AreaListFragment_MembersInjector
    implements MembersInjector<AreaListFragment> {
  /**
   * Each injectMembers call asks this provider again, so whether fragments share one presenter
   * depends on what the provider returns.
   */
  private final Provider<GoOutPresenter> presenterProvider;

  public AreaListFragment_MembersInjector(Provider<GoOutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  /**
   * Static factory that does the same as the constructor.
   */
  public static MembersInjector<AreaListFragment> create(
      Provider<GoOutPresenter> presenterProvider) {
    return new AreaListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(AreaListFragment instance) {
    // Reinjection replaces the presenter with the provider's current result.
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets the presenter directly, without consulting the provider.
   */
  public static void injectPresenter(
      AreaListFragment instance, GoOutPresenter presenter) {
    instance.presenter = presenter;
  }
}
