/*
 * Gives a SimpleDetentionFragment a RegisterPresenter through its presenter field. injectMembers
 * asks the stored Provider for the presenter on each call, and injectPresenter sets one the caller
 * already holds.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.RegisterPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class SimpleDetentionFragment_MembersInjector
    implements MembersInjector<SimpleDetentionFragment> {
  private final Provider<RegisterPresenter> presenterProvider;

  public SimpleDetentionFragment_MembersInjector(Provider<RegisterPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SimpleDetentionFragment> create(
      Provider<RegisterPresenter> presenterProvider) {
    return new SimpleDetentionFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(SimpleDetentionFragment instance) {
    // The same RegisterPresenter type also fills SimpleListFragment; whether both get one instance
    // depends on the provider's binding.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      SimpleDetentionFragment instance, RegisterPresenter presenter) {
    instance.presenter = presenter;
  }
}
