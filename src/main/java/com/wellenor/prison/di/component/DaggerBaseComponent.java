/*
 * Builds the app's object graph and hands it to the application object, activities and fragments.
 * The root component keeps one instance each of the event bus, user preferences, Gson,
 * interceptors, HTTP clients, Retrofit instances, AuthApi, ImageApi, AppModel and RongManager. It
 * injects these into the application object and four fragments. Calling plus with an ApiModule
 * opens a child component that reads those root providers directly and adds its own view, API
 * services and two meeting presenters. The root's initialize must assign each provider before any
 * provider that takes it. Models and presenters made through the child's helper methods are
 * rebuilt on every injection, while anything behind DoubleCheck is built once per component on
 * first use.
 */
package com.wellenor.prison.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.wellenor.prison.api.AuthApi;
import com.wellenor.prison.api.CacheAuthApi;
import com.wellenor.prison.api.CacheOpenApi;
import com.wellenor.prison.api.CorrectionApi;
import com.wellenor.prison.api.DevApi;
import com.wellenor.prison.api.EMallApi;
import com.wellenor.prison.api.FaceApi;
import com.wellenor.prison.api.FinanceApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.api.LoginApi;
import com.wellenor.prison.api.OpenApi;
import com.wellenor.prison.base.BaseActivity;
import com.wellenor.prison.base.BaseActivity_MembersInjector;
import com.wellenor.prison.base.BasePresenter;
import com.wellenor.prison.base.BasePresenter_Factory;
import com.wellenor.prison.base.BasePresenter_MembersInjector;
import com.wellenor.prison.base.BaseView;
import com.wellenor.prison.base.PrisonReleaseApplication;
import com.wellenor.prison.base.PrisonReleaseApplication_MembersInjector;
import com.wellenor.prison.base.RongManager;
import com.wellenor.prison.base.RongManager_Factory;
import com.wellenor.prison.di.module.ApiModule;
import com.wellenor.prison.di.module.ApiModule_ProvideCacheAuthApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideCacheOpenApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideCorrectionApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideDevApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideEmallApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideFaceApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideFinanceApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideLoginApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideOpenApiFactory;
import com.wellenor.prison.di.module.ApiModule_ProvideViewFactory;
import com.wellenor.prison.di.module.BaseModule;
import com.wellenor.prison.di.module.BaseModule_ProvideAuthApiFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideAuthInterceptorFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideAuthOkHttpFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideCacheDirFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideContextFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideCorrectionRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideDevRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideEmallRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideEmptyOkHttpFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideFaceRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideFinanceRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideGsonFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideImageApiFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideImageRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideLoggingInterceptorFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideOkHttpFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideRetrofitFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideRxbusFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideUserSPFactory;
import com.wellenor.prison.di.module.BaseModule_ProvideVNInterceptorFactory;
import com.wellenor.prison.mvp.model.AppModel;
import com.wellenor.prison.mvp.model.AppModel_Factory;
import com.wellenor.prison.mvp.model.CommonModel;
import com.wellenor.prison.mvp.model.LoginModel;
import com.wellenor.prison.mvp.model.LoginModel_Factory;
import com.wellenor.prison.mvp.model.NewsModel;
import com.wellenor.prison.mvp.model.NewsModel_Factory;
import com.wellenor.prison.mvp.model.UserModel;
import com.wellenor.prison.mvp.model.UserModel_Factory;
import com.wellenor.prison.mvp.presenter.AddConfereeOnlinePresenter;
import com.wellenor.prison.mvp.presenter.AddConfereeOnlinePresenter_Factory;
import com.wellenor.prison.mvp.presenter.AddPrisonPresenter;
import com.wellenor.prison.mvp.presenter.AddPrisonPresenter_Factory;
import com.wellenor.prison.mvp.presenter.ApplyCallPresenter;
import com.wellenor.prison.mvp.presenter.ApplyCallPresenter_Factory;
import com.wellenor.prison.mvp.presenter.BindPrisonerPresenter;
import com.wellenor.prison.mvp.presenter.BindPrisonerPresenter_Factory;
import com.wellenor.prison.mvp.presenter.BindPrisonerStatusPresenter;
import com.wellenor.prison.mvp.presenter.BindPrisonerStatusPresenter_Factory;
import com.wellenor.prison.mvp.presenter.CheckInOnlinePresenter;
import com.wellenor.prison.mvp.presenter.CheckInOnlinePresenter_Factory;
import com.wellenor.prison.mvp.presenter.ComCorCheckInPresenter;
import com.wellenor.prison.mvp.presenter.ComCorCheckInPresenter_Factory;
import com.wellenor.prison.mvp.presenter.ComCorPresenter;
import com.wellenor.prison.mvp.presenter.ComCorPresenter_Factory;
import com.wellenor.prison.mvp.presenter.ConsumptionInPrisonPresenter;
import com.wellenor.prison.mvp.presenter.ConsumptionInPrisonPresenter_Factory;
import com.wellenor.prison.mvp.presenter.CorDetailPresenter;
import com.wellenor.prison.mvp.presenter.CorDetailPresenter_Factory;
import com.wellenor.prison.mvp.presenter.CorInfoPresenter;
import com.wellenor.prison.mvp.presenter.CorInfoPresenter_Factory;
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter;
import com.wellenor.prison.mvp.presenter.CorrectionFaceRegisteredPresenter;
import com.wellenor.prison.mvp.presenter.CorrectionFaceRegisteredPresenter_Factory;
import com.wellenor.prison.mvp.presenter.CorRegisterOnlinePresenter_Factory;
import com.wellenor.prison.mvp.presenter.CorrectionVovPresenter;
import com.wellenor.prison.mvp.presenter.CorrectionVovPresenter_Factory;
import com.wellenor.prison.mvp.presenter.FaceDoctorPresenter;
import com.wellenor.prison.mvp.presenter.FaceDoctorPresenter_Factory;
import com.wellenor.prison.mvp.presenter.FaceRetrievalOnlinePresenter;
import com.wellenor.prison.mvp.presenter.FaceRetrievalPresenter;
import com.wellenor.prison.mvp.presenter.FaceRetrievalPresenter_Factory;
import com.wellenor.prison.mvp.presenter.FaceRetrievalOnlinePresenter_Factory;
import com.wellenor.prison.mvp.presenter.GoOutPresenter;
import com.wellenor.prison.mvp.presenter.GoOutPresenter_Factory;
import com.wellenor.prison.mvp.presenter.MeetingHistoryPresenter;
import com.wellenor.prison.mvp.presenter.MeetingHistoryPresenter_Factory;
import com.wellenor.prison.mvp.presenter.PrisonMeetingPresenter;
import com.wellenor.prison.mvp.presenter.PrisonersPresenter;
import com.wellenor.prison.mvp.presenter.PrisonersPresenter_Factory;
import com.wellenor.prison.mvp.presenter.PrisonMeetingPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RealMeetingPresenter;
import com.wellenor.prison.mvp.presenter.RechargeRecordPresenter;
import com.wellenor.prison.mvp.presenter.RechargeRecordPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RealMeetingPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RegisterDoctorPresenter;
import com.wellenor.prison.mvp.presenter.RegisterDoctorPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RegisterFamilyAuthPresenter;
import com.wellenor.prison.mvp.presenter.RegisterFamilyAuthPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RegisterPresenter;
import com.wellenor.prison.mvp.presenter.RegisterPresenter_Factory;
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter;
import com.wellenor.prison.mvp.presenter.RegisterUpdatePresenter_Factory;
import com.wellenor.prison.mvp.presenter.SelectFamilyDiplomatistPresenter;
import com.wellenor.prison.mvp.presenter.SelectFamilyDiplomatistPresenter_Factory;
import com.wellenor.prison.mvp.presenter.SelectFamilyPresenter;
import com.wellenor.prison.mvp.presenter.SelectPrisonPresenter;
import com.wellenor.prison.mvp.presenter.SelectPrisonPresenter_Factory;
import com.wellenor.prison.mvp.presenter.SelectFamilyPresenter_Factory;
import com.wellenor.prison.mvp.presenter.StatisticsPresenter;
import com.wellenor.prison.mvp.presenter.StatisticsPresenter_Factory;
import com.wellenor.prison.ui.activity.AddConfereeActivity;
import com.wellenor.prison.ui.activity.AddConfereeActivity_MembersInjector;
import com.wellenor.prison.ui.activity.AddPrisonActivity;
import com.wellenor.prison.ui.activity.AddPrisonActivity_MembersInjector;
import com.wellenor.prison.ui.activity.ApplyCallActivity;
import com.wellenor.prison.ui.activity.ApplyCallActivity_MembersInjector;
import com.wellenor.prison.ui.activity.BindPrisonerActivity;
import com.wellenor.prison.ui.activity.BindPrisonerActivity_MembersInjector;
import com.wellenor.prison.ui.activity.BindPrisonerStatusActivity;
import com.wellenor.prison.ui.activity.BindPrisonerStatusActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CheckInActivity;
import com.wellenor.prison.ui.activity.CheckInActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CommunityCorrectionActivity;
import com.wellenor.prison.ui.activity.CommunityCorrectionActivity_MembersInjector;
import com.wellenor.prison.ui.activity.ConsumptionInPrisonActivity;
import com.wellenor.prison.ui.activity.ConsumptionInPrisonActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorDetailActivity;
import com.wellenor.prison.ui.activity.CorDetailActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorInfoActivity;
import com.wellenor.prison.ui.activity.CorInfoActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorReportAddressActivity;
import com.wellenor.prison.ui.activity.CorReportAddressActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorrectionFaceRegisteredActivity;
import com.wellenor.prison.ui.activity.CorrectionFaceRegisteredActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorrectionRegisterActivity;
import com.wellenor.prison.ui.activity.CorrectionRegisterActivity_MembersInjector;
import com.wellenor.prison.ui.activity.CorrectionVovActivity;
import com.wellenor.prison.ui.activity.CorrectionVovActivity_MembersInjector;
import com.wellenor.prison.ui.activity.FaceDoctorActivity;
import com.wellenor.prison.ui.activity.FaceDoctorActivity_MembersInjector;
import com.wellenor.prison.ui.activity.FaceRetrievalActivity;
import com.wellenor.prison.ui.activity.FaceRetrievalActivity_MembersInjector;
import com.wellenor.prison.ui.activity.FaceRetrievalOnlineActivity;
import com.wellenor.prison.ui.activity.FaceRetrievalOnlineActivity_MembersInjector;
import com.wellenor.prison.ui.activity.GooutDetailActivity;
import com.wellenor.prison.ui.activity.GooutDetailActivity_MembersInjector;
import com.wellenor.prison.ui.activity.MeetingHistoryActivity;
import com.wellenor.prison.ui.activity.PrisonersActivity;
import com.wellenor.prison.ui.activity.PrisonersActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RealMeetingActivity;
import com.wellenor.prison.ui.activity.RealMeetingActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RechargeRecordActivity;
import com.wellenor.prison.ui.activity.RechargeRecordActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RegisterActivity;
import com.wellenor.prison.ui.activity.RegisterActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RegisterDoctorActivity;
import com.wellenor.prison.ui.activity.RegisterDoctorActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RegisterFamilyAuthActivity;
import com.wellenor.prison.ui.activity.RegisterFamilyAuthActivity_MembersInjector;
import com.wellenor.prison.ui.activity.RegisterUpdateActivity;
import com.wellenor.prison.ui.activity.RegisterUpdateActivity_MembersInjector;
import com.wellenor.prison.ui.activity.SelectFamilyDiplomatistActivity;
import com.wellenor.prison.ui.activity.SelectFamilyDiplomatistActivity_MembersInjector;
import com.wellenor.prison.ui.activity.SelectPrisonActivity;
import com.wellenor.prison.ui.activity.SelectPrisonActivity_MembersInjector;
import com.wellenor.prison.ui.activity.VocalVerifyActivity;
import com.wellenor.prison.ui.activity.VocalVerifyActivity_MembersInjector;
import com.wellenor.prison.ui.activity.rong.PrisonAudioMeetingActivity;
import com.wellenor.prison.ui.activity.rong.PrisonAudioMeetingActivity_MembersInjector;
import com.wellenor.prison.ui.activity.rong.PrisonMeetingActivity;
import com.wellenor.prison.ui.activity.rong.PrisonMeetingActivity_MembersInjector;
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity;
import com.wellenor.prison.ui.activity.rong.PrisonResponseMeetingActivity_MembersInjector;
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment;
import com.wellenor.prison.ui.fragment.ComCorCheckInFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.GoOutFragment;
import com.wellenor.prison.ui.fragment.GoOutFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.JurisdictionsFragment;
import com.wellenor.prison.ui.fragment.JurisdictionsFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.JurisdictionsListFragment;
import com.wellenor.prison.ui.fragment.JurisdictionsListFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.MeetingHistoryFragment;
import com.wellenor.prison.ui.fragment.MeetingHistoryFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SelectCityFragment;
import com.wellenor.prison.ui.fragment.SelectCityFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SelectDetentionFragment;
import com.wellenor.prison.ui.fragment.SelectDetentionFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SelectFamilyFragment;
import com.wellenor.prison.ui.fragment.SelectFamilyFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SelectPrisonerFragment;
import com.wellenor.prison.ui.fragment.SelectPrisonerFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SelectJailFragment;
import com.wellenor.prison.ui.fragment.SelectJailFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment;
import com.wellenor.prison.ui.fragment.SimpleDetentionFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SimpleListFragment;
import com.wellenor.prison.ui.fragment.AreaListFragment;
import com.wellenor.prison.ui.fragment.AreaListFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.SimpleListFragment_MembersInjector;
import com.wellenor.prison.ui.fragment.StatisticsFragment;
import com.wellenor.prison.ui.fragment.StatisticsFragment_MembersInjector;
import com.wellenor.prison.utils.rxbus.RxBus;
import com.google.gson.Gson;
import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import java.io.File;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Keeps every root-level binding in a provider field. All of these are wrapped in DoubleCheck, so
 * each binding resolves to one object per DaggerBaseComponent. Two components built separately
 * share none of these objects, and their children follow the same split.
 */
