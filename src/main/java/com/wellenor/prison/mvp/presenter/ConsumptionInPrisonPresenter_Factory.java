/*
 * Produces ConsumptionInPrisonPresenter objects whose constructor takes no arguments, so all of
 * their dependencies arrive afterwards through eight BasePresenter_MembersInjector calls. Each
 * get() creates a new presenter with newInstance. It then pulls one value from every stored
 * provider and sets it on that presenter before returning it. The eight providers arrive through
 * the constructor or create and are never replaced.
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

/**
 * get() does no caching of its own, so each call returns a newly constructed presenter.
 */
public final class ConsumptionInPrisonPresenter_Factory implements Factory<ConsumptionInPrisonPresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Only stores the providers. No dependency is resolved until get() is called, so building the
   * factory does not trigger any provider.
   */
  public ConsumptionInPrisonPresenter_Factory(Provider<Context> contextProvider,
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
  public ConsumptionInPrisonPresenter get() {
    // With no constructor arguments, no provider is consulted before the object exists. That
    // differs from the factories here whose presenters take a model or API in their constructor.
    ConsumptionInPrisonPresenter instance = newInstance();
    // Injection order is context, RxBus, view, AppModel, UserModel, LoginModel, ImageApi, then
    // RongManager. Reordering these lines would change the order in which providers are triggered,
    // but not which setters receive values.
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

  public static ConsumptionInPrisonPresenter_Factory create(Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new ConsumptionInPrisonPresenter_Factory(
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
   * Static, so code in this package can create the presenter without a factory, but doing so skips
   * all eight injections.
   */
  public static ConsumptionInPrisonPresenter newInstance() {
    return new ConsumptionInPrisonPresenter();
  }
}
