/*
 * Builds BasePresenter instances for Dagger's object graph: get() creates an empty presenter with
 * the no-argument constructor and then fills its eight fields through
 * BasePresenter_MembersInjector's static setters, one provider value each. The providers are held
 * from construction onward and queried anew on every get() call. Nothing goes through the
 * constructor, so a presenter is fully populated only once get() returns.
 */
package com.wellenor.prison.base;

import android.content.Context;

import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BasePresenter_Factory implements Factory<BasePresenter> {
  /**
   * Each provider supplies one presenter field, and get() reads them in the same order that
   * BasePresenter_MembersInjector.injectMembers uses.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public BasePresenter_Factory(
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
  public BasePresenter get() {
    BasePresenter instance = newInstance();
    // Fields are written through the injector's static methods, the same ones its injectMembers
    // uses; each provider.get() here may return a new or a shared object depending on how that
    // binding is scoped.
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
   * Static entry point that only wraps the eight providers; no provider is queried until get() is
   * called.
   */
  public static BasePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new BasePresenter_Factory(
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
   * Returns a bare presenter with every injected field still null; a caller using it directly must
   * set those fields itself.
   */
  public static BasePresenter newInstance() {
    return new BasePresenter();
  }
}