public final class DaggerBaseComponent implements BaseComponent {
  /**
   * One RxBus shared by the application, the four root-injected fragments, RongManager and every
   * presenter through its BasePresenter fields. Events posted on it reach all of them because they
   * hold the same object.
   */
  private Provider<RxBus> provideRxbusProvider;

  /**
   * The user preference store. The auth and VN interceptors, AppModel, RongManager, UserModel,
   * LoginModel, CommonModel, the application and VocalVerifyActivity all receive this same
   * instance.
   */
  private Provider<SharedPreferences> provideUserSPProvider;

  private Provider<Gson> provideGsonProvider;

  /**
   * Built from the preference store. Only provideAuthOkHttpProvider consumes it, so only Retrofit
   * instances built on that client are given it.
   */
  private Provider<Interceptor> provideAuthInterceptorProvider;

  /**
   * Takes the Context provider. All three OkHttp clients below (auth, plain and empty) are built
   * with this one logging interceptor object.
   */
  private Provider<HttpLoggingInterceptor> provideLoggingInterceptorProvider;

  private Provider<Context> provideContextProvider;

  /**
   * Built from the auth and logging interceptors. The main, Dev, Emall, Finance and Correction
   * Retrofit providers all take this provider, so they share one OkHttpClient object.
   */
  private Provider<OkHttpClient> provideAuthOkHttpProvider;

  /**
   * Main Retrofit over the auth client and Gson. The root builds AuthApi from it, and each child
   * builds LoginApi and OpenApi from it.
   */
  private Provider<Retrofit> provideRetrofitProvider;

  /**
   * Read by RongManager at the root and by UserModel in each child. Both therefore use the same
   * AuthApi object.
   */
  private Provider<AuthApi> provideAuthApiProvider;

  /**
   * Root-scoped, unlike UserModel, LoginModel, NewsModel and CommonModel. RongManager and every
   * presenter share one AppModel, while the other models are rebuilt per presenter.
   */
  private Provider<AppModel> appModelProvider;

  /**
   * Depends on six root providers, including AuthApi and AppModel. Building it on first use can
   * therefore pull in the whole main network chain.
   */
  private Provider<RongManager> rongManagerProvider;

  /**
   * Only the child's DevApi reads this Retrofit. Nothing at the root consumes it.
   */
  private Provider<Retrofit> provideDevRetrofitProvider;

  /**
   * A directory File derived from Context. The child builds CacheAuthApi and CacheOpenApi from
   * this directory rather than from any Retrofit instance.
   */
  private Provider<File> provideCacheDirProvider;

  private Provider<Retrofit> provideEmallRetrofitProvider;

  private Provider<Retrofit> provideFinanceRetrofitProvider;

