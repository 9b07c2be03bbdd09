/*
 * Builds wired CenterServicePresenter objects. get first constructs one from a NewsModel and a
 * CorrectionApi, then fills the same eight base-presenter dependencies that
 * CenterServicePresenter_MembersInjector sets. The ten providers are stored at construction: two
 * supply constructor arguments and eight supply base fields. Nothing else is kept between calls.
 * newInstance is the bare constructor call and needs no providers, while create is the static way
 * to build the factory itself.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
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

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class CenterServicePresenter_Factory implements Factory<CenterServicePresenter> {
  // The first two providers are read only for the presenter's constructor arguments. The remaining
  // eight are read only after construction, for the base fields.
  private final Provider<NewsModel> newsModelProvider;

  private final Provider<CorrectionApi> corApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  // Only stores the ten providers. No get() is called here, so a missing or failing dependency
  // shows up only when get runs.
  public CenterServicePresenter_Factory(Provider<NewsModel> newsModelProvider, Provider<CorrectionApi> corApiProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    this.newsModelProvider = newsModelProvider;
    this.corApiProvider = corApiProvider;
    this.contextProvider = contextProvider;
    this.rxBusProvider = rxBusProvider;
    this.mViewProvider = mViewProvider;
    this.appModelProvider = appModelProvider;
    this.userModelProvider = userModelProvider;
    this.loginModelProvider = loginModelProvider;
    this.imageApiProvider = imageApiProvider;
    this.rongManagerProvider = rongManagerProvider;
  }

  // newsModelProvider and corApiProvider are asked first, then the eight base providers in the
  // order shown. As a result, the presenter's constructor runs before any of context, view,
  // models, image API or RongManager is set on it. If a later get() throws, the partly injected
  // instance is never returned.
  @Override
  public CenterServicePresenter get() {  
    CenterServicePresenter instance = newInstance(newsModelProvider.get(), corApiProvider.get());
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

  // Static counterpart of the constructor, taking the same ten providers in the same order.
  public static CenterServicePresenter_Factory create(Provider<NewsModel> newsModelProvider, Provider<CorrectionApi> corApiProvider, Provider<Context> contextProvider, Provider<RxBus> rxBusProvider, Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider, Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider, Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {  
    return new CenterServicePresenter_Factory(newsModelProvider, corApiProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  // Builds a presenter from its two constructor arguments only and sets none of the eight base
  // fields. A caller using this directly must fill those separately, for example with
  // CenterServicePresenter_MembersInjector.
  public static CenterServicePresenter newInstance(NewsModel newsModel, CorrectionApi corApi) {  
    return new CenterServicePresenter(newsModel, corApi);
  }
}
