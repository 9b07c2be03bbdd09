/*
 * Builds FaceDoctorPresenter objects ready for use. get first makes a bare presenter through
 * newInstance with its no-argument constructor, then fills its inherited base fields from eight
 * stored providers through BasePresenter_MembersInjector. Construction happens before injection,
 * so the presenter's constructor runs while none of those fields are set yet and cannot rely on
 * them. The factory caches nothing, and each get returns a newly constructed presenter.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceDoctorPresenter_Factory implements Factory<FaceDoctorPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Keeps the providers without querying them, so building the factory does not create or touch
   * any of the dependencies it names.
   */
  public FaceDoctorPresenter_Factory(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  /**
   * Two get calls produce two distinct presenters, and each presenter gets its own round of eight
   * provider lookups. Whether the two share a Context or RxBus depends only on what those
   * providers return. If any lookup after newInstance throws, the half-filled presenter is dropped
   * and never returned.
   */
  @Override
  public FaceDoctorPresenter get() {
    FaceDoctorPresenter instance = newInstance();
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    return instance;
  }

  /**
   * Static builder that takes the constructor's parameters in the same order and returns the
   * concrete factory type, not just the Factory interface.
   */
  public static FaceDoctorPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new FaceDoctorPresenter_Factory(
        contextProvider,
        rxBusProvider,
        mViewProvider,
        appModelProvider,
        userModelProvider,
        loginModelProvider,
        imageApiProvider,
        rongManagerProvider);
  }

  /**
   * Creates the presenter with none of the eight base dependencies set by this class. A presenter
   * taken from here directly, rather than through get, still needs a members injector run on it
   * before use.
   */
  public static FaceDoctorPresenter newInstance() {
    return new FaceDoctorPresenter();
  }
}
