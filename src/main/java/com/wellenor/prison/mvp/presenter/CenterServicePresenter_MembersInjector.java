/*
 * Sets the eight base-presenter dependencies on a CenterServicePresenter that was constructed
 * somewhere else, for example by CenterServicePresenter_Factory.newInstance. It injects nothing
 * the constructor takes, only the shared base fields, and in the same order that
 * CenterServicePresenter_Factory.get uses. The providers are fixed at construction, and
 * injectMembers pulls from them each time it is called.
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
public final class CenterServicePresenter_MembersInjector implements MembersInjector<CenterServicePresenter> {
  /**
   * Provider fields are only read inside injectMembers. A null one is accepted here and raises a
   * NullPointerException only when injectMembers dereferences it.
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
   * Only copies references and resolves nothing.
   */
  public CenterServicePresenter_MembersInjector(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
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
   * Static equivalent of the constructor. Its result is typed as MembersInjector so callers stay
   * unaware of the concrete class.
   */
  public static MembersInjector<CenterServicePresenter> create(Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
      return new CenterServicePresenter_MembersInjector(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Calls every provider again on each invocation, top to bottom. Injecting the same presenter
   * twice therefore replaces its base fields with whatever the providers return the second time.
   * An exception from any get() leaves the earlier fields set and the later ones untouched.
   */
  @Override
  public void injectMembers(CenterServicePresenter instance) {  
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
