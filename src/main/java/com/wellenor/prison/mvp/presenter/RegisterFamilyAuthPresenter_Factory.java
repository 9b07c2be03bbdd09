/*
 * Produces RegisterFamilyAuthPresenter objects under the Dagger Factory contract in two stages.
 * First the presenter is constructed with a NewsModel, then it receives eight more dependencies
 * through the static helpers on BasePresenter_MembersInjector. The constructor or create captures
 * the providers, and every get call reads them anew, so no values are kept between calls.
 * RegisterDoctorPresenter_Factory has the same shape and differs only in the presenter type it
 * builds.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.NewsModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RegisterFamilyAuthPresenter_Factory
    implements Factory<RegisterFamilyAuthPresenter> {
  /**
   * The only provider used at construction time. The other eight serve the member step that
   * follows.
   */
  private final Provider<NewsModel> newsModelProvider;
  private final Provider<Context> contextProvider;
  private final Provider<RxBus> rxBusProvider;
  private final Provider<BaseView> mViewProvider;
  private final Provider<AppModel> appModelProvider;
  private final Provider<UserModel> userModelProvider;
  private final Provider<LoginModel> loginModelProvider;
  private final Provider<ImageApi> imageApiProvider;
  private final Provider<RongManager> rongManagerProvider;

  public RegisterFamilyAuthPresenter_Factory(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.newsModelProvider = newsModelProvider;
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
  public RegisterFamilyAuthPresenter get() {
    RegisterFamilyAuthPresenter instance = newInstance(newsModelProvider.get());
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

  /**
   * Static shortcut to the constructor that reads no provider. The first reads happen in get.
   */
  public static RegisterFamilyAuthPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new RegisterFamilyAuthPresenter_Factory(
        newsModelProvider,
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
   * Builds the presenter from a NewsModel alone. get relies on it for the constructor stage, and a
   * presenter obtained directly from here has none of the eight base members supplied.
   */
  public static RegisterFamilyAuthPresenter newInstance(NewsModel newsModel) {
    return new RegisterFamilyAuthPresenter(newsModel);
  }
}
