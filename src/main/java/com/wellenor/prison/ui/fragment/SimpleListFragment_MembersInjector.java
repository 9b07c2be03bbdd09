/*
 * Gives a SimpleListFragment a RegisterPresenter through its presenter field, the same type
 * SimpleDetentionFragment receives. injectMembers fetches the presenter from the stored Provider
 * each time it runs, and injectPresenter assigns a value passed in directly.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Fills a SimpleListFragment with a RegisterPresenter; AreaListFragment takes a GoOutPresenter
 * instead.
 */
public final class SimpleListFragment_MembersInjector implements MembersInjector<SimpleListFragment> {
  private final Provider<RegisterPresenter> presenterProvider;

  public SimpleListFragment_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SimpleListFragment> create(
      Provider<RegisterPresenter> presenterProvider) {
    return new SimpleListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SimpleListFragment instance) {
    // No null check is made, so a null result from get() is stored unchanged.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SimpleListFragment instance, RegisterPresenter presenter) {
    instance.presenter = presenter;
  }
}
