/*
 * Produces SelectFamilyDiplomatistPresenter objects with every dependency filled in. get()
 * constructs the presenter with a NewsModel, the one value its constructor accepts. It then sets
 * eight base-presenter dependencies through the BasePresenter_MembersInjector setters, mirroring
 * the other presenter factories in this package. The setters run only after construction because
 * they need the instance. create gathers the nine providers into a factory, and newInstance is a
 * bare constructor path that skips the base fields.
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

public final class SelectFamilyDiplomatistPresenter_Factory implements Factory<SelectFamilyDiplomatistPresenter> {
  /**
   * Used solely for the constructor argument. The other eight providers are consumed by the
   * setters that follow construction.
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

  public SelectFamilyDiplomatistPresenter_Factory(Provider<NewsModel> newsModelProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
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
  public SelectFamilyDiplomatistPresenter get() {
    SelectFamilyDiplomatistPresenter instance = newInstance(newsModelProvider.get());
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
   * A separate factory is returned per call. The provider order must follow the constructor
   * parameters, since they are handed over positionally.
   */
  public static SelectFamilyDiplomatistPresenter_Factory create(Provider<NewsModel> newsModelProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
    return new SelectFamilyDiplomatistPresenter_Factory(newsModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Constructs with just the NewsModel. None of the eight base dependencies are set here, so a
   * presenter built this way has only what its constructor assigns until get() or an injector
   * fills the rest.
   */
  public static SelectFamilyDiplomatistPresenter newInstance(NewsModel newsModel) {
    return new SelectFamilyDiplomatistPresenter(newsModel);
  }
}
