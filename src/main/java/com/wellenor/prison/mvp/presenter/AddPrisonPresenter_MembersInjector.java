/*
 * Fills the eight base-presenter fields of an AddPrisonPresenter that already exists, using Dagger
 * providers. The providers are captured once, either through the constructor or through create,
 * and are read only when injectMembers runs. Each call to injectMembers asks every provider for a
 * value again and passes it to the matching static setter in BasePresenter_MembersInjector. This
 * class never constructs a presenter, so the caller must supply an instance that has already been
 * created.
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

public final class AddPrisonPresenter_MembersInjector
    implements MembersInjector<AddPrisonPresenter> {
  /**
   * The eight providers are stored without being read and without any null check. A null provider
   * therefore surfaces only later, as a NullPointerException thrown inside injectMembers.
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
   * Stores each provider as it is given. No provider is called here, so creating an injector has
   * no side effects on the objects the providers supply.
   */
  public AddPrisonPresenter_MembersInjector(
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
   * Static entry point that only forwards to the constructor, passing the eight providers in the
   * same order.
   */
  public static MembersInjector<AddPrisonPresenter> create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new AddPrisonPresenter_MembersInjector(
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
   * Calls get() on every provider for each presenter it injects. Whether two presenters share one
   * RxBus or one model therefore depends on how the provider is scoped, not on this class.
   */
  @Override
  public void injectMembers(AddPrisonPresenter instance) {
    // The setters run in a fixed order, from context through rongManager. If a provider or setter
    // throws partway, for example at the fourth step, the first three calls have already run and
    // the remaining five are skipped.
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
