/*
 * Fills in the dependencies of a PrisonOpeningPresenter that already exists, under the Dagger
 * MembersInjector contract. The constructor or create captures eight providers once. Each later
 * injectMembers call reads every provider and passes its value, together with the target, to the
 * matching static helper on BasePresenter_MembersInjector, so every member supplied here belongs
 * to the presenter's base class. The caller owns the presenter, and this class holds nothing but
 * the providers.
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

public final class PrisonOpeningPresenter_MembersInjector
    implements MembersInjector<PrisonOpeningPresenter> {
  /**
   * Providers are stored rather than their values, so each injectMembers call asks them again.
   * Whether that yields a shared or a fresh object depends on how each binding is scoped
   * elsewhere.
   */
  private final Provider<Context> contextProvider;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<BaseView> mViewProvider;
  private final Provider<AppModel> appModelProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<LoginModel> loginModelProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<RongManager> rongManagerProvider;

  public PrisonOpeningPresenter_MembersInjector(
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
   * Forwards the eight providers positionally to the constructor. Each parameter has its own
   * Provider type, so a swapped argument would not compile.
   */
  public static MembersInjector<PrisonOpeningPresenter> create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new PrisonOpeningPresenter_MembersInjector(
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
  public void injectMembers(PrisonOpeningPresenter instance) {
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
