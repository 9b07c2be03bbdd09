/*
 * Fills the eight base-presenter dependencies on an existing CheckInOnlinePresenter, leaving its
 * constructor-supplied CorrectionApi and CommonModel alone. The providers are fixed when the
 * injector is built, and each injectMembers call reads all of them in the same order that
 * CheckInOnlinePresenter_Factory.get uses. The same injector can be applied to any number of
 * presenters.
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

@SuppressWarnings("unchecked")
public final class CheckInOnlinePresenter_MembersInjector implements MembersInjector<CheckInOnlinePresenter> {
  /**
   * Each provider field is read only in injectMembers. The constructor performs no null check, so
   * a null provider fails only at injection time.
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
   * Assignments only; no provider is called.
   */
  public CheckInOnlinePresenter_MembersInjector(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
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
   * Static equivalent of the constructor, exposed as the MembersInjector interface type.
   */
  public static MembersInjector<CheckInOnlinePresenter> create(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
      return new CheckInOnlinePresenter_MembersInjector(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Takes one value per provider, top to bottom, and hands each to the matching
   * BasePresenter_MembersInjector helper. If a get() throws, the fields before it remain set on
   * the instance and those after it are not injected. A second call on the same presenter repeats
   * all eight injections with fresh provider lookups.
   */
  @Override
  public void injectMembers(CheckInOnlinePresenter instance) {  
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
