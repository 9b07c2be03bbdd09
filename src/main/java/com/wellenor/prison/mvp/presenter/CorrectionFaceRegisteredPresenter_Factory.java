/*
 * Builds CorrectionFaceRegisteredPresenter objects for Dagger. The presenter takes no constructor
 * arguments, so get() creates it with the no-argument constructor. It then sets all eight
 * inherited base-presenter members from stored providers through BasePresenter_MembersInjector.
 * Each get() call creates a new presenter and asks every provider again, in a fixed order from
 * context to rongManager.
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

@SuppressWarnings("unchecked")
public final class CorrectionFaceRegisteredPresenter_Factory implements Factory<CorrectionFaceRegisteredPresenter> {
  /**
   * All eight providers feed member injection only, since construction needs none of them.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Providers are stored unchecked; a null one only surfaces as a NullPointerException inside
   * get().
   */
  public CorrectionFaceRegisteredPresenter_Factory(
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

  @Override
  public CorrectionFaceRegisteredPresenter get() {
    // The presenter exists before any member is set, so its constructor cannot rely on the
    // context, view or models this factory supplies.
    CorrectionFaceRegisteredPresenter instance = new CorrectionFaceRegisteredPresenter();
    // If any provider throws during these assignments, the partly filled presenter is dropped,
    // because get() never reaches its return.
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
   * Static counterpart of the constructor, taking the providers in the same order as the fields.
   */
  public static CorrectionFaceRegisteredPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorrectionFaceRegisteredPresenter_Factory(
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
   * Skips member injection entirely, so this method sets none of the eight base members on the
   * returned presenter. Use CorrectionFaceRegisteredPresenter_MembersInjector to fill them.
   */
  public static CorrectionFaceRegisteredPresenter newInstance() {
    return new CorrectionFaceRegisteredPresenter();
  }
}
