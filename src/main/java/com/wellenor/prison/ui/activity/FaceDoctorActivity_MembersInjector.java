/*
 * Fills three fields of a FaceDoctorActivity from three providers held since construction.
 * injectMembers passes a BasePresenter to BaseActivity_MembersInjector, then assigns a
 * FaceDoctorPresenter to mPresenter and a RongManager to rongManager, in that order. Two static
 * setters can each set one of the subclass fields on their own, without any provider.
 */
package com.wellenor.prison.ui.activity;

import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.presenter.FaceDoctorPresenter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class FaceDoctorActivity_MembersInjector implements MembersInjector<FaceDoctorActivity> {
  private final Provider<BasePresenter> basePresenterProvider;

  private final Provider<FaceDoctorPresenter> mPresenterProvider;

  /**
   * Unlike the presenter providers, this one supplies a RongManager, which is the activity's third
   * dependency.
   */
  private final Provider<RongManager> rongManagerProvider;

  public FaceDoctorActivity_MembersInjector(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceDoctorPresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.mPresenterProvider = mPresenterProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  public static MembersInjector<FaceDoctorActivity> create(
      Provider<BasePresenter> basePresenterProvider,
      Provider<FaceDoctorPresenter> mPresenterProvider,
      Provider<RongManager> rongManagerProvider) {
    // Argument order matches the constructor: base presenter, then mPresenter, then RongManager.
    return new FaceDoctorActivity_MembersInjector(basePresenterProvider, mPresenterProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(FaceDoctorActivity instance) {
    BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    instance.mPresenter = mPresenterProvider.get();
    // Set last, after both presenters, with one get() on rongManagerProvider per injection.
    instance.rongManager = rongManagerProvider.get();
  }

  /**
   * Replaces only mPresenter and leaves rongManager and the base presenter as they are.
   */
  public static void injectMPresenter(
      FaceDoctorActivity instance, FaceDoctorPresenter mPresenter) {
    instance.mPresenter = mPresenter;
  }

  /**
   * Sets rongManager from a given instance without calling rongManagerProvider or touching either
   * presenter.
   */
  public static void injectRongManager(
      FaceDoctorActivity instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
