/*
 * Gives a MeetingHistoryFragment its MeetingHistoryPresenter through the presenter field.
 * injectMembers fetches the value from the Provider kept since construction, while injectPresenter
 * stores a value passed in, without any provider.
 */
package com.wellenor.prison.ui.fragment;

import com.wellenor.prison.mvp.presenter.MeetingHistoryPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingHistoryFragment_MembersInjector
    implements MembersInjector<MeetingHistoryFragment> {
  private final Provider<MeetingHistoryPresenter> presenterProvider;

  public MeetingHistoryFragment_MembersInjector(
      Provider<MeetingHistoryPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingHistoryFragment> create(
      Provider<MeetingHistoryPresenter> presenterProvider) {
    return new MeetingHistoryFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingHistoryFragment instance) {
    // Each call fetches anew, so injecting twice can leave the fragment with a different presenter
    // than the first time.
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(
      MeetingHistoryFragment instance, MeetingHistoryPresenter presenter) {
    instance.presenter = presenter;
  }
}
