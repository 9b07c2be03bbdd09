/*
 * Fills the eight base-presenter dependencies of a BindPrisonerStatusPresenter that already
 * exists, following Dagger's MembersInjector contract. The providers are stored once, either by
 * the constructor or through create. injectMembers later takes one value from each provider and
 * passes it, in a fixed order, to the matching static helper on BasePresenter_MembersInjector. The
 * injector holds no state besides the providers, so one injector can serve many presenter
 * instances.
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
public final class BindPrisonerStatusPresenter_MembersInjector implements MembersInjector<BindPrisonerStatusPresenter> {
  /**
   * The constructor does not check any provider field for null. A null provider only fails, with a
   * NullPointerException, when injectMembers reaches its get() call.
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
   * Only stores the providers and calls none of them, so nothing is resolved until injectMembers
   * runs.
   */
  public BindPrisonerStatusPresenter_MembersInjector(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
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
   * Static route to the constructor, with the same eight providers in the same order. It returns
   * the MembersInjector interface so callers do not depend on this class.
   */
  public static MembersInjector<BindPrisonerStatusPresenter> create(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
      return new BindPrisonerStatusPresenter_MembersInjector(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Asks the providers one at a time, top to bottom. If any get() throws, the injections already
   * made stay on the instance and the remaining ones are skipped. Each call asks every provider
   * again, so the presenter gets shared or fresh objects depending on how those providers are
   * scoped.
   */
  @Override
  public void injectMembers(BindPrisonerStatusPresenter instance) {  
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
