/*
 * Fills a MeetingHistoryActivity's injected members from a single Dagger provider. injectMembers
 * asks it for a BasePresenter, passes that to the base-class injector and sets nothing else.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class MeetingHistoryActivity_MembersInjector
    implements MembersInjector<MeetingHistoryActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  public MeetingHistoryActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  /**
   * Factory that only forwards to the constructor and returns the result typed as MembersInjector,
   * not as this concrete class.
   */
  public static MembersInjector<MeetingHistoryActivity> create(
      Provider<BasePresenter> basePresenterProvider) {
    return new MeetingHistoryActivity_MembersInjector(basePresenterProvider);
  }

  @Override
  public void injectMembers(MeetingHistoryActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
  }
}
