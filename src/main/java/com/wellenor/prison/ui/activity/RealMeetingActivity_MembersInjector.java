/*
 * Sets the injected fields of a RealMeetingActivity from two providers held in final fields: a
 * BasePresenter and a RealMeetingPresenter. injectMembers runs the full path. injectPresenter
 * assigns a single ready value without asking any provider, and create only wraps the two
 * providers.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.RealMeetingPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a RealMeetingActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class RealMeetingActivity_MembersInjector implements MembersInjector<RealMeetingActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<RealMeetingPresenter> presenterProvider;

  public RealMeetingActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RealMeetingPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<RealMeetingActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<RealMeetingPresenter> presenterProvider) {
    return new RealMeetingActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(RealMeetingActivity instance) {
    // The base-class part goes through BaseActivity_MembersInjector. Should its provider throw,
    // presenter is never reached and keeps its earlier value.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(RealMeetingActivity instance, RealMeetingPresenter presenter) {
    // Touches only presenter; the base presenter stays as it was.
    instance.presenter = presenter;
  }
}
