/*
 * Gives a GoOutFragment its GoOutPresenter through the presenter field. injectMembers asks the
 * stored Provider for a value each time it runs, and injectPresenter assigns a value the caller
 * already has, without going through a provider.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.GoOutPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a GoOutFragment's presenter with a GoOutPresenter; AreaListFragment takes the same
 * presenter type.
 */
public final class GoOutFragment_MembersInjector implements MembersInjector<GoOutFragment> {
  private final Provider<GoOutPresenter> presenterProvider;

  public GoOutFragment_MembersInjector(Provider<GoOutPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GoOutFragment> create(Provider<GoOutPresenter> presenterProvider) {
    return new GoOutFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(GoOutFragment instance) {
    // The provider is consulted here, not in the constructor, so a presenter exists only once
    // injection is requested.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      GoOutFragment instance, GoOutPresenter presenter) {
    instance.presenter = presenter;
  }
}