  /**
   * Built from the preference store. Only provideOkHttpProvider consumes it, so the VN interceptor
   * reaches only the image Retrofit and ImageApi.
   */
  private Provider<Interceptor> provideVNInterceptorProvider;

  /**
   * Built from the logging and VN interceptors but not the auth interceptor. It is the client used
   * only by the image Retrofit.
   */
  private Provider<OkHttpClient> provideOkHttpProvider;

  private Provider<Retrofit> provideImageRetrofitProvider;

  /**
   * Root-scoped. Every presenter receives this same ImageApi through injectImageApi, and every
   * NewsModel receives it too.
   */
  private Provider<ImageApi> provideImageApiProvider;

  /**
   * Built from the logging interceptor alone. It backs only the Face Retrofit, and therefore the
   * child's FaceApi.
   */
  private Provider<OkHttpClient> provideEmptyOkHttpProvider;

  private Provider<Retrofit> provideFaceRetrofitProvider;

  /**
   * Built on the auth client like the main Retrofit. Nothing at the root reads it; only the
   * child's CorrectionApi does.
   */
  private Provider<Retrofit> provideCorrectionRetrofitProvider;

  /**
   * Reached only from Builder.build, which has already replaced a missing BaseModule with a
   * default. That is why initialize can read builder.baseModule without a null check.
   */
  private DaggerBaseComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for a component with a freshly made default BaseModule. It is the same as calling
   * builder().build() without setting a module.
   */
  public static BaseComponent create() {
    return builder().build();
  }

  /**
   * Assigns providers in dependency order. Each factory is handed provider fields, not values, so
   * a field read before its assignment would be passed as null. For example,
   * provideLoggingInterceptorProvider is declared before provideContextProvider but must be
   * assigned after it, because it takes that provider. Nothing is built here: each DoubleCheck
   * defers its factory until the first get() and then keeps the result.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Has no dependencies besides the module, so it can come first. DoubleCheck makes every later
    // get() return the instance built by the first call, using double-checked locking so
    // concurrent first calls still end with one object.
    this.provideRxbusProvider =
        DoubleCheck.provider(BaseModule_ProvideRxbusFactory.create(builder.baseModule));

    this.provideUserSPProvider =
        DoubleCheck.provider(BaseModule_ProvideUserSPFactory.create(builder.baseModule));

    this.provideGsonProvider =
        DoubleCheck.provider(BaseModule_ProvideGsonFactory.create(builder.baseModule));

    // Must follow provideUserSPProvider, its only dependency besides the module. Moving it above
    // that assignment would hand the factory a null provider.
    this.provideAuthInterceptorProvider =
        DoubleCheck.provider(
            BaseModule_ProvideAuthInterceptorFactory.create(
                builder.baseModule, provideUserSPProvider));

    // Assigned before the logging interceptor, which is its first consumer. AppModel, RongManager
    // and the cache directory read it later.
    this.provideContextProvider =
        DoubleCheck.provider(BaseModule_ProvideContextFactory.create(builder.baseModule));

    this.provideLoggingInterceptorProvider =
        DoubleCheck.provider(
            BaseModule_ProvideLoggingInterceptorFactory.create(
                builder.baseModule, provideContextProvider));

    // Combines the two interceptor providers assigned above, so both must already be set. The
    // main, Dev, Emall, Finance and Correction Retrofit providers later take this provider.
    this.provideAuthOkHttpProvider =
        DoubleCheck.provider(
            BaseModule_ProvideAuthOkHttpFactory.create(
                builder.baseModule,
                provideAuthInterceptorProvider,
                provideLoggingInterceptorProvider));

    // Takes the auth client and Gson. The Dev, Emall, Finance and Correction Retrofit providers
    // below take the same pair, so they sit on the same OkHttpClient and Gson objects.
    this.provideRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideRetrofitFactory.create(
                builder.baseModule, provideAuthOkHttpProvider, provideGsonProvider));

    // RongManager below takes this provider, so it has to be assigned first. The child's UserModel
    // reads it too.
    this.provideAuthApiProvider =
        DoubleCheck.provider(
            BaseModule_ProvideAuthApiFactory.create(builder.baseModule, provideRetrofitProvider));

    // Its three inputs, the preference store, Context and Gson, are all assigned above.
    // RongManager, assigned next, takes this provider.
    this.appModelProvider =
        DoubleCheck.provider(
            AppModel_Factory.create(provideUserSPProvider, provideContextProvider, provideGsonProvider));

    // Placed after all six of its inputs, including AuthApi and AppModel. Moving it higher would
    // pass null providers into its factory.
    this.rongManagerProvider =
        DoubleCheck.provider(
            RongManager_Factory.create(
                provideUserSPProvider,
                provideRxbusProvider,
                provideGsonProvider,
                provideAuthApiProvider,
                appModelProvider,
                provideContextProvider));

    this.provideDevRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideDevRetrofitFactory.create(
                builder.baseModule, provideAuthOkHttpProvider, provideGsonProvider));

    // Depends only on Context. The child's two cache API providers take it, so both cache APIs sit
    // on one directory object.
    this.provideCacheDirProvider =
        DoubleCheck.provider(
            BaseModule_ProvideCacheDirFactory.create(
                builder.baseModule, provideContextProvider));

    this.provideEmallRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideEmallRetrofitFactory.create(
                builder.baseModule, provideAuthOkHttpProvider, provideGsonProvider));

    this.provideFinanceRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideFinanceRetrofitFactory.create(
                builder.baseModule, provideAuthOkHttpProvider, provideGsonProvider));

    // Needs the preference store, which is already assigned. It must precede
    // provideOkHttpProvider, its only consumer.
    this.provideVNInterceptorProvider =
        DoubleCheck.provider(
            BaseModule_ProvideVNInterceptorFactory.create(
                builder.baseModule, provideUserSPProvider));

    // Must follow both the logging and VN interceptor assignments. Unlike the auth client, it is
    // not given the auth interceptor.
    this.provideOkHttpProvider =
        DoubleCheck.provider(
            BaseModule_ProvideOkHttpFactory.create(
                builder.baseModule,
                provideLoggingInterceptorProvider,
                provideVNInterceptorProvider));

    // Built on provideOkHttpProvider rather than the auth client. Image calls therefore go through
    // the logging and VN interceptors only.
    this.provideImageRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideImageRetrofitFactory.create(
                builder.baseModule, provideOkHttpProvider, provideGsonProvider));

    // Takes only the image Retrofit. It must come after that provider and before any child reads
    // it.
    this.provideImageApiProvider =
        DoubleCheck.provider(
            BaseModule_ProvideImageApiFactory.create(
                builder.baseModule, provideImageRetrofitProvider));

    // Takes just the logging interceptor provider. It yields a third OkHttpClient, separate from
    // the auth and plain ones.
    this.provideEmptyOkHttpProvider =
        DoubleCheck.provider(
            BaseModule_ProvideEmptyOkHttpFactory.create(
                builder.baseModule, provideLoggingInterceptorProvider));

    // Built on the empty client. FaceApi requests carry the logging interceptor but neither the
    // auth nor the VN interceptor.
    this.provideFaceRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideFaceRetrofitFactory.create(
                builder.baseModule, provideEmptyOkHttpProvider, provideGsonProvider));

    // Takes the same auth client and Gson as the main Retrofit. Nothing later in this method
    // depends on it, so its position at the end is free.
    this.provideCorrectionRetrofitProvider =
        DoubleCheck.provider(
            BaseModule_ProvideCorrectionRetrofitFactory.create(
                builder.baseModule, provideAuthOkHttpProvider, provideGsonProvider));
  }

  /**
   * Root-level injection for the application object. It needs no ApiModule, so it can run before
   * any child exists.
   */
  @Override
  public void inject(PrisonReleaseApplication application) {
    injectPrisonReleaseApplication(application);
  }

  /**
   * The four root-level fragment overloads each set only the RxBus field.
   */
  @Override
  public void inject(SelectJailFragment fragment) {
    injectSelectJailFragment(fragment);
  }

  @Override
  public void inject(SelectCityFragment fragment) {
    injectSelectCityFragment(fragment);
  }

  @Override
  public void inject(JurisdictionsFragment jurisdictionsFragment) {
    injectJurisdictionsFragment(jurisdictionsFragment);
  }

  @Override
  public void inject(SelectDetentionFragment selectDetentionFragment) {
    injectSelectDetentionFragment(selectDetentionFragment);
  }

