/*
 * Creates AddConfereeOnlinePresenter instances in two phases. The presenter is first constructed
 * with a NewsModel through newInstance; get() then resolves eight more providers and passes each
 * value, with the new instance, to the matching static method on BasePresenter_MembersInjector.
 * Those eight values are the context, RxBus, view, app, user and login models, image API and
 * RongManager. create() is a static wrapper over the constructor, and the providers are only read
 * inside get().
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

public final class AddConfereeOnlinePresenter_Factory implements Factory<AddConfereeOnlinePresenter> {
  private final Provider<NewsModel> newsModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * Gives the presenter's view; the binding behind this provider decides which BaseView instance
   * is used.
   */
  private final Provider<BaseView>  mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public AddConfereeOnlinePresenter_Factory(
      Provider<NewsModel> newsModelProvider,
      Provider<Context>  contextProvider,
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
  public AddConfereeOnlinePresenter get() {
    // Only NewsModel goes through the constructor, so the presenter's constructor runs before any
    // of the eight values below are handed over and cannot rely on them.
    AddConfereeOnlinePresenter instance =
        newInstance(newsModelProvider.get());
    // These calls match AddConfereeOnlinePresenter_MembersInjector.injectMembers; adding a base
    // presenter member means changing both classes in step.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    // The instance comes back only after all eight calls; if one of them throws, no presenter is
    // returned.
    return instance;
  }

  public static AddConfereeOnlinePresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context>  contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new AddConfereeOnlinePresenter_Factory(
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
   * Returns a presenter that holds only its NewsModel; code that calls this directly must supply
   * the other eight values itself, for example through the members injector.
   */
  public static AddConfereeOnlinePresenter newInstance(NewsModel newsModel) {
    return new AddConfereeOnlinePresenter(newsModel);
  }
}
