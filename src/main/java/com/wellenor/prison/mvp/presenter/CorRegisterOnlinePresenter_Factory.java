/*
 * Builds CorRegisterOnlinePresenter objects in two stages. First, the constructor receives a
 * CorrectionApi, a CommonModel and a NewsModel. Then the eight fields the presenter inherits from
 * its base presenter are set through BasePresenter_MembersInjector, in the same sequence
 * CorRegisterOnlinePresenter_MembersInjector uses. create or the constructor stores all eleven
 * providers once, and every get call queries them again. So each call yields a new presenter
 * holding the values the providers return at that moment. newInstance runs only the construction
 * stage.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.CommonModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.NewsModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CorRegisterOnlinePresenter_Factory
    implements Factory<CorRegisterOnlinePresenter> {
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<CommonModel> commonModelProvider;

  private final Provider<NewsModel> newsModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Stores the eleven providers without using them. The first three feed the constructor, and the
   * remaining eight feed the base field setters. A null provider is detected only when get calls
   * it.
   */
  public CorRegisterOnlinePresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.correctionApiProvider = correctionApiProvider;
    this.commonModelProvider = commonModelProvider;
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
  public CorRegisterOnlinePresenter get() {
    // Java evaluates the arguments from left to right: CorrectionApi first, then CommonModel, then
    // NewsModel. If one provider throws, the later ones are never queried and no presenter is
    // created.
    CorRegisterOnlinePresenter instance =
        newInstance(
            correctionApiProvider.get(),
            commonModelProvider.get(),
            newsModelProvider.get());
    // These setters run only after the constructor returns. Code in the CorRegisterOnlinePresenter
    // constructor therefore cannot use context, view, the user or login models, or any other base
    // field yet.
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
   * Static entry point that hands the same eleven providers to the constructor in the same order.
   * Because several parameters share the Provider shape with different type arguments, the
   * compiler rejects a swapped pair of differently typed providers.
   */
  public static CorRegisterOnlinePresenter_Factory create(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorRegisterOnlinePresenter_Factory(
        correctionApiProvider,
        commonModelProvider,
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
   * Direct construction with the three constructor dependencies only. The result has none of its
   * base presenter fields set until an injector or get fills them in.
   */
  public static CorRegisterOnlinePresenter newInstance(
      CorrectionApi correctionApi, CommonModel commonModel, NewsModel newsModel) {
    return new CorRegisterOnlinePresenter(correctionApi, commonModel, newsModel);
  }
}
