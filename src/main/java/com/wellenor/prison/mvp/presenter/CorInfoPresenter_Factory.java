/*
 * Produces ready-to-use CorInfoPresenter objects. get first builds one through the constructor,
 * which takes only a CorrectionApi, and then fills the eight base presenter fields in the same way
 * CorInfoPresenter_MembersInjector does. The providers are stored once by create or the
 * constructor and queried again on every get call. So each get returns a new presenter, and its
 * dependencies are whatever the providers supply at that moment. newInstance performs the
 * construction step alone and leaves the base fields unset.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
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

public final class CorInfoPresenter_Factory implements Factory<CorInfoPresenter> {
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Keeps the nine providers without calling any of them, so building the factory does no
   * dependency work. A null provider shows up only when get runs.
   */
  public CorInfoPresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.correctionApiProvider = correctionApiProvider;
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
  public CorInfoPresenter get() {
    // Construction has to come first, because base fields can only be assigned to an existing
    // object. As a result, the CorInfoPresenter constructor runs before context, view, models and
    // the other base fields are set, and sees them unset.
    CorInfoPresenter instance =
        newInstance(correctionApiProvider.get());
    // The order from context to RongManager matches
    // CorInfoPresenter_MembersInjector.injectMembers. If a provider throws, the half-built
    // presenter is never returned.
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

  public static CorInfoPresenter_Factory create(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorInfoPresenter_Factory(
        correctionApiProvider,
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
   * Calls the constructor directly and skips member injection. A presenter obtained only through
   * this method has no context, view, models, image API or RongManager until an injector fills
   * them in.
   */
  public static CorInfoPresenter newInstance(CorrectionApi correctionApi) {
    return new CorInfoPresenter(correctionApi);
  }
}
