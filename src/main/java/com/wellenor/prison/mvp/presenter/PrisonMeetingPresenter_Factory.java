/*
 * Creates PrisonMeetingPresenter objects that take a NewsModel in their constructor and eight base
 * dependencies afterwards. get() first fetches the NewsModel and passes it to newInstance. Then it
 * queries each remaining provider and hands the value to the matching
 * BasePresenter_MembersInjector helper before returning the presenter. The NewsModel is therefore
 * set when the object is created and is not part of the later injection pass.
 * PrisonMeetingPresenter_MembersInjector accordingly holds only the other eight providers.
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

public final class PrisonMeetingPresenter_Factory implements Factory<PrisonMeetingPresenter> {
  /**
   * Used only to build the constructor argument in get(). The injection sequence never reads it.
   */
  private final Provider<NewsModel> newsModelProvider;

  /**
   * The remaining eight providers match PrisonMeetingPresenter_MembersInjector one for one.
   */
  private final Provider<Context> contextProvider;

  private final Provider<RxBus> rxBusProvider;

  private final Provider<BaseView> mViewProvider;

  private final Provider<AppModel> appModelProvider;

  private final Provider<UserModel> userModelProvider;

  private final Provider<LoginModel> loginModelProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<RongManager> rongManagerProvider;

  public PrisonMeetingPresenter_Factory(Provider<NewsModel> newsModelProvider,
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
  public PrisonMeetingPresenter get() {
    PrisonMeetingPresenter instance = newInstance(newsModelProvider.get());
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
   * Static equivalent of the constructor. The NewsModel provider comes first here as well, and the
   * distinct Provider types make misordered arguments fail to compile.
   */
  public static PrisonMeetingPresenter_Factory create(Provider<NewsModel> newsModelProvider,
      Provider<Context> contextProvider, Provider<RxBus> rxBusProvider,
      Provider<BaseView> mViewProvider, Provider<AppModel> appModelProvider,
      Provider<UserModel> userModelProvider, Provider<LoginModel> loginModelProvider,
      Provider<ImageApi> imageApiProvider, Provider<RongManager> rongManagerProvider) {
    return new PrisonMeetingPresenter_Factory(newsModelProvider, contextProvider, rxBusProvider, mViewProvider, appModelProvider, userModelProvider, loginModelProvider, imageApiProvider, rongManagerProvider);
  }

  /**
   * Builds the presenter with its NewsModel but skips the eight base dependencies. Callers using
   * this directly must supply those through PrisonMeetingPresenter_MembersInjector before relying
   * on them.
   */
  public static PrisonMeetingPresenter newInstance(NewsModel newsModel) {
    return new PrisonMeetingPresenter(newsModel);
  }
}
