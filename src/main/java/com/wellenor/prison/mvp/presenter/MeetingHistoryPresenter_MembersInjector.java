/*
 * Supplies the eight base-presenter dependencies to a MeetingHistoryPresenter that was built
 * elsewhere. Providers are stored at construction. Each injectMembers call fetches a value from
 * each one and hands it to the corresponding BasePresenter_MembersInjector helper, in the same
 * order MeetingHistoryPresenter_Factory.get() uses after it constructs a presenter. This class
 * does nothing more than that, so an instance made with
 * MeetingHistoryPresenter_Factory.newInstance needs this pass before use.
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

public final class MeetingHistoryPresenter_MembersInjector implements MembersInjector<MeetingHistoryPresenter> {
  /**
   * Stored providers are asked for values on every injection rather than once. Whether the values
   * are shared between presenters depends on each binding's scope.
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
   * Each parameter has a distinct Provider type, so misordered arguments fail to compile.
   */
  public MeetingHistoryPresenter_MembersInjector(Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider,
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
   * Static factory that only forwards to the constructor and exposes the result through the
   * MembersInjector interface.
   */
  public static MembersInjector<MeetingHistoryPresenter> create(
      Provider<Context> contextProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
    return new MeetingHistoryPresenter_MembersInjector(contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  @Override
  public void injectMembers(MeetingHistoryPresenter instance) {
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
