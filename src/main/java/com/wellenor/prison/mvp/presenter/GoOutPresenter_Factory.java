/*
 * Creates GoOutPresenter objects that need two dependencies at construction time and eight more
 * afterwards. get pulls a CommonModel and a CorrectionApi from their providers and passes them to
 * the constructor through newInstance. It then injects the inherited base fields from the other
 * eight providers through BasePresenter_MembersInjector, in the same order as the other presenter
 * factories. The constructor therefore has its two arguments available but none of the base
 * fields. The factory keeps no instance, so each get builds a new presenter.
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
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class GoOutPresenter_Factory implements Factory<GoOutPresenter> {
  /**
   * This provider's value becomes the constructor's first argument, which is typed CommonModel.
   */
  private final Provider<CommonModel> newsModelProvider;

  /**
   * Its value becomes the constructor's second argument; neither of these two providers is used
   * for field injection.
   */
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Parameters run in two groups: the two constructor dependencies first, then the eight
   * base-field providers. The stored fields follow that layout, and nothing is fetched here.
   */
  public GoOutPresenter_Factory(
      Provider<CommonModel> newsModelProvider,
      Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    this.newsModelProvider = newsModelProvider;
    this.correctionApiProvider = correctionApiProvider;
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
   * One call does ten provider lookups. The two constructor values come first, then the eight
   * field values. If the CorrectionApi provider throws, no presenter is ever constructed. If a
   * field provider throws, the constructed presenter is dropped without being returned.
   */
  @Override
  public GoOutPresenter get() {
    // Arguments are evaluated left to right, so the CommonModel provider is asked before the
    // CorrectionApi provider.
    GoOutPresenter instance =
        newInstance(newsModelProvider.get(), correctionApiProvider.get());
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
   * Static builder that takes the same ten parameters in the same two-group order as the
   * constructor and returns the concrete factory type.
   */
  public static GoOutPresenter_Factory create(
      Provider<CommonModel> newsModelProvider,
      Provider<CorrectionApi> correctionApiProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new GoOutPresenter_Factory(
        newsModelProvider,
        correctionApiProvider,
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
   * Builds the presenter from only its two constructor arguments; the eight base dependencies
   * remain unset by this method until a members injector is run on the result.
   */
  public static GoOutPresenter newInstance(
      CommonModel newsModel, CorrectionApi correctionApi) {
    return new GoOutPresenter(newsModel, correctionApi);
  }
}
