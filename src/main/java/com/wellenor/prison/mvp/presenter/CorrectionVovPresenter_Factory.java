/*
 * Produces CorrectionVovPresenter objects. get first passes a CorrectionApi and a CommonModel to
 * the constructor, then fills the eight fields inherited from the base presenter through
 * BasePresenter_MembersInjector. The ten providers are stored once by create or the constructor
 * and queried again on every get call. So each call returns a new presenter, and its dependencies
 * come from whatever the providers yield at that time. newInstance gives only the constructed
 * object, without the base field step.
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

public final class CorrectionVovPresenter_Factory implements Factory<CorrectionVovPresenter> {
  private final Provider<CorrectionApi> correctionApiProvider;

  private final Provider<CommonModel> commonModelProvider;

  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Stores ten providers without calling them. The first two are constructor inputs, and the other
   * eight are base field inputs. A null provider causes a failure only when get is invoked.
   */
  public CorrectionVovPresenter_Factory(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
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
  public CorrectionVovPresenter get() {
    // The CorrectionApi provider is queried before the CommonModel provider, because Java
    // evaluates arguments left to right. If either throws, no presenter is created and none of the
    // base field providers is touched.
    CorrectionVovPresenter instance =
        newInstance(correctionApiProvider.get(), commonModelProvider.get());
    // Base fields are assigned only after construction has finished. Logic in the
    // CorrectionVovPresenter constructor cannot rely on context, view, models, image API or
    // RongManager, because they are still unset at that point.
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
   * Static entry point that forwards all ten providers to the constructor in unchanged order and
   * returns a new factory each time.
   */
  public static CorrectionVovPresenter_Factory create(
      Provider<CorrectionApi> correctionApiProvider,
      Provider<CommonModel> commonModelProvider,
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new CorrectionVovPresenter_Factory(
        correctionApiProvider,
        commonModelProvider,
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
   * Builds the presenter from its two constructor dependencies alone. Every inherited base field
   * remains unset until get or a members injector assigns it.
   */
  public static CorrectionVovPresenter newInstance(
      CorrectionApi correctionApi, CommonModel commonModel) {
    return new CorrectionVovPresenter(correctionApi, commonModel);
  }
}
