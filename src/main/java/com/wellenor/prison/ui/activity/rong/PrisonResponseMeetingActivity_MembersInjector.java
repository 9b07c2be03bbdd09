/*
 * Fills an already-built PrisonResponseMeetingActivity with four dependencies. injectMembers sets
 * the base presenter through the base-activity injector, then assigns commonPresenter, gson and
 * rongManager, each from its own Provider, in that order. The three static inject methods each set
 * one of those fields from a given value, leaving the others as they are.
 */
package com.wellenor.prison.ui.activity.rong;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.presenter.PrisonMeetingPresenter;
import com.google.gson.Gson;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PrisonResponseMeetingActivity_MembersInjector
    implements MembersInjector<PrisonResponseMeetingActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Supplies a PrisonMeetingPresenter, which lands in a field named commonPresenter rather than
   * the base presenter slot filled from basePresenterProvider.
   */
  private final Provider<PrisonMeetingPresenter> commonPresenterProvider;

  private final Provider<Gson> gsonProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Argument order must match the order create passes them in; swapping the two presenter
   * providers would not compile, since their types differ.
   */
  public PrisonResponseMeetingActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<PrisonMeetingPresenter> commonPresenterProvider,
      Provider<Gson> gsonProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.commonPresenterProvider = commonPresenterProvider;
    this.gsonProvider = gsonProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<PrisonResponseMeetingActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<PrisonMeetingPresenter> commonPresenterProvider,
      Provider<Gson> gsonProvider,
      Provider<RongManager> rongManagerProvider) {
    return new PrisonResponseMeetingActivity_MembersInjector(basePresenterProvider, commonPresenterProvider, gsonProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(PrisonResponseMeetingActivity instance) {
    // Calls get() on each of the four providers once per injection, so injecting the same activity
    // twice replaces all four fields.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.commonPresenter = commonPresenterProvider.get();
    instance.gson = gsonProvider.get();
    instance.rongManager = rongManagerProvider.get();
  }

  /**
   * Sets only commonPresenter; gson, rongManager and the base presenter keep whatever values they
   * had.
   */
  public static void injectCommonPresenter(
      PrisonResponseMeetingActivity instance, PrisonMeetingPresenter commonPresenter) {
    instance.commonPresenter = commonPresenter;
  }

  /**
   * No null check is made, so a null argument is stored as is.
   */
  public static void injectGson(
      PrisonResponseMeetingActivity instance, Gson gson) {
    instance.gson = gson;
  }

  public static void injectRongManager(
      PrisonResponseMeetingActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
