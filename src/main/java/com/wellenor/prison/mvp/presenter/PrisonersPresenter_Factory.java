/*
 * Builds a PrisonersPresenter under Dagger's Factory contract. The constructor or create stores
 * eight providers. Each get() call constructs a new presenter with its no-argument constructor,
 * then sets the eight BasePresenter members from those providers through
 * BasePresenter_MembersInjector. No provider is asked for a value until get() runs, so a failing
 * binding or a null provider only shows up at that point. newInstance is the path that builds the
 * presenter without setting any members.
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
 * 罪犯列表
 *
 */
public final class PrisonersPresenter_Factory implements Factory<PrisonersPresenter> {
  /**
   * The providers themselves are kept, not their values, so every get() call asks them again for
   * the presenter it builds.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * Supplies the BaseView that get() hands to injectMView for each new presenter.
   */
  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public PrisonersPresenter_Factory(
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
  public PrisonersPresenter get() {
    // Members are set only after construction, so the PrisonersPresenter constructor cannot see
    // any of these eight values.
    PrisonersPresenter instance = new PrisonersPresenter();
    // Providers are read once per presenter in this fixed order, from the Context through the
    // RongManager; a null provider fails here with a NullPointerException from its get() call.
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

  public static PrisonersPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    // Equivalent to calling the constructor; the arguments keep the order Context, RxBus,
    // BaseView, AppModel, UserModel, LoginModel, ImageApi, RongManager.
    return new PrisonersPresenter_Factory(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Returns a bare presenter: unlike get(), this method sets none of the eight BasePresenter
   * members, so the caller must fill them, for example with PrisonersPresenter_MembersInjector.
   */
  public static PrisonersPresenter newInstance() {
    return new PrisonersPresenter();
  }
}
