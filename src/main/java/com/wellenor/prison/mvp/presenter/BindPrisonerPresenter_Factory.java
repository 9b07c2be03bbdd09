/*
 * Produces a new BindPrisonerPresenter for each get() request. A NewsModel is fetched and handed
 * to the constructor. Afterwards, the eight base-presenter dependencies are fetched and applied
 * through BasePresenter_MembersInjector's static setters. All nine providers are captured in the
 * constructor and read only by get(). The static newInstance does construction only, and its
 * injection steps duplicate those in BindPrisonerPresenter_MembersInjector.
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

public final class BindPrisonerPresenter_Factory
    implements Factory<BindPrisonerPresenter> {
  /**
   * Supplies the constructor argument. It is queried before any of the other eight providers on
   * each get().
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

  /**
   * Keeps all nine providers without calling them. A null one fails only when get() reaches it.
   */
  public BindPrisonerPresenter_Factory(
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

  /**
   * Returns a distinct object every time, because newInstance always uses new. Example: three
   * get() calls yield three presenters and call newsModelProvider.get() three times.
   */
  @Override
  public BindPrisonerPresenter get() {
    BindPrisonerPresenter instance =
    newInstance(newsModelProvider.get());
    // These setters run after the constructor has returned, so the constructor cannot see any
    // value supplied here. If a step throws, the presenter is discarded partly filled and nothing
    // is returned.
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
   * Accepts the NewsModel provider first, then the eight base providers, matching the constructor
   * exactly.
   */
  public static BindPrisonerPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new BindPrisonerPresenter_Factory(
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
   * Constructs the presenter from the given NewsModel and nothing else. A caller using it directly
   * gets none of the base fields set.
   */
  public static BindPrisonerPresenter newInstance(NewsModel newsModel) {
    return new BindPrisonerPresenter(newsModel);
  }
}
