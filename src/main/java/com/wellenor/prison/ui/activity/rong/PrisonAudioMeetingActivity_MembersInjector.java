/*
 * Fills an already-built PrisonAudioMeetingActivity with its dependencies. The base presenter goes
 * in through the shared base-activity injector, then the rongManager field is set, each value
 * pulled from its own Provider when injection runs. injectRongManager sets that one field from a
 * value the caller already holds.
 */
package com.wellenor.prison.ui.activity.rong;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrisonAudioMeetingActivity_MembersInjector
    implements MembersInjector<PrisonAudioMeetingActivity> {
  /**
   * get() is called once per injectMembers call, so whether activities share one presenter depends
   * on how this provider is bound.
   */
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RongManager> rongManagerProvider;

  public PrisonAudioMeetingActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<PrisonAudioMeetingActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    return new PrisonAudioMeetingActivity_MembersInjector(basePresenterProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(PrisonAudioMeetingActivity instance) {
    // The base-class member is filled first through its own injector, so this class never touches
    // the base field directly.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.rongManager = rongManagerProvider.get();
  }

  /**
   * Stores the argument as given with no null check, replacing any manager set earlier.
   */
  public static void injectRongManager(
      PrisonAudioMeetingActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
