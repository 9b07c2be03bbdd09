/*
 * Wires a CorDetailActivity. A BasePresenter goes through BaseActivity_MembersInjector, and a
 * CorDetailPresenter is written to the activity's mPresenter field. The two providers are kept
 * from construction and read once each per injectMembers call.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.mvp.presenter.CorDetailPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CorDetailActivity_MembersInjector implements MembersInjector<CorDetailActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  /**
   * Named after the target field mPresenter, which is why the static setter below is
   * injectMPresenter.
   */
  private final Provider<CorDetailPresenter> mPresenterProvider;

  public CorDetailActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorDetailPresenter> mPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
  }

  public static MembersInjector<CorDetailActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<CorDetailPresenter> mPresenterProvider) {
    return new CorDetailActivity_MembersInjector(basePresenterProvider, mPresenterProvider);
  }

  @Override
  public void injectMembers(CorDetailActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    // Runs after the base presenter has been injected, with one get() on mPresenterProvider.
    instance.mPresenter = mPresenterProvider.get();
  }

  /**
   * Sets mPresenter from a caller-supplied CorDetailPresenter, without using any provider.
   */
  public static void injectMPresenter(
      CorDetailActivity instance, CorDetailPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }
}
