/*
 * Gives a ComCorCheckInFragment its ComCorCheckInPresenter by writing the presenter field
 * directly. injectMembers pulls the value from the stored Provider at call time, while
 * injectPresenter assigns one the caller supplies.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.ComCorCheckInPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ComCorCheckInFragment_MembersInjector
    implements MembersInjector<ComCorCheckInFragment> {
  private final Provider<ComCorCheckInPresenter> presenterProvider;

  public ComCorCheckInFragment_MembersInjector(Provider<ComCorCheckInPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ComCorCheckInFragment> create(Provider<ComCorCheckInPresenter> presenterProvider) {
    return new ComCorCheckInFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ComCorCheckInFragment instance) {
    // Runs get() on each call, so re-injecting the same fragment replaces its presenter with
    // whatever the provider returns then.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      ComCorCheckInFragment instance, ComCorCheckInPresenter presenter) {
    instance.presenter = presenter;
  }
}
