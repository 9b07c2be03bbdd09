/*
 * Gives a JurisdictionsListFragment a CorRegisterOnlinePresenter as its presenter, even though the
 * fragment and presenter names differ. injectMembers takes the value from the stored Provider on
 * each call, and injectPresenter sets it from an argument instead.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class JurisdictionsListFragment_MembersInjector
    implements MembersInjector<JurisdictionsListFragment> {
  private final Provider<CorRegisterOnlinePresenter> presenterProvider;

  public JurisdictionsListFragment_MembersInjector(
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<JurisdictionsListFragment> create(
      Provider<CorRegisterOnlinePresenter> presenterProvider) {
    return new JurisdictionsListFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(JurisdictionsListFragment instance) {
    // The field is assigned without any check, so whatever get() returns, null included, is
    // stored.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      JurisdictionsListFragment instance, CorRegisterOnlinePresenter presenter) {
    instance.presenter = presenter;
  }
}
