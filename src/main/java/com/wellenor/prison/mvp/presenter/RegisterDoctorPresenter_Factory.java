/*
 * Creates RegisterDoctorPresenter objects under the Dagger Factory contract, combining constructor
 * injection with member injection. The NewsModel provider feeds the presenter's constructor
 * through newInstance. The other eight providers then supply members through the static helpers on
 * BasePresenter_MembersInjector, the same steps RegisterDoctorPresenter_MembersInjector performs.
 * The constructor or create captures the providers once, and each get call reads them again.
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

public final class RegisterDoctorPresenter_Factory
    implements Factory<RegisterDoctorPresenter> {
  /**
   * Listed first because NewsModel is needed to construct the presenter before any member can be
   * supplied. It has no counterpart in RegisterDoctorPresenter_MembersInjector, which works on
   * objects that already exist.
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

  public RegisterDoctorPresenter_Factory(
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
  public RegisterDoctorPresenter get() {
    RegisterDoctorPresenter instance = newInstance(newsModelProvider.get());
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
   * Keeps the nine providers in constructor order, NewsModel first. Each has its own Provider
   * type, so a misordered call fails to compile.
   */
  public static RegisterDoctorPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new RegisterDoctorPresenter_Factory(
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
   * get uses this for the construction step. A direct caller receives a presenter holding only the
   * given NewsModel, with the eight base members not yet supplied.
   */
  public static RegisterDoctorPresenter newInstance(NewsModel newsModel) {
    return new RegisterDoctorPresenter(newsModel);
  }
}
