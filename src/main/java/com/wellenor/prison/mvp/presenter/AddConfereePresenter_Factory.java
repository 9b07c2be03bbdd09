/*
 * Builds AddConfereePresenter objects for a dagger graph in two steps: the constructor receives a
 * NewsModel, then the eight members handled by BasePresenter_MembersInjector are set on the new
 * object. The nine providers are only stored when the factory is made and are not read until get()
 * runs. Each get() call therefore resolves every dependency again and returns a fresh presenter.
 * newInstance covers the constructor step alone.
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

public final class AddConfereePresenter_Factory implements Factory<AddConfereePresenter> {
  /**
   * This is the only provider that feeds the constructor; the other eight supply members that are
   * set after construction.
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
   * Stores each provider as given, with no null check, so a null provider fails only when get()
   * calls it.
   */
  public AddConfereePresenter_Factory(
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
   * Each call creates a new presenter and reads each of the nine providers exactly once. Whether
   * those values are shared between calls is up to the providers, not this method.
   */
  @Override
  public AddConfereePresenter get() {
    AddConfereePresenter instance = new AddConfereePresenter(newsModelProvider.get());
    // Members are set only after the constructor returns, so the AddConfereePresenter constructor
    // cannot yet use context or any of the other seven members. The calls run in a fixed order; if
    // a provider throws, the later members are never set and no instance is returned.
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

  public static AddConfereePresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    // Gives the same result as calling the constructor with the providers in the same positions.
    return new AddConfereePresenter_Factory(newsModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Calls the constructor only and skips all eight injection calls that get() makes.
   */
  public static AddConfereePresenter newInstance(NewsModel newsModel) {
    return new AddConfereePresenter(newsModel);
  }
}
