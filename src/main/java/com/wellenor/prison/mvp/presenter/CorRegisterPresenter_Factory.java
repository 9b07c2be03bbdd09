/*
 * Builds CorRegisterPresenter objects for Dagger. get() first pulls a CorrectionApi, CommonModel
 * and NewsModel from three providers and passes them to the constructor. It then hands eight more
 * provider results to BasePresenter_MembersInjector, which fills the inherited base-presenter
 * members. The eleven providers are fixed at construction and shared by every get() call, so each
 * call asks every provider again. Construction always comes before member injection, so the
 * presenter's constructor runs before context, view, bus and the other base members are set.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.CommonModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.NewsModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class CorRegisterPresenter_Factory implements Factory<CorRegisterPresenter> {
  /**
   * Providers for the three constructor arguments; the remaining eight feed member injection in
   * get().
   */
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<CommonModel> commonModelProvider;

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
   * Stores the providers as given without checking them; a null provider only shows up as a
   * NullPointerException when get() first calls it.
   */
  public CorRegisterPresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.correctionApiProvider = correctionApiProvider;
    this.commonModelProvider = commonModelProvider;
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
  public CorRegisterPresenter get() {
    // Constructor arguments are resolved left to right, so a failure in correctionApiProvider
    // stops before the other two providers are asked.
    CorRegisterPresenter instance =
        new CorRegisterPresenter(
            correctionApiProvider.get(), commonModelProvider.get(), newsModelProvider.get());
    // Each call writes one inherited member on the new instance. These run after the constructor
    // has returned, so code inside that constructor cannot use any of these members.
    BasePresenter_MembersInjector.injectContext(instance, contextProvider.get());
    BasePresenter_MembersInjector.injectRxBus(instance, rxBusProvider.get());
    BasePresenter_MembersInjector.injectMView(instance, mViewProvider.get());
    BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
    BasePresenter_MembersInjector.injectUserModel(instance, userModelProvider.get());
    BasePresenter_MembersInjector.injectLoginModel(instance, loginModelProvider.get());
    BasePresenter_MembersInjector.injectImageApi(instance, imageApiProvider.get());
    BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    // The instance is returned only after all eight members are set, so callers of get() receive a
    // fully injected presenter.
    return instance;
  }

  /**
   * Static equivalent of the constructor, with the argument order mirroring the field order. Every
   * provider has a distinct type, so a swapped argument fails to compile.
   */
  public static CorRegisterPresenter_Factory create(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorRegisterPresenter_Factory(
        correctionApiProvider,
        commonModelProvider,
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
   * Runs only the constructor, with no member injection, so this path leaves the eight
   * base-presenter members unset. Pair it with CorRegisterPresenter_MembersInjector when those
   * members are needed.
   */
  public static CorRegisterPresenter newInstance(
      CorrectionApi correctionApi, CommonModel commonModel, NewsModel newsModel) {
    return new CorRegisterPresenter(correctionApi, commonModel, newsModel);
  }
}
