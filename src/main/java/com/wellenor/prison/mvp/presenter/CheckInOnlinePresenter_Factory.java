/*
 * Produces CheckInOnlinePresenter objects. get first constructs one with a CorrectionApi and a
 * CommonModel, then fills the eight base-presenter dependencies through
 * BasePresenter_MembersInjector. The ten providers are held in final fields set once by the
 * constructor or create, and nothing else is stored. newInstance constructs a presenter without
 * touching any provider or base field.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.CommonModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CheckInOnlinePresenter_Factory implements Factory<CheckInOnlinePresenter> {
  // correctionApiProvider and commonModelProvider supply constructor arguments. The other eight
  // providers supply base fields that are set after the object exists.
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<CommonModel> commonModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  // Stores the providers without calling them, so building the factory never resolves a
  // dependency.
  public CheckInOnlinePresenter_Factory(Provider<CorrectionApi> correctionApiProvider, Provider<CommonModel> commonModelProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    this.correctionApiProvider = correctionApiProvider;
    this.commonModelProvider = commonModelProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  // The two constructor providers are asked first, and the base providers follow in the order
  // listed. The presenter's constructor therefore sees none of the base fields set yet. If any
  // get() throws partway through, the method exits without returning, and the partly built
  // presenter becomes unreachable. Each call asks every provider again, so two calls share objects
  // only where a provider itself returns the same object.
  @Override
  public CheckInOnlinePresenter get() {  
    CheckInOnlinePresenter instance = newInstance(correctionApiProvider.get(), commonModelProvider.get());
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

  // Static route to the constructor, with the same ten providers in the same order.
  public static CheckInOnlinePresenter_Factory create(Provider<CorrectionApi> correctionApiProvider, Provider<CommonModel> commonModelProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    return new CheckInOnlinePresenter_Factory(correctionApiProvider, commonModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  // Only runs the two-argument constructor. The presenter it returns lacks context, view, models,
  // image API and RongManager until CheckInOnlinePresenter_MembersInjector or equivalent code sets
  // them.
  public static CheckInOnlinePresenter newInstance(CorrectionApi correctionApi, CommonModel commonModel) {  
    return new CheckInOnlinePresenter(correctionApi, commonModel);
  }
}
