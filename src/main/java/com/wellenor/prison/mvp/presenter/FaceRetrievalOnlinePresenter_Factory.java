/*
 * Produces FaceRetrievalOnlinePresenter objects. get builds one through the no-argument
 * constructor in newInstance and then injects its eight inherited base dependencies from stored
 * providers through BasePresenter_MembersInjector. Because injection follows construction, nothing
 * the constructor does can see those dependencies. The factory holds only providers and no
 * presenter, so each get yields a separate instance.
 */
package com.wellenor.prison.mvp.presenter;

import android.content.Context;

import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.utils.rxbus.RxBus;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FaceRetrievalOnlinePresenter_Factory
    implements Factory<FaceRetrievalOnlinePresenter> {
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  /**
   * Stores the eight providers for use by get; building the factory never triggers a lookup.
   */
  public FaceRetrievalOnlinePresenter_Factory(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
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
   * Flow for one call: newInstance creates the presenter, then Context, RxBus, BaseView, AppModel,
   * UserModel, LoginModel, ImageApi and RongManager are each fetched and set, in that order. A
   * second call repeats all nine steps for a new presenter. A throwing provider aborts the call
   * before the presenter is returned.
   */
  @Override
  public FaceRetrievalOnlinePresenter get() {
    FaceRetrievalOnlinePresenter instance = newInstance();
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
   * Static builder matching the constructor's parameter order; it returns the concrete factory
   * rather than the Factory interface.
   */
  public static FaceRetrievalOnlinePresenter_Factory create(
      Provider<Context> contextProvider,
      Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider,
      Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider,
      Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<RongManager> rongManagerProvider) {
    return new FaceRetrievalOnlinePresenter_Factory(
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
   * Returns a presenter with none of the base dependencies this class injects. Code that calls
   * this directly must run a members injector itself before relying on those fields.
   */
  public static FaceRetrievalOnlinePresenter newInstance() {
    return new FaceRetrievalOnlinePresenter();
  }
}
