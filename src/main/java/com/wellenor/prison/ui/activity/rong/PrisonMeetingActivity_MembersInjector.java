/*
 * Fills an already-built PrisonMeetingActivity with its dependencies. The base presenter goes in
 * through the shared base-activity injector, then the rongManager field is set from its Provider.
 * injectRongManager sets just that field from a value already in hand, without any provider.
 */
package com.wellenor.prison.ui.activity.rong;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrisonMeetingActivity_MembersInjector
    implements MembersInjector<PrisonMeetingActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Read on every injectMembers call, never at construction, so the provider may be bound after
   * this injector is created.
   */
  private final Provider<RongManager> rongManagerProvider;

  public PrisonMeetingActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<PrisonMeetingActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    return new PrisonMeetingActivity_MembersInjector(basePresenterProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(PrisonMeetingActivity instance) {
    // The base injector runs before the subclass field is assigned; both are set before
    // injectMembers returns.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.rongManager = rongManagerProvider.get();
  }

  /**
   * Writes the field directly, so rongManager must stay visible within this package.
   */
  public static void injectRongManager(
      PrisonMeetingActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
