/*
 * Creates PrisonOpeningPresenter objects in two stages. The NewsModel goes into the constructor
 * through newInstance, and the eight base dependencies are then passed one by one to the matching
 * BasePresenter_MembersInjector helpers. get() completes both stages before returning, so its
 * callers receive a presenter with every dependency handed over. newInstance alone performs only
 * the first stage. The NewsModel provider is used solely for construction and plays no part in the
 * later injection steps.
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

public final class PrisonOpeningPresenter_Factory implements Factory<PrisonOpeningPresenter> {
  /**
   * Used only when get() builds the constructor argument. The injection sequence after
   * construction never touches it.
   */
  private final Provider<NewsModel> newsModelProvider;

  /**
   * These eight providers feed the base-presenter helpers after construction, one value per
   * helper.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public PrisonOpeningPresenter_Factory(Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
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
  public PrisonOpeningPresenter get() {
    PrisonOpeningPresenter instance = newInstance(newsModelProvider.get());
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
   * Static equivalent of the constructor, with the NewsModel provider first. The distinct Provider
   * types make a misordered call fail to compile.
   */
  public static PrisonOpeningPresenter_Factory create(Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
    return new PrisonOpeningPresenter_Factory(newsModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Builds the presenter with only its NewsModel. The eight base dependencies stay unsupplied
   * until the injection steps in get(), or an equivalent pass, run on this instance.
   */
  public static PrisonOpeningPresenter newInstance(NewsModel newsModel) {
    return new PrisonOpeningPresenter(newsModel);
  }
}
