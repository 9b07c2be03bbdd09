/*
 * Builds a new ApplyCallPresenter on every get() call. It first obtains a NewsModel and passes it
 * to the constructor, then fills the eight base-presenter fields through the static setters of
 * BasePresenter_MembersInjector. The nine providers are stored at construction and read only
 * inside get(). newInstance performs construction alone, so a presenter made through it receives
 * none of the field values. The injection sequence here repeats the one in
 * ApplyCallPresenter_MembersInjector instead of calling that class.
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

public final class ApplyCallPresenter_Factory
    implements Factory<ApplyCallPresenter> {
  /**
   * The only provider whose value reaches the constructor; the other eight feed field injection
   * after the object exists.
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
   * Only stores the providers. Nothing is created or queried until get() is called.
   */
  public ApplyCallPresenter_Factory(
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
   * Construction comes first, so the ApplyCallPresenter constructor runs before this method hands
   * over any of the eight base fields. For example, two get() calls produce two distinct
   * presenters and query each of the nine providers twice.
   */
  @Override
  public ApplyCallPresenter get() {
    ApplyCallPresenter instance =
    newInstance(newsModelProvider.get());
    // The same eight setters are applied in the same order as in
    // ApplyCallPresenter_MembersInjector. A change to the base fields has to be reflected in both
    // places.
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
   * The parameter order matches the constructor: the NewsModel provider first, then the eight
   * base-presenter providers.
   */
  public static ApplyCallPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new ApplyCallPresenter_Factory(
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
   * Only wraps the constructor. It performs no member injection and reads no provider, so its
   * result lacks context, view, models and the other base fields.
   */
  public static ApplyCallPresenter newInstance(NewsModel newsModel) {
    return new ApplyCallPresenter(newsModel);
  }
}
