/*
 * Creates a new BindPrisonerStatusPresenter each time get() is called. First it queries the
 * NewsModel provider and builds the presenter through newInstance. It then obtains the eight
 * base-presenter values (context, RxBus, view, app, user and login models, ImageApi and
 * RongManager) and passes each to its static setter in BasePresenter_MembersInjector. The
 * providers are held from construction and used only inside get(). newInstance on its own skips
 * the second step entirely.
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

public final class BindPrisonerStatusPresenter_Factory
    implements Factory<BindPrisonerStatusPresenter> {
  /**
   * The single provider used for the constructor argument. The remaining eight serve only the
   * field setters in get().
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
   * Records the nine providers without touching them. Any provider that is null is detected only
   * when get() calls it.
   */
  public BindPrisonerStatusPresenter_Factory(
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
   * Each get() yields a new presenter and makes nine provider calls: one for the constructor, then
   * eight for fields. Two calls therefore mean eighteen provider reads and two unrelated
   * presenters.
   */
  @Override
  public BindPrisonerStatusPresenter get() {
    BindPrisonerStatusPresenter instance =
    newInstance(newsModelProvider.get());
    // Runs after construction, so the constructor never observes these values. An exception from
    // any provider or setter aborts get() with nothing returned.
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
   * The argument order mirrors the constructor: NewsModel first, followed by the eight
   * base-presenter providers.
   */
  public static BindPrisonerStatusPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new BindPrisonerStatusPresenter_Factory(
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
   * Builds the presenter from a NewsModel alone. No base fields are injected and no provider is
   * consulted.
   */
  public static BindPrisonerStatusPresenter newInstance(NewsModel newsModel) {
    return new BindPrisonerStatusPresenter(newsModel);
  }
}
