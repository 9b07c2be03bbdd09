/*
 * Creates fully prepared MeetingHistoryPresenter objects. get() builds the presenter with its
 * no-argument constructor through newInstance. It then pulls a value from each of the eight stored
 * providers and hands each one to the matching BasePresenter_MembersInjector helper, and only
 * after that returns the presenter. Callers of get() therefore receive a presenter whose base
 * dependencies have all been passed in. newInstance on its own skips that step.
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

public final class MeetingHistoryPresenter_Factory implements Factory<MeetingHistoryPresenter> {
  /**
   * These eight providers match those held by MeetingHistoryPresenter_MembersInjector. None of
   * them feeds the constructor; all are used after construction.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public MeetingHistoryPresenter_Factory(Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider,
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
  public MeetingHistoryPresenter get() {
    // Construction has to come first, because the injection helpers below need an instance to act
    // on.
    MeetingHistoryPresenter instance = newInstance();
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
   * Static equivalent of the constructor, with the same parameter order. Because the Provider
   * types differ, a misordered call does not compile.
   */
  public static MeetingHistoryPresenter_Factory create(Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new MeetingHistoryPresenter_Factory(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Runs the plain constructor with no injection. A presenter taken from here has none of the
   * eight base dependencies until something supplies them, for example
   * MeetingHistoryPresenter_MembersInjector.
   */
  public static MeetingHistoryPresenter newInstance() {
    return new MeetingHistoryPresenter();
  }
}
