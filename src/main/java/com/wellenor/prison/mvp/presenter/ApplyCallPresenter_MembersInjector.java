/*
 * Injects the shared base-presenter dependencies into an ApplyCallPresenter that has already been
 * built. The eight providers are kept from construction or create. On each injectMembers call,
 * every provider is queried and its value is passed to the corresponding static setter of
 * BasePresenter_MembersInjector. The class holds no presenter of its own and can be reused for any
 * number of instances.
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

public final class ApplyCallPresenter_MembersInjector
    implements MembersInjector<ApplyCallPresenter> {
  /**
   * Held unread until injection. A null entry is accepted here and fails only when injectMembers
   * calls get() on it.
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
   * Assigns the providers one by one, without calling or validating them.
   */
  public ApplyCallPresenter_MembersInjector(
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
   * Forwards to the constructor unchanged, with the same eight providers in the same order.
   */
  public static MembersInjector<ApplyCallPresenter> create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new ApplyCallPresenter_MembersInjector(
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
   * Each call fetches fresh values from all eight providers, so injecting the same presenter twice
   * may replace its fields with different objects if the providers are unscoped.
   */
  @Override
  public void injectMembers(ApplyCallPresenter instance) {
    // The order is fixed, from context first to rongManager last. An exception at any step leaves
    // the earlier setters already applied and skips the later ones.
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