  /**
   * Each call builds a separate child with its own scoped providers. Two children therefore return
   * different views, API services and meeting presenters while sharing every root object. A null
   * module throws NullPointerException from checkNotNull before any child is made.
   */
  @Override
  public ApiComponent plus(ApiModule module) {
    Preconditions.checkNotNull(module);
    return new ApiComponentImpl(module);
  }

  /**
   * Sets four fields in order. The RongManager get() may, on first use, build AuthApi, the main
   * Retrofit, the auth OkHttp client, both of its interceptors and AppModel, because each is
   * created on demand.
   */
  private PrisonReleaseApplication injectPrisonReleaseApplication(PrisonReleaseApplication instance) {
    PrisonReleaseApplication_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
    PrisonReleaseApplication_MembersInjector.injectUserSp(instance, provideUserSPProvider.get());
    PrisonReleaseApplication_MembersInjector.injectGson(instance, provideGsonProvider.get());
    PrisonReleaseApplication_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
    return instance;
  }

  /**
   * The root fragments get only the shared RxBus. They receive no presenter, unlike the fragments
   * injected by the child.
   */
  private SelectJailFragment injectSelectJailFragment(SelectJailFragment instance) {
    SelectJailFragment_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
    return instance;
  }

  private SelectCityFragment injectSelectCityFragment(SelectCityFragment instance) {
    SelectCityFragment_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
    return instance;
  }

  private JurisdictionsFragment injectJurisdictionsFragment(JurisdictionsFragment instance) {
    JurisdictionsFragment_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
    return instance;
  }

  private SelectDetentionFragment injectSelectDetentionFragment(SelectDetentionFragment instance) {
    SelectDetentionFragment_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
    return instance;
  }

  /**
   * Collects the single root module. If none is supplied, build fills in a default.
   */
  public static final class Builder {
    private BaseModule baseModule;

    private Builder() {}

    /**
     * A null argument throws NullPointerException here at once, so passing null cannot be used to
     * ask for the default module.
     */
    public Builder baseModule(BaseModule baseModule) {
      this.baseModule = Preconditions.checkNotNull(baseModule);
      return this;
    }

    /**
     * If baseModule was never set, a new BaseModule is made and stored on the builder before the
     * constructor runs. Calling build twice on one Builder gives two components with separate
     * singletons that share one BaseModule object, including a defaulted one.
     */
    public BaseComponent build() {
      if (baseModule == null) {
        this.baseModule = new BaseModule();
      }
      return new DaggerBaseComponent(this);
    }
  }

  /**
   * Non-static inner class, so it reads the enclosing component's provider fields directly. Its
   * own fields hold bindings that need ApiModule. Those wrapped in DoubleCheck are one per child;
   * the three model providers are not, and they build a new model on every get().
   */
  private final class ApiComponentImpl implements ApiComponent {
    /**
     * One view per child. Every presenter injected through this child receives this same BaseView
     * as mView, whichever activity or fragment asked for it.
     */
    private Provider<BaseView> provideViewProvider;

    /**
     * Built from the root's Dev Retrofit. UserModel is its only consumer.
     */
    private Provider<DevApi> provideDevApiProvider;

    /**
     * Built from the root cache directory, not from a Retrofit instance. Only UserModel takes it.
     */
    private Provider<CacheAuthApi> provideCacheAuthApiProvider;

    /**
     * Read by UserModel, LoginModel and CommonModel. Within one child they all share this object.
     */
    private Provider<EMallApi> provideEmallApiProvider;

    /**
     * Read by UserModel and ComCorCheckInPresenter. Within one child both use the same FinanceApi.
     */
    private Provider<FinanceApi> provideFinanceApiProvider;

    /**
     * Used by LoginModel and CommonModel. Both are rebuilt on each call, but they share this one
     * API object.
     */
    private Provider<LoginApi> provideLoginApiProvider;

    /**
     * Built on the main Retrofit. NewsModel is its only consumer here.
     */
    private Provider<OpenApi> provideOpenApiProvider;

    private Provider<CacheOpenApi> provideCacheOpenApiProvider;

    /**
     * Built on the Face Retrofit, whose client carries only the logging interceptor. NewsModel is
     * the only consumer.
     */
    private Provider<FaceApi> provideFaceApiProvider;

    /**
     * Unscoped: each get() constructs a new NewsModel. Only the two meeting presenter factories
     * read it; the other presenters go through newsModel() instead.
     */
    private Provider<NewsModel> newsModelProvider;

    private Provider<UserModel> userModelProvider;

    private Provider<LoginModel> loginModelProvider;

    /**
     * Scoped per child. PrisonResponseMeetingActivity is its only consumer, so repeated injections
     * from one child share one presenter.
     */
    private Provider<PrisonMeetingPresenter> prisonMeetingPresenterProvider;

    private Provider<CorrectionApi> provideCorrectionApiProvider;

    /**
     * Scoped per child and read only by ApplyCallActivity. Unlike the other activities'
     * presenters, this one is not rebuilt on each injection.
     */
    private Provider<ApplyCallPresenter> applyCallPresenterProvider;

    private ApiComponentImpl(ApiModule module) {
      initialize(module);
    }

    /**
     * Follows the same ordering rule as the root. The view and API providers are assigned before
     * the model providers that take them, and those before the two presenter providers. Root
     * fields read here are already set, because plus can only run on a constructed root.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ApiModule module) {
      // Depends only on the module, so the view object comes from ApiModule itself. This is what
      // ties a child to one view.
      this.provideViewProvider =
          DoubleCheck.provider(ApiModule_ProvideViewFactory.create(module));

      this.provideDevApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideDevApiFactory.create(module, provideDevRetrofitProvider));

      // Both cache APIs are built from the root's directory File rather than a Retrofit instance.
      this.provideCacheAuthApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideCacheAuthApiFactory.create(module, provideCacheDirProvider));

      this.provideEmallApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideEmallApiFactory.create(module, provideEmallRetrofitProvider));

      this.provideFinanceApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideFinanceApiFactory.create(module, provideFinanceRetrofitProvider));

      this.provideLoginApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideLoginApiFactory.create(module, provideRetrofitProvider));

      this.provideOpenApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideOpenApiFactory.create(module, provideRetrofitProvider));

      this.provideCacheOpenApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideCacheOpenApiFactory.create(module, provideCacheDirProvider));

      this.provideFaceApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideFaceApiFactory.create(module, provideFaceRetrofitProvider));

      // Not wrapped in DoubleCheck. Each of the two meeting presenters gets its own NewsModel when
      // it is first built, rather than one shared model.
      this.newsModelProvider =
          NewsModel_Factory.create(
              provideOpenApiProvider,
              provideContextProvider,
              provideGsonProvider,
              provideCacheOpenApiProvider,
              provideImageApiProvider,
              provideFaceApiProvider);

      // Takes seven providers in the same order as the UserModel constructor call in userModel().
      this.userModelProvider =
          UserModel_Factory.create(
              provideDevApiProvider,
              provideAuthApiProvider,
              provideUserSPProvider,
              provideGsonProvider,
              provideCacheAuthApiProvider,
              provideEmallApiProvider,
              provideFinanceApiProvider);

      this.loginModelProvider =
          LoginModel_Factory.create(
              provideLoginApiProvider,
              provideEmallApiProvider,
              provideGsonProvider,
              provideUserSPProvider);

      // Its factory takes NewsModel plus the same eight inputs the injectXPresenter methods set.
      // The first get() therefore gives it fresh models from the unscoped providers along with
      // shared scoped objects, and DoubleCheck keeps that presenter for this child's lifetime.
      this.prisonMeetingPresenterProvider =
          DoubleCheck.provider(
              PrisonMeetingPresenter_Factory.create(
                  newsModelProvider,
                  provideContextProvider,
                  provideRxbusProvider,
                  provideViewProvider,
                  appModelProvider,
                  userModelProvider,
                  loginModelProvider,
                  provideImageApiProvider,
                  rongManagerProvider));

      // Assigned after the meeting presenter because neither presenter provider takes it.
      // Presenters that need it call get() later, at injection time.
      this.provideCorrectionApiProvider =
          DoubleCheck.provider(
              ApiModule_ProvideCorrectionApiFactory.create(module, provideCorrectionRetrofitProvider));

      // Same nine inputs as the PrisonMeetingPresenter provider, but a separate scoped instance.
      // The two presenters do not share their models.
      this.applyCallPresenterProvider =
          DoubleCheck.provider(
              ApplyCallPresenter_Factory.create(
                  newsModelProvider,
                  provideContextProvider,
                  provideRxbusProvider,
                  provideViewProvider,
                  appModelProvider,
                  userModelProvider,
                  loginModelProvider,
                  provideImageApiProvider,
                  rongManagerProvider));
    }

    /**
     * Each public inject delegates to a private helper that returns the same instance it was
     * given. That return value is dropped here.
     */
    @Override
    public void inject(PrisonAudioMeetingActivity prisonAudioMeetingActivity) {
      injectPrisonAudioMeetingActivity(prisonAudioMeetingActivity);
    }

