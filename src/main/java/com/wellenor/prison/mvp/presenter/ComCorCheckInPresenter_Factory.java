/*
 * Constructs ComCorCheckInPresenter objects from a CorrectionApi and a FinanceApi, then fills the
 * eight base-presenter dependencies through BasePresenter_MembersInjector. The ten providers are
 * captured once in final fields: two for the constructor and eight for the base fields. No other
 * state is kept. get wires a presenter completely, whereas newInstance only runs the constructor
 * and skips every base field.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.FinanceApi;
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ComCorCheckInPresenter_Factory implements Factory<ComCorCheckInPresenter> {
  // correctionApiProvider and financeApiProvider feed only the constructor. The eight that follow
  // feed only the base fields set afterwards.
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<FinanceApi> financeApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  // Stores the providers without calling any of them, so no dependency is resolved until get.
  public ComCorCheckInPresenter_Factory(Provider<CorrectionApi> correctionApiProvider, Provider<FinanceApi> financeApiProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    this.correctionApiProvider = correctionApiProvider;
    this.financeApiProvider = financeApiProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  // Asks correctionApiProvider and then financeApiProvider first, then the eight base providers in
  // the order shown. The presenter's constructor therefore runs while every base field is still
  // unset. An exception from any get() aborts the method, and the partly injected presenter is
  // never handed out. Each call asks every provider again, so whether two presenters share a model
  // depends on the providers, not on this factory.
  @Override
  public ComCorCheckInPresenter get() {  
    ComCorCheckInPresenter instance = newInstance(correctionApiProvider.get(), financeApiProvider.get());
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

  // Static counterpart of the constructor, with the same ten providers in the same order.
  public static ComCorCheckInPresenter_Factory create(Provider<CorrectionApi> correctionApiProvider, Provider<FinanceApi> financeApiProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    return new ComCorCheckInPresenter_Factory(correctionApiProvider, financeApiProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  // Runs only the two-argument constructor. The returned presenter has none of its base fields set
  // until something else injects them.
  public static ComCorCheckInPresenter newInstance(CorrectionApi correctionApi, FinanceApi financeApi) {  
    return new ComCorCheckInPresenter(correctionApi, financeApi);
  }
}
