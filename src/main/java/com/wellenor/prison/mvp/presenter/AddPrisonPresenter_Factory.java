/*
 * Builds AddPrisonPresenter instances for Dagger by calling the constructor with a NewsModel and
 * then passing eight more resolved values to BasePresenter_MembersInjector. Those values are the
 * context, RxBus, view, app, user and login models, image API and RongManager. The constructor and
 * create() only store the nine providers, and all the resolving happens in get(). The steps follow
 * the same order as AddConfereeOnlinePresenter_Factory, because both presenters take the same base
 * members.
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

public final class AddPrisonPresenter_Factory implements Factory<AddPrisonPresenter> {
  /**
   * This is the only dependency passed through the AddPrisonPresenter constructor; the other eight
   * are handed over after construction.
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

  public AddPrisonPresenter_Factory(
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
  public AddPrisonPresenter get() {
    // Construction has to come before the calls below, since they need an existing instance to
    // pass to BasePresenter_MembersInjector.
    AddPrisonPresenter instance =
        newInstance(newsModelProvider.get());
    // Each provider is resolved at this point, on every get() call, so the bindings decide whether
    // presenters built one after another share a context, bus or model.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    // Returned only after all eight calls complete; if one provider fails, no AddPrisonPresenter
    // is returned.
    return instance;
  }

  public static AddPrisonPresenter_Factory create(
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new AddPrisonPresenter_Factory(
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
   * Gives a presenter with only its NewsModel set; the eight base values still have to be supplied
   * separately.
   */
  public static AddPrisonPresenter newInstance(NewsModel newsModel) {
    return new AddPrisonPresenter(newsModel);
  }
}