    @Override
    public void inject(PrisonMeetingActivity prisonMeetingActivity) {
      injectPrisonMeetingActivity(prisonMeetingActivity);
    }

    @Override
    public void inject(PrisonResponseMeetingActivity responseActivity) {
      injectPrisonResponseMeetingActivity(responseActivity);
    }

    @Override
    public void inject(RegisterActivity registerActivity) {
      injectRegisterActivity(registerActivity);
    }

    @Override
    public void inject(RegisterDoctorActivity registerDoctorActivity) {
      injectRegisterDoctorActivity(registerDoctorActivity);
    }

    @Override
    public void inject(BindPrisonerActivity bindPrisonerActivity) {
      injectBindPrisonerActivity(bindPrisonerActivity);
    }

    @Override
    public void inject(BindPrisonerStatusActivity bindPrisonerStatusActivity) {
      injectBindPrisonerStatusActivity(bindPrisonerStatusActivity);
    }

    @Override
    public void inject(SimpleListFragment simpleListFragment) {
      injectSimpleListFragment(simpleListFragment);
    }

    @Override
    public void inject(RealMeetingActivity realMeetingActivity) {
      injectRealMeetingActivity(realMeetingActivity);
    }

    /**
     * MeetingHistoryActivity receives only the base presenter. MeetingHistoryPresenter goes to
     * MeetingHistoryFragment instead.
     */
    @Override
    public void inject(MeetingHistoryActivity meetingHistoryActivity) {
      injectMeetingHistoryActivity(meetingHistoryActivity);
    }

    /**
     * Overload resolution uses the static argument type. An activity passed as a BaseActivity
     * lands here and gets only the base presenter, not its subclass fields.
     */
    @Override
    public void inject(BaseActivity baseActivity) {
      injectBaseActivity(baseActivity);
    }

    @Override
    public void inject(SelectFamilyFragment selectFamilyFragment) {
      injectSelectFamilyFragment(selectFamilyFragment);
    }

    @Override
    public void inject(MeetingHistoryFragment meetingHistoryFragment) {
      injectMeetingHistoryFragment(meetingHistoryFragment);
    }

    @Override
    public void inject(ConsumptionInPrisonActivity consumptionInPrisonActivity) {
      injectConsumptionInPrisonActivity(consumptionInPrisonActivity);
    }

    @Override
    public void inject(CommunityCorrectionActivity communityCorrectionActivity) {
      injectCommunityCorrectionActivity(communityCorrectionActivity);
    }

    @Override
    public void inject(CorrectionRegisterActivity correctionRegisterActivity) {
      injectCorrectionRegisterActivity(correctionRegisterActivity);
    }

    @Override
    public void inject(ComCorCheckInFragment comCorCheckInFragment) {
      injectComCorCheckInFragment(comCorCheckInFragment);
    }

    @Override
    public void inject(JurisdictionsListFragment fragment) {
      injectJurisdictionsListFragment(fragment);
    }

    @Override
    public void inject(CorReportAddressActivity activity) {
      injectCorReportAddressActivity(activity);
    }

    @Override
    public void inject(CorInfoActivity activity) {
      injectCorInfoActivity(activity);
    }

    @Override
    public void inject(VocalVerifyActivity activity) {
      injectVocalVerifyActivity(activity);
    }

    @Override
    public void inject(CheckInActivity checkInActivity) {
      injectCheckInActivity(checkInActivity);
    }

    @Override
    public void inject(GooutDetailActivity gooutDetailActivity) {
      injectGooutDetailActivity(gooutDetailActivity);
    }

    @Override
    public void inject(GoOutFragment fragment) {
      injectGoOutFragment(fragment);
    }

    @Override
    public void inject(StatisticsFragment fragment) {
      injectStatisticsFragment(fragment);
    }

    @Override
    public void inject(AreaListFragment fragment) {
      injectAreaListFragment(fragment);
    }

    @Override
    public void inject(FaceRetrievalOnlineActivity activity) {
      injectFaceRetrievalOnlineActivity(activity);
    }

    @Override
    public void inject(FaceDoctorActivity activity) {
      injectFaceDoctorActivity(activity);
    }

    @Override
    public void inject(FaceRetrievalActivity activity) {
      injectFaceRetrievalActivity(activity);
    }

    @Override
    public void inject(RechargeRecordActivity activity) {
      injectRechargeRecordActivity(activity);
    }

    @Override
    public void inject(CorrectionFaceRegisteredActivity activity) {
      injectCorrectionFaceRegisteredActivity(activity);
    }

    @Override
    public void inject(SelectPrisonActivity activity) {
      injectSelectPrisonActivity(activity);
    }

    @Override
    public void inject(AddPrisonActivity activity) {
      injectAddPrisonActivity(activity);
    }

    @Override
    public void inject(AddConfereeActivity activity) {
      injectAddConfereeActivity(activity);
    }

    @Override
    public void inject(SelectFamilyDiplomatistActivity activity) {
      injectSelectFamilyDiplomatistActivity(activity);
    }

    @Override
    public void inject(CorDetailActivity activityCor) {
      injectCorDetailActivity(activityCor);
    }

    @Override
    public void inject(CorrectionVovActivity activity) {
      injectCorrectionVovActivity(activity);
    }

    @Override
    public void inject(ApplyCallActivity activity) {
      injectApplyCallActivity(activity);
    }

    @Override
    public void inject(RegisterUpdateActivity activity) {
      injectRegisterUpdateActivity(activity);
    }

    @Override
    public void inject(RegisterFamilyAuthActivity activity) {
      injectRegisterFamilyAuthActivity(activity);
    }

    @Override
    public void inject(SimpleDetentionFragment simpleDetentionFragment) {
      injectSimpleDetentionFragment(simpleDetentionFragment);
    }

    @Override
    public void inject(PrisonersActivity prisonersActivity) {
      injectPrisonersActivity(prisonersActivity);
    }

    @Override
    public void inject(SelectPrisonerFragment selectPrisonerFragment) {
      injectSelectPrisonerFragment(selectPrisonerFragment);
    }

    /**
     * Creates a new PrisonersPresenter on every call, with no constructor arguments, then sets its
     * BasePresenter fields. PrisonersActivity and SelectPrisonerFragment therefore hold different
     * instances even when injected from the same child.
     */
    private PrisonersPresenter prisonersPresenter() {
      return injectPrisonersPresenter(PrisonersPresenter_Factory.newInstance());
    }

