/*
 * Fills the eight injectable fields of an existing BasePresenter: injectMembers pulls one value
 * from each held provider and passes it to a matching static setter that assigns the field
 * directly. BasePresenter_Factory reuses these static setters after building a presenter, so both
 * paths write fields the same way. The setters perform no checks, so a null from a provider is
 * stored as null, and a second injection overwrites earlier values.
 */
package com.wellenor.prison.base;

import android.content.Context;

import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings("WeakerAccess")
public final class BasePresenter_MembersInjector implements MembersInjector<BasePresenter> {
  /**
   * Providers are kept rather than their values, so each injectMembers call obtains its objects at
   * injection time, fresh or shared according to each binding's scope.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public BasePresenter_MembersInjector(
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
   * Equivalent to calling the constructor, but returns the injector typed as
   * MembersInjector<BasePresenter>.
   */
  public static MembersInjector<BasePresenter> create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new BasePresenter_MembersInjector(
        contextProvider,
        rxBusProvider,
        mViewProvider,
        appModelProvider,
        userModelProvider,
        loginModelProvider,
        imageApiProvider,
        rongManagerProvider);
  }

  @Override
  public void injectMembers(BasePresenter instance) {
    // Fields are set one after another; if a provider throws, the fields before it stay set and
    // the rest keep their old values.
    injectContext(instance, contextProvider.get());
    injectRxBus(instance, rxBusProvider.get());
    injectMView(instance, mViewProvider.get());
    injectAppModel(instance, appModelProvider.get());
    injectUserModel(instance, userModelProvider.get());
    injectLoginModel(instance, loginModelProvider.get());
    injectImageApi(instance, imageApiProvider.get());
    injectRongManager(instance, rongManagerProvider.get());
  }

  /**
   * Being static, this lets BasePresenter_Factory set one field without an injector instance; it
   * writes instance.context directly, which needs that field to be non-private within this
   * package.
   */
  public static void injectContext(BasePresenter instance, Context context) {
    instance.context = context;
  }

  public static void injectRxBus(BasePresenter instance, RxBus rxBus) {
    instance.rxBus = rxBus;
  }

  /**
   * mView receives whatever BaseView the provider returns, and the presenter keeps that reference
   * until it is injected again.
   */
  public static void injectMView(BasePresenter instance, BaseView mView) {
    instance.mView = mView;
  }

  public static void injectAppModel(BasePresenter instance, AppModel appModel) {
    instance.appModel = appModel;
  }

  public static void injectUserModel(BasePresenter instance, UserModel userModel) {
    instance.userModel = userModel;
  }

  public static void injectLoginModel(BasePresenter instance, LoginModel loginModel) {
    instance.loginModel = loginModel;
  }

  public static void injectImageApi(BasePresenter instance, ImageApi imageApi) {
    instance.imageApi = imageApi;
  }

  public static void injectRongManager(BasePresenter instance, RongManager rongManager) {
    instance.rongManager = rongManager;
  }
}
