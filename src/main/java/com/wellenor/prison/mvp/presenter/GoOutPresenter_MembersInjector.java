/*
 * Supplies the shared base-presenter dependencies to a GoOutPresenter that already exists, rather
 * than creating one. The eight providers are captured once in the constructor. Each injectMembers
 * call then pulls one value from every provider and passes it to the matching static helper in
 * BasePresenter_MembersInjector, in a fixed order from the Context to the RongManager. Whoever
 * creates the GoOutPresenter must run injectMembers before the presenter relies on any of these
 * members.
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

import dagger.MembersInjector;

import javax.inject.Provider;

public final class GoOutPresenter_MembersInjector implements MembersInjector<GoOutPresenter> {
  /**
   * Providers are kept instead of their values, so each injection asks them again. Whether
   * repeated get() calls return the same object depends on how each binding is scoped.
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
   * Each parameter has its own Provider type, so passing the arguments in the wrong order fails to
   * compile instead of silently swapping dependencies.
   */
  public GoOutPresenter_MembersInjector(Provider<Context> contextProvider,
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

  /**
   * Static entry point equal to calling the constructor; it hands the injector back typed only as
   * MembersInjector.
   */
  public static MembersInjector<GoOutPresenter> create(Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new GoOutPresenter_MembersInjector(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(GoOutPresenter instance) {
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
  }
}
