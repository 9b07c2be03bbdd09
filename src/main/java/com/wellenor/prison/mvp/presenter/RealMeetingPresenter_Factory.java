/*
 * Builds fully wired RealMeetingPresenter objects on demand under the Dagger Factory contract. get
 * creates the object with the no-argument constructor, then reads each of the eight stored
 * providers and passes the value to the matching static helper on BasePresenter_MembersInjector.
 * These are the same steps RealMeetingPresenter_MembersInjector applies to an existing instance.
 * create wraps the providers in a factory, while newInstance returns a bare object that has
 * received none of these members.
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

public final class RealMeetingPresenter_Factory implements Factory<RealMeetingPresenter> {
  /**
   * Held as providers rather than values, so every get call fetches them again at that moment and
   * none is read at construction.
   */
  private final Provider<Context> contextProvider;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<BaseView> mViewProvider;
  private final Provider<AppModel> appModelProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<LoginModel> loginModelProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<RongManager> rongManagerProvider;

  public RealMeetingPresenter_Factory(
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
  public RealMeetingPresenter get() {
    RealMeetingPresenter instance = new RealMeetingPresenter();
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
   * Passes the providers positionally to the constructor. No values are fetched until get runs.
   */
  public static RealMeetingPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new RealMeetingPresenter_Factory(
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
   * get does not use this method and builds its own instance instead. A presenter taken from here
   * holds none of the eight base members until something injects them, for example
   * RealMeetingPresenter_MembersInjector.
   */
  public static RealMeetingPresenter newInstance() {
    return new RealMeetingPresenter();
  }
}
