/*
 * Builds a RechargeRecordPresenter under Dagger's Factory contract. The constructor or create
 * keeps eight providers. Each get() call creates a new presenter through its no-argument
 * constructor, then sets the eight BasePresenter members through BasePresenter_MembersInjector,
 * reading each provider once. Nothing is resolved from the providers before get() runs, so a
 * missing value or a null provider fails there rather than at construction. newInstance builds the
 * presenter without setting these members.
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
 *  充值记录
 */
public final class RechargeRecordPresenter_Factory implements Factory<RechargeRecordPresenter> {
  /**
   * Providers are stored instead of values, so each presenter built by get() gets whatever the
   * providers return at that moment.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * Supplies the BaseView passed to injectMView for each new presenter.
   */
  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public RechargeRecordPresenter_Factory(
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
  public RechargeRecordPresenter get() {
    // The constructor runs before any member is set, so RechargeRecordPresenter cannot use these
    // eight values while it is being constructed.
    RechargeRecordPresenter instance = new RechargeRecordPresenter();
    // The providers are read in a fixed order from the Context to the RongManager; a null one
    // throws a NullPointerException here, after the earlier setters have already run.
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

  public static RechargeRecordPresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    // Same result as the constructor; the arguments keep the order Context, RxBus, BaseView,
    // AppModel, UserModel, LoginModel, ImageApi, RongManager.
    return new RechargeRecordPresenter_Factory(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Unlike get(), this sets none of the BasePresenter members, so a presenter built this way still
   * needs RechargeRecordPresenter_MembersInjector or equivalent setters.
   */
  public static RechargeRecordPresenter newInstance() {
    return new RechargeRecordPresenter();
  }
}
