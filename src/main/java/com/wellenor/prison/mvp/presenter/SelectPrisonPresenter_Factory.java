/*
 * Builds a SelectPrisonPresenter under Dagger's Factory contract from nine stored providers.
 * Unlike the other presenters, it takes a NewsModel through its constructor. So get() resolves
 * newsModelProvider first, passes that value to the constructor, then sets the eight BasePresenter
 * members through BasePresenter_MembersInjector. newInstance(NewsModel) covers only the
 * constructor step. No provider is asked for a value before get() runs.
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

/**
 * 选择监狱
 *
 */
public final class SelectPrisonPresenter_Factory implements Factory<SelectPrisonPresenter> {
  /**
   * This is the only provider used by the constructor rather than by a member setter, and it leads
   * every parameter list in this class.
   */
  private final Provider<NewsModel> newsModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * Supplies the BaseView passed to injectMView for each new presenter.
   */
  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public SelectPrisonPresenter_Factory(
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
  public SelectPrisonPresenter get() {
    // The NewsModel is available during construction, while the eight base members below are set
    // only after the constructor returns.
    SelectPrisonPresenter instance = new SelectPrisonPresenter(newsModelProvider.get());
    // After the NewsModel, the providers are read in a fixed order from the Context to the
    // RongManager; a null provider throws a NullPointerException at its own get() call.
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

  public static SelectPrisonPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    // Equivalent to the constructor; NewsModel comes first, then Context, RxBus, BaseView,
    // AppModel, UserModel, LoginModel, ImageApi, RongManager.
    return new SelectPrisonPresenter_Factory(newsModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * The caller supplies the NewsModel directly; none of the BasePresenter members are set here,
   * unlike in get().
   */
  public static SelectPrisonPresenter newInstance(NewsModel newsModel) {
    return new SelectPrisonPresenter(newsModel);
  }
}