    /**
     * Context, RxBus, view, AppModel, ImageApi and RongManager come from scoped providers and are
     * shared. userModel() and loginModel() build new objects, so this presenter owns its own
     * UserModel and LoginModel.
     */
    private PrisonersPresenter injectPrisonersPresenter(PrisonersPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Sets the BaseActivity field first, then the subclass field. The two presenters are distinct,
     * share the view, bus and root services, and each builds its own pair of models.
     */
    private PrisonersActivity injectPrisonersActivity(PrisonersActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      PrisonersActivity_MembersInjector.injectPresenter(instance, prisonersPresenter());
      return instance;
    }

    /**
     * Fragments get no base presenter. Only the subclass presenter is set here.
     */
    private SelectPrisonerFragment injectSelectPrisonerFragment(SelectPrisonerFragment instance) {
      SelectPrisonerFragment_MembersInjector.injectPresenter(instance, prisonersPresenter());
      return instance;
    }

    /**
     * Calls the constructor directly with seven values. Scoped providers hand back shared
     * instances, so only the UserModel itself is new on each call. The first use may also create
     * DevApi, CacheAuthApi, EMallApi and FinanceApi along with their Retrofit or directory chains.
     */
    private UserModel userModel() {
      return new UserModel(
          provideDevApiProvider.get(),
          provideAuthApiProvider.get(),
          provideUserSPProvider.get(),
          provideGsonProvider.get(),
          provideCacheAuthApiProvider.get(),
          provideEmallApiProvider.get(),
          provideFinanceApiProvider.get());
    }

    /**
     * A new LoginModel on every call, built from the shared LoginApi, EMallApi, Gson and
     * preference store.
     */
    private LoginModel loginModel() {
      return new LoginModel(
          provideLoginApiProvider.get(),
          provideEmallApiProvider.get(),
          provideGsonProvider.get(),
          provideUserSPProvider.get());
    }

    /**
     * A plain BasePresenter from a no-argument factory, then given all eight members. Every
     * activity helper in this class calls it, so each activity injection gets its own base
     * presenter.
     */
    private BasePresenter basePresenter() {
      return injectBasePresenter(BasePresenter_Factory.newInstance());
    }

    /**
     * A new NewsModel per call. On first use, the FaceApi get() can build the empty OkHttp client
     * and the Face Retrofit.
     */
    private NewsModel newsModel() {
      return new NewsModel(
          provideOpenApiProvider.get(),
          provideContextProvider.get(),
          provideGsonProvider.get(),
          provideCacheOpenApiProvider.get(),
          provideImageApiProvider.get(),
          provideFaceApiProvider.get());
    }

    /**
     * The NewsModel is built while the constructor arguments are evaluated, before any member is
     * injected. SimpleListFragment and SimpleDetentionFragment also use this helper, each getting
     * a separate RegisterPresenter.
     */
    private RegisterPresenter registerPresenter() {
      return injectRegisterPresenter(RegisterPresenter_Factory.newInstance(newsModel()));
    }

    /**
     * Same pattern as registerPresenter(): a fresh NewsModel goes to the constructor, then the
     * eight BasePresenter members are set.
     */
    private RegisterDoctorPresenter registerDoctorPresenter() {
      return injectRegisterDoctorPresenter(RegisterDoctorPresenter_Factory.newInstance(newsModel()));
    }

    private BindPrisonerPresenter bindPrisonerPresenter() {
      return injectBindPrisonerPresenter(BindPrisonerPresenter_Factory.newInstance(newsModel()));
    }

    private BindPrisonerStatusPresenter bindPrisonerStatusPresenter() {
      return injectBindPrisonerStatusPresenter(BindPrisonerStatusPresenter_Factory.newInstance(newsModel()));
    }

    /**
     * No constructor arguments. All of RealMeetingPresenter's dependencies arrive through member
     * injection.
     */
    private RealMeetingPresenter realMeetingPresenter() {
      return injectRealMeetingPresenter(RealMeetingPresenter_Factory.newInstance());
    }

    private SelectFamilyPresenter selectFamilyPresenter() {
      return injectSelectFamilyPresenter(SelectFamilyPresenter_Factory.newInstance());
    }

    private MeetingHistoryPresenter meetingHistoryPresenter() {
      return injectMeetingHistoryPresenter(MeetingHistoryPresenter_Factory.newInstance());
    }

    private ConsumptionInPrisonPresenter consumptionInPrisonPresenter() {
      return injectConsumptionInPrisonPresenter(ConsumptionInPrisonPresenter_Factory.newInstance());
    }

    /**
     * Takes a fresh NewsModel in its constructor. Only CommunityCorrectionActivity uses it.
     */
    private ComCorPresenter comCorPresenter() {
      return injectComCorPresenter(ComCorPresenter_Factory.newInstance(newsModel()));
    }

    /**
     * Takes the same four providers in the same order as loginModel() but builds a CommonModel.
     * Each call returns a new one.
     */
    private CommonModel commonModel() {
      return new CommonModel(
          provideLoginApiProvider.get(),
          provideEmallApiProvider.get(),
          provideGsonProvider.get(),
          provideUserSPProvider.get());
    }

    /**
     * Arguments are evaluated left to right: the child's CorrectionApi, which may be built here on
     * first use, then a new CommonModel and a new NewsModel. CorrectionRegisterActivity,
     * JurisdictionsListFragment and CorReportAddressActivity each get their own instance.
     */
    private CorRegisterOnlinePresenter corRegisterOnlinePresenter() {
      return injectCorRegisterOnlinePresenter(
          CorRegisterOnlinePresenter_Factory.newInstance(
              provideCorrectionApiProvider.get(), commonModel(), newsModel()));
    }

    /**
     * Both constructor arguments are child-scoped APIs, so this presenter shares its CorrectionApi
     * and FinanceApi with other presenters in the same child. Only its models are new.
     */
    private ComCorCheckInPresenter comCorCheckInPresenter() {
      return injectComCorCheckInPresenter(
          ComCorCheckInPresenter_Factory.newInstance(
              provideCorrectionApiProvider.get(), provideFinanceApiProvider.get()));
    }

    /**
     * The constructor takes only CorrectionApi. Its models still arrive through member injection
     * afterwards.
     */
    private CorInfoPresenter corInfoPresenter() {
      return injectCorInfoPresenter(CorInfoPresenter_Factory.newInstance(provideCorrectionApiProvider.get()));
    }

    /**
     * Constructor order is CorrectionApi then CommonModel. goOutPresenter() passes the same two
     * kinds of value in the reverse order.
     */
    private CheckInOnlinePresenter checkInOnlinePresenter() {
      return injectCheckInOnlinePresenter(
          CheckInOnlinePresenter_Factory.newInstance(provideCorrectionApiProvider.get(), commonModel()));
    }

    /**
     * Used by both StatisticsFragment and GooutDetailActivity. Each call returns a new instance.
     */
    private StatisticsPresenter statisticsPresenter() {
      return injectStatisticsPresenter(StatisticsPresenter_Factory.newInstance(provideCorrectionApiProvider.get()));
    }

    /**
     * CommonModel comes first here and CorrectionApi second, matching this constructor. Swapping
     * them would not compile.
     */
    private GoOutPresenter goOutPresenter() {
      return injectGoOutPresenter(
          GoOutPresenter_Factory.newInstance(commonModel(), provideCorrectionApiProvider.get()));
    }

    /**
     * This and the next four helpers build presenters with no constructor arguments. All of their
     * dependencies come from member injection.
     */
    private FaceRetrievalOnlinePresenter faceRetrievalOnlinePresenter() {
      return injectFaceRetrievalOnlinePresenter(FaceRetrievalOnlinePresenter_Factory.newInstance());
    }

    private FaceDoctorPresenter faceDoctorPresenter() {
      return injectFaceDoctorPresenter(FaceDoctorPresenter_Factory.newInstance());
    }

    private FaceRetrievalPresenter faceRetrievalPresenter() {
      return injectFaceRetrievalPresenter(FaceRetrievalPresenter_Factory.newInstance());
    }

    private RechargeRecordPresenter rechargeRecordPresenter() {
      return injectRechargeRecordPresenter(RechargeRecordPresenter_Factory.newInstance());
    }

    private CorrectionFaceRegisteredPresenter correctionFaceRegisteredPresenter() {
      return injectCorrectionFaceRegisteredPresenter(
          CorrectionFaceRegisteredPresenter_Factory.newInstance());
    }

    /**
     * This and the next three helpers pass a fresh NewsModel to the constructor before member
     * injection adds a UserModel and LoginModel.
     */
    private SelectPrisonPresenter selectPrisonPresenter() {
      return injectSelectPrisonPresenter(SelectPrisonPresenter_Factory.newInstance(newsModel()));
    }

    private AddPrisonPresenter addPrisonPresenter() {
      return injectAddPrisonPresenter(AddPrisonPresenter_Factory.newInstance(newsModel()));
    }

    private AddConfereeOnlinePresenter addConfereeOnlinePresenter() {
      return injectAddConfereeOnlinePresenter(AddConfereeOnlinePresenter_Factory.newInstance(newsModel()));
    }

    private SelectFamilyDiplomatistPresenter selectFamilyDiplomatistPresenter() {
      return injectSelectFamilyDiplomatistPresenter(SelectFamilyDiplomatistPresenter_Factory.newInstance(newsModel()));
    }

    /**
     * Takes only the child's CorrectionApi. CorDetailActivity receives it through its mPresenter
     * field.
     */
    private CorDetailPresenter corDetailPresenter() {
      return injectCorDetailPresenter(CorDetailPresenter_Factory.newInstance(provideCorrectionApiProvider.get()));
    }

    /**
     * Builds a new CommonModel alongside the shared CorrectionApi. CorrectionVovActivity is its
     * only user.
     */
    private CorrectionVovPresenter correctionVovPresenter() {
      return injectCorrectionVovPresenter(
          CorrectionVovPresenter_Factory.newInstance(
              provideCorrectionApiProvider.get(), commonModel()));
    }

    /**
     * Each call makes a RegisterUpdatePresenter with its own NewsModel.
     */
    private RegisterUpdatePresenter registerUpdatePresenter() {
      return injectRegisterUpdatePresenter(RegisterUpdatePresenter_Factory.newInstance(newsModel()));
    }

    private RegisterFamilyAuthPresenter registerFamilyAuthPresenter() {
      return injectRegisterFamilyAuthPresenter(RegisterFamilyAuthPresenter_Factory.newInstance(newsModel()));
    }

    /**
     * Same eight setters, in the same order, as every injectXPresenter method below. userModel()
     * and loginModel() run in the middle, so if one of their providers throws, Context, RxBus,
     * view and AppModel are already set on the partly injected instance.
     */
    private BasePresenter injectBasePresenter(BasePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The RongManager set here is the same root object the base presenter holds. Both views of the
     * meeting act on one manager.
     */
    private PrisonAudioMeetingActivity injectPrisonAudioMeetingActivity(
        PrisonAudioMeetingActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      PrisonAudioMeetingActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private PrisonMeetingActivity injectPrisonMeetingActivity(PrisonMeetingActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      PrisonMeetingActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Gets the child-scoped PrisonMeetingPresenter, so another response activity injected from the
     * same child reuses that presenter and its models. Gson and RongManager are root singletons.
     */
    private PrisonResponseMeetingActivity injectPrisonResponseMeetingActivity(
        PrisonResponseMeetingActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      PrisonResponseMeetingActivity_MembersInjector.injectCommonPresenter(
          instance, prisonMeetingPresenterProvider.get());
      PrisonResponseMeetingActivity_MembersInjector.injectGson(instance, provideGsonProvider.get());
      PrisonResponseMeetingActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Runs after the factory has already passed a NewsModel to the constructor. For one
     * RegisterPresenter the NewsModel is therefore built before its UserModel and LoginModel.
     */
    private RegisterPresenter injectRegisterPresenter(RegisterPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Two new presenters per injection. Together they create two UserModels, two LoginModels and
     * one NewsModel: one pair of models from basePresenter(), and the other pair plus NewsModel
     * from registerPresenter().
     */
    private RegisterActivity injectRegisterActivity(RegisterActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RegisterActivity_MembersInjector.injectPresenter(instance, registerPresenter());
      return instance;
    }

    private RegisterDoctorPresenter injectRegisterDoctorPresenter(RegisterDoctorPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private RegisterDoctorActivity injectRegisterDoctorActivity(RegisterDoctorActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RegisterDoctorActivity_MembersInjector.injectPresenter(instance, registerDoctorPresenter());
      return instance;
    }

    private BindPrisonerPresenter injectBindPrisonerPresenter(BindPrisonerPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The base presenter and BindPrisonerPresenter are separate objects that share the same view
     * and root services.
     */
    private BindPrisonerActivity injectBindPrisonerActivity(BindPrisonerActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      BindPrisonerActivity_MembersInjector.injectPresenter(instance, bindPrisonerPresenter());
      return instance;
    }

    private BindPrisonerStatusPresenter injectBindPrisonerStatusPresenter(
        BindPrisonerStatusPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private BindPrisonerStatusActivity injectBindPrisonerStatusActivity(
        BindPrisonerStatusActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      BindPrisonerStatusActivity_MembersInjector.injectPresenter(instance, bindPrisonerStatusPresenter());
      return instance;
    }

    /**
     * No base presenter for fragments. One injection builds one RegisterPresenter, with one
     * NewsModel, one UserModel and one LoginModel.
     */
    private SimpleListFragment injectSimpleListFragment(SimpleListFragment instance) {
      SimpleListFragment_MembersInjector.injectPresenter(instance, registerPresenter());
      return instance;
    }

    private RealMeetingPresenter injectRealMeetingPresenter(RealMeetingPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * RealMeetingPresenter gets all of its state through member injection, since its factory takes
     * no arguments.
     */
    private RealMeetingActivity injectRealMeetingActivity(RealMeetingActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RealMeetingActivity_MembersInjector.injectPresenter(instance, realMeetingPresenter());
      return instance;
    }

    private MeetingHistoryActivity injectMeetingHistoryActivity(MeetingHistoryActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      return instance;
    }

    /**
     * Sets only the field declared on BaseActivity. A subclass passed to this overload gets none
     * of its own fields injected.
     */
    private BaseActivity injectBaseActivity(BaseActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      return instance;
    }

    private SelectFamilyPresenter injectSelectFamilyPresenter(SelectFamilyPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The fragment receives a new SelectFamilyPresenter built with no constructor arguments.
     */
    private SelectFamilyFragment injectSelectFamilyFragment(SelectFamilyFragment instance) {
      SelectFamilyFragment_MembersInjector.injectPresenter(instance, selectFamilyPresenter());
      return instance;
    }

    private MeetingHistoryPresenter injectMeetingHistoryPresenter(MeetingHistoryPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private MeetingHistoryFragment injectMeetingHistoryFragment(MeetingHistoryFragment instance) {
      MeetingHistoryFragment_MembersInjector.injectPresenter(instance, meetingHistoryPresenter());
      return instance;
    }

    private ConsumptionInPrisonPresenter injectConsumptionInPrisonPresenter(
        ConsumptionInPrisonPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Uses a presenter with no constructor arguments, so its models come only from the
     * BasePresenter fields.
     */
    private ConsumptionInPrisonActivity injectConsumptionInPrisonActivity(
        ConsumptionInPrisonActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      ConsumptionInPrisonActivity_MembersInjector.injectPresenter(instance, consumptionInPrisonPresenter());
      return instance;
    }

    private ComCorPresenter injectComCorPresenter(ComCorPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * CommunityCorrectionActivity gets a ComCorPresenter, whose constructor received a fresh
     * NewsModel.
     */
    private CommunityCorrectionActivity injectCommunityCorrectionActivity(
        CommunityCorrectionActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CommunityCorrectionActivity_MembersInjector.injectPresenter(instance, comCorPresenter());
      return instance;
    }

    private CorRegisterOnlinePresenter injectCorRegisterOnlinePresenter(
        CorRegisterOnlinePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Builds a CorRegisterOnlinePresenter with its own CommonModel and NewsModel, separate from
     * the ones made for JurisdictionsListFragment or CorReportAddressActivity.
     */
    private CorrectionRegisterActivity injectCorrectionRegisterActivity(
        CorrectionRegisterActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorrectionRegisterActivity_MembersInjector.injectPresenter(instance, corRegisterOnlinePresenter());
      return instance;
    }

    private ComCorCheckInPresenter injectComCorCheckInPresenter(ComCorCheckInPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * ComCorCheckInFragment gets a new presenter on every injection, though the CorrectionApi and
     * FinanceApi inside it are child-scoped.
     */
    private ComCorCheckInFragment injectComCorCheckInFragment(ComCorCheckInFragment instance) {
      ComCorCheckInFragment_MembersInjector.injectPresenter(instance, comCorCheckInPresenter());
      return instance;
    }

    /**
     * Unlike the root-injected JurisdictionsFragment, which only gets RxBus, this fragment
     * receives a full CorRegisterOnlinePresenter from the child.
     */
    private JurisdictionsListFragment injectJurisdictionsListFragment(
        JurisdictionsListFragment instance) {
      JurisdictionsListFragment_MembersInjector.injectPresenter(instance, corRegisterOnlinePresenter());
      return instance;
    }

    /**
     * Shares the presenter class with CorrectionRegisterActivity but not the instance.
     */
    private CorReportAddressActivity injectCorReportAddressActivity(
        CorReportAddressActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorReportAddressActivity_MembersInjector.injectPresenter(instance, corRegisterOnlinePresenter());
      return instance;
    }

    private CorInfoPresenter injectCorInfoPresenter(CorInfoPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private CorInfoActivity injectCorInfoActivity(CorInfoActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorInfoActivity_MembersInjector.injectPresenter(instance, corInfoPresenter());
      return instance;
    }

    /**
     * Besides the base presenter, only the preference store is set. This activity has no presenter
     * of its own.
     */
    private VocalVerifyActivity injectVocalVerifyActivity(VocalVerifyActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      VocalVerifyActivity_MembersInjector.injectUserSp(instance, provideUserSPProvider.get());
      return instance;
    }

    private CheckInOnlinePresenter injectCheckInOnlinePresenter(CheckInOnlinePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * CheckInActivity receives a CheckInOnlinePresenter built from CorrectionApi and a new
     * CommonModel.
     */
    private CheckInActivity injectCheckInActivity(CheckInActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CheckInActivity_MembersInjector.injectPresenter(instance, checkInOnlinePresenter());
      return instance;
    }

    private StatisticsPresenter injectStatisticsPresenter(StatisticsPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Receives a StatisticsPresenter, not a GoOutPresenter. Any change to the presenter it expects
     * has to be made here.
     */
    private GooutDetailActivity injectGooutDetailActivity(GooutDetailActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      GooutDetailActivity_MembersInjector.injectPresenter(instance, statisticsPresenter());
      return instance;
    }

    private GoOutPresenter injectGoOutPresenter(GoOutPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Each injection calls goOutPresenter(), so repeated injections get separate presenters and
     * separate CommonModels.
     */
    private GoOutFragment injectGoOutFragment(GoOutFragment instance) {
      GoOutFragment_MembersInjector.injectPresenter(instance, goOutPresenter());
      return instance;
    }

    /**
     * Each StatisticsFragment injection builds its own StatisticsPresenter, separate from the one
     * any GooutDetailActivity holds.
     */
    private StatisticsFragment injectStatisticsFragment(StatisticsFragment instance) {
      StatisticsFragment_MembersInjector.injectPresenter(instance, statisticsPresenter());
      return instance;
    }

    /**
     * AreaListFragment is given a GoOutPresenter, a new instance distinct from the one held by
     * GoOutFragment.
     */
    private AreaListFragment injectAreaListFragment(AreaListFragment instance) {
      AreaListFragment_MembersInjector.injectPresenter(instance, goOutPresenter());
      return instance;
    }

    private FaceRetrievalOnlinePresenter injectFaceRetrievalOnlinePresenter(
        FaceRetrievalOnlinePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The presenter goes into a field named mPresenter, and the root RongManager is set after it.
     */
    private FaceRetrievalOnlineActivity injectFaceRetrievalOnlineActivity(
        FaceRetrievalOnlineActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      FaceRetrievalOnlineActivity_MembersInjector.injectMPresenter(instance, faceRetrievalOnlinePresenter());
      FaceRetrievalOnlineActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private FaceDoctorPresenter injectFaceDoctorPresenter(FaceDoctorPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Follows the same three-step pattern as FaceRetrievalOnlineActivity: base presenter, its own
     * presenter, then the shared RongManager.
     */
    private FaceDoctorActivity injectFaceDoctorActivity(FaceDoctorActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      FaceDoctorActivity_MembersInjector.injectMPresenter(instance, faceDoctorPresenter());
      FaceDoctorActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private FaceRetrievalPresenter injectFaceRetrievalPresenter(FaceRetrievalPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private FaceRetrievalActivity injectFaceRetrievalActivity(FaceRetrievalActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      FaceRetrievalActivity_MembersInjector.injectMPresenter(instance, faceRetrievalPresenter());
      FaceRetrievalActivity_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    private RechargeRecordPresenter injectRechargeRecordPresenter(RechargeRecordPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * RechargeRecordActivity gets a presenter built with no constructor arguments.
     */
    private RechargeRecordActivity injectRechargeRecordActivity(RechargeRecordActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RechargeRecordActivity_MembersInjector.injectPresenter(instance, rechargeRecordPresenter());
      return instance;
    }

    private CorrectionFaceRegisteredPresenter injectCorrectionFaceRegisteredPresenter(CorrectionFaceRegisteredPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The presenter comes from a no-argument factory, so all of its dependencies arrive through
     * member injection.
     */
    private CorrectionFaceRegisteredActivity injectCorrectionFaceRegisteredActivity(
        CorrectionFaceRegisteredActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorrectionFaceRegisteredActivity_MembersInjector.injectPresenter(
          instance, correctionFaceRegisteredPresenter());
      return instance;
    }

    private SelectPrisonPresenter injectSelectPrisonPresenter(SelectPrisonPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * SelectPrisonPresenter brings its own NewsModel, built by the helper above.
     */
    private SelectPrisonActivity injectSelectPrisonActivity(SelectPrisonActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      SelectPrisonActivity_MembersInjector.injectPresenter(instance, selectPrisonPresenter());
      return instance;
    }

    private AddPrisonPresenter injectAddPrisonPresenter(AddPrisonPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * AddPrisonActivity gets a new AddPrisonPresenter on every injection.
     */
    private AddPrisonActivity injectAddPrisonActivity(AddPrisonActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      AddPrisonActivity_MembersInjector.injectPresenter(instance, addPrisonPresenter());
      return instance;
    }

    private AddConfereeOnlinePresenter injectAddConfereeOnlinePresenter(
        AddConfereeOnlinePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The activity gets an AddConfereeOnlinePresenter built from a fresh NewsModel.
     */
    private AddConfereeActivity injectAddConfereeActivity(AddConfereeActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      AddConfereeActivity_MembersInjector.injectPresenter(instance, addConfereeOnlinePresenter());
      return instance;
    }

    private SelectFamilyDiplomatistPresenter injectSelectFamilyDiplomatistPresenter(
        SelectFamilyDiplomatistPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * SelectFamilyDiplomatistActivity's presenter is created per injection with a new NewsModel.
     */
    private SelectFamilyDiplomatistActivity injectSelectFamilyDiplomatistActivity(
        SelectFamilyDiplomatistActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      SelectFamilyDiplomatistActivity_MembersInjector.injectPresenter(
          instance, selectFamilyDiplomatistPresenter());
      return instance;
    }

    private CorDetailPresenter injectCorDetailPresenter(CorDetailPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * The CorDetailPresenter goes into the field named mPresenter.
     */
    private CorDetailActivity injectCorDetailActivity(CorDetailActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorDetailActivity_MembersInjector.injectMPresenter(instance, corDetailPresenter());
      return instance;
    }

    private CorrectionVovPresenter injectCorrectionVovPresenter(CorrectionVovPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * CorrectionVovActivity gets a CorrectionVovPresenter with its own CommonModel.
     */
    private CorrectionVovActivity injectCorrectionVovActivity(CorrectionVovActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      CorrectionVovActivity_MembersInjector.injectPresenter(instance, correctionVovPresenter());
      return instance;
    }

    /**
     * Reads the child-scoped ApplyCallPresenter, so no presenter helper is needed. Two
     * ApplyCallActivity injections from one child share that presenter but each get a new base
     * presenter.
     */
    private ApplyCallActivity injectApplyCallActivity(ApplyCallActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      ApplyCallActivity_MembersInjector.injectPresenter(instance, applyCallPresenterProvider.get());
      return instance;
    }

    private RegisterUpdatePresenter injectRegisterUpdatePresenter(RegisterUpdatePresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * Each injection creates a RegisterUpdatePresenter with its own NewsModel.
     */
    private RegisterUpdateActivity injectRegisterUpdateActivity(RegisterUpdateActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RegisterUpdateActivity_MembersInjector.injectPresenter(instance, registerUpdatePresenter());
      return instance;
    }

    private RegisterFamilyAuthPresenter injectRegisterFamilyAuthPresenter(
        RegisterFamilyAuthPresenter instance) {
      BasePresenter_MembersInjector.injectContext(instance, provideContextProvider.get());
      BasePresenter_MembersInjector.injectRxBus(instance, provideRxbusProvider.get());
      BasePresenter_MembersInjector.injectMView(instance, provideViewProvider.get());
      BasePresenter_MembersInjector.injectAppModel(instance, appModelProvider.get());
      BasePresenter_MembersInjector.injectUserModel(instance, userModel());
      BasePresenter_MembersInjector.injectLoginModel(instance, loginModel());
      BasePresenter_MembersInjector.injectImageApi(instance, provideImageApiProvider.get());
      BasePresenter_MembersInjector.injectRongManager(instance, rongManagerProvider.get());
      return instance;
    }

    /**
     * RegisterFamilyAuthActivity receives a RegisterFamilyAuthPresenter built with a fresh
     * NewsModel.
     */
    private RegisterFamilyAuthActivity injectRegisterFamilyAuthActivity(
        RegisterFamilyAuthActivity instance) {
      BaseActivity_MembersInjector.injectBasePresenter(instance, basePresenter());
      RegisterFamilyAuthActivity_MembersInjector.injectPresenter(instance, registerFamilyAuthPresenter());
      return instance;
    }

    /**
     * Shares the RegisterPresenter type with SimpleListFragment and RegisterActivity. Each
     * injection gets a separate instance.
     */
    private SimpleDetentionFragment injectSimpleDetentionFragment(
        SimpleDetentionFragment instance) {
      SimpleDetentionFragment_MembersInjector.injectPresenter(instance, registerPresenter());
      return instance;
    }
  }
}
