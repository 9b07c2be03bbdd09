/*
 * Sets the injected fields of a GooutDetailActivity, whose own presenter is a StatisticsPresenter,
 * from two providers kept in final fields. injectMembers is the full path. injectPresenter assigns
 * one ready value without touching any provider, and create only wraps the providers.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.StatisticsPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Injects a GooutDetailActivity: first the base presenter through the base-class injector, then its own
 * field (presenter). Each call to injectMembers asks every provider again.
 */
public final class GooutDetailActivity_MembersInjector implements MembersInjector<GooutDetailActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<StatisticsPresenter> presenterProvider;

  public GooutDetailActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<StatisticsPresenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<GooutDetailActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<StatisticsPresenter> presenterProvider) {
    return new GooutDetailActivity_MembersInjector(basePresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(GooutDetailActivity instance) {
    // The base-class field goes through BaseActivity_MembersInjector. If its provider throws,
    // presenter is not assigned and keeps its earlier value.
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.presenter = presenterProvider.get();
  }

  /**
   * Sets only presenter; the base presenter is left as it is.
   */
  public static void injectPresenter(GooutDetailActivity instance, StatisticsPresenter presenter) {
    instance.presenter = presenter;
  }
}
