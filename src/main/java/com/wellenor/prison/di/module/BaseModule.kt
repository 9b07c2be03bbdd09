/*
 * Dagger module that builds the app's shared singletons: user preferences, the application
 * context, Gson, three OkHttp clients, one Retrofit instance per backend base URL, an HTTP cache
 * folder, the RxBus and two API interfaces. A call made through a Retrofit instance runs through
 * its client's interceptors in the order they were added. The two header interceptors add
 * Authorization, appVersion, appPlatform, Language and, when it applies, jailId, log the URL
 * through handleRequest, and then proceed. Each Retrofit instance picks its client by name, which
 * decides which headers its requests carry.
 */
package com.wellenor.prison.di.module

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import android.util.Base64
import com.blankj.utilcode.util.LogUtils
import com.wellenor.prison.api.ApiConfig
import com.wellenor.prison.api.AuthApi
import com.wellenor.prison.api.ImageApi
import com.wellenor.prison.base.PrisonReleaseApplication
import com.wellenor.prison.constant.Constants
import com.wellenor.prison.extension.getSharedPreference
import com.wellenor.prison.utils.FileUtils
import com.wellenor.prison.utils.TokenUtil
import com.wellenor.prison.utils.rxbus.RxBus
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dorvarex.lib.config.platform.utils.MmkvUtil
import com.dorvarex.lib.net.okhttp.LoggingInterceptor.HttpLoggingInterceptor
import dagger.Module
import dagger.Provides
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.util.Locale
import java.util.concurrent.TimeUnit
import javax.inject.Named
import javax.inject.Singleton
import okhttp3.Interceptor
import com.dorvarex.lib.net.okhttp.LocalServerInterceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

@Module
class BaseModule {

    /**
     * Singleton, so every consumer shares one SharedPreferences object for the Constants.USER_SP
     * store.
     */
    @Provides
    @Singleton
    fun provideUserSP(): SharedPreferences {
        return getSharedPreference(Constants.USER_SP)
    }

    @Provides
    @Singleton
    fun provideContext(): Context {
        return PrisonReleaseApplication.instance.application.applicationContext
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return GsonBuilder().create()
    }

    /**
     * Used by the "e_token" client, and through it by the base, correction, e_mall, finance and
     * dev Retrofit instances.
     */
    @Provides
    @Singleton
    @Named("e_token") // 带token
    fun provideAuthInterceptor(userSp: SharedPreferences): Interceptor {
        var auth = "CLIENT_ID:CLIENT_SECRET"
        // The Basic credential is encoded once, when the provider runs, and is reused for every
        // request. NO_WRAP keeps line breaks out of the header value.
        auth = "Basic " + Base64.encodeToString(auth.toByteArray(), Base64.NO_WRAP)
        // The country is read only once, so a locale change after this singleton is created does
        // not change the Language header.
        val flag = Locale.getDefault().country == "VN"
        return Interceptor {
            val currentUrl = it.request().url().toString()
            // Requests to these two paths never get a jailId header, whatever the other checks
            // give.
            val isAuthorize =
                currentUrl.contains("families/perfect") || currentUrl.contains("families/binding")
            var isNeedAuth = false
            // For example, a getJailConfigurations request that already carries jailId "12" keeps
            // only that value, while one without the header gets the stored id added.
            if (currentUrl.contains("api/jails/getJailConfigurations")) {
                isNeedAuth = !it.request().header("jailId").isNullOrEmpty()
            }

            val request = it.request()
            val builder = request.newBuilder()
                .addHeader("Authorization", auth)
                .addHeader("appVersion", "395")
                .addHeader("appPlatform", "android")
                .addHeader("Language", if (flag) "vietnam" else "cn")


            // 认证相关的接口和已手动带jailId的接口不添加jailId
            if (!isAuthorize && !isNeedAuth) {
                // The stored jail id falls back to an empty string, so the header is still sent
                // when no id has been saved.
                builder.addHeader(
                    "jailId",
                    MmkvUtil.getString("gkfwtc", "user_jail_id", "")
                )
            }

            // This sets the same method and body again, so the request keeps its payload after the
            // headers are rebuilt.
            builder.method(request.method(), request.body())
            val token = TokenUtil.getToken()
            // header() replaces every Authorization value added above, so a non-empty token sends
            // Bearer instead of Basic. With no token, the Basic value stays.
            if (!TextUtils.isEmpty(token)) {
                builder.header("Authorization", "Bearer $token")
            }
            val request2 = builder.build()
            handleRequest(request2)
            it.proceed(request2)

        }
    }

    /**
     * Used by the "normal" client for image calls. It differs from the e_token interceptor: it
     * sends only TokenUtil.bearerToken() as Authorization, and it reads the token and the locale
     * again on every request.
     */
    @Provides
    @Singleton
    @Named("normal")
    fun provideVNInterceptor(userSp: SharedPreferences): Interceptor {
        return Interceptor {
            var currentUrl = it.request().url().toString()
            var isAuthorize = currentUrl.contains("families/perfect") || currentUrl.contains("families/binding")
            var isNeedAuth = false
            if (currentUrl.contains("api/jails/getJailConfigurations")) {
                isNeedAuth = !it.request().header("jailId").isNullOrEmpty()
            }
            // Added with addHeader and never replaced, so whatever bearerToken() returns is sent
            // as it is.
            var auth = TokenUtil.bearerToken()
            val flag = Locale.getDefault().country == "VN"
            val request = it.request()
            val builder = request.newBuilder()
                .addHeader("Language", if (flag) "vietnam" else "cn")
                .addHeader("Authorization", auth)
                .addHeader("appVersion", "395")
                .addHeader("appPlatform", "android")

            // 认证相关的接口和已手动带jailId的接口不添加jailId
            if (!isAuthorize && !isNeedAuth) {
                builder.addHeader(
                    "jailId",
                    MmkvUtil.getString("gkfwtc", "user_jail_id", "")
                )
            }

            builder.method(request.method(), request.body())
            val request2 = builder.build()
            handleRequest(request2)
            it.proceed(request2)

        }
    }

    /**
     * BODY level logs headers and full bodies for each call, but the logger drops every message
     * when the app is in the online environment.
     */
    @Provides
    @Singleton
    @Named("logging")
    fun provideLoggingInterceptor(context: Context): HttpLoggingInterceptor {
        return HttpLoggingInterceptor(object : HttpLoggingInterceptor.Logger {
            override fun log(message: String) {
                if (!PrisonReleaseApplication.instance.isOnlineEnvironment()) {
                    // Off the online environment, each logged line is saved to a file and also
                    // written to logcat.
                    FileUtils.saveRequestLoggerToFile(message)
                    android.util.Log.d("BaseModule", message)
                }
            }
        }).setLevel(HttpLoggingInterceptor.Level.BODY)
    }

    /**
     * Logging is added before the header interceptor, so the logged request is the one before the
     * Language, Authorization and jailId headers are added. The read timeout is left at OkHttp's
     * default.
     */
    @Provides
    @Singleton
    @Named("normal_http")
    fun provideOkHttp(
        @Named("logging") logging: HttpLoggingInterceptor,
        @Named("normal") interceptor: Interceptor
    ) = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(logging)
        .addInterceptor(interceptor)
        .addInterceptor(LocalServerInterceptor.INSTANCE)
        .build()

    /**
     * No header interceptor, so requests go out with only the headers the caller set. Only the
     * face Retrofit instance uses this client.
     */
    @Provides
    @Singleton
    @Named("empty_http")
    fun provideEmptyOkHttp(@Named("logging") logging: HttpLoggingInterceptor) = OkHttpClient.Builder()
        .connectTimeout(20, TimeUnit.SECONDS)
        .writeTimeout(20, TimeUnit.SECONDS)
        .addInterceptor(logging)
        .addInterceptor(LocalServerInterceptor.INSTANCE)
        .build()


    /**
     * Here the header interceptor runs before logging, so the logs show the added headers, Bearer
     * token included. LocalServerInterceptor is added last in all three clients.
     */
    @Provides
    @Singleton
    @Named("e_token")
    fun provideAuthOkHttp(
        @Named("e_token") interceptor: Interceptor,
        @Named("logging") logging: HttpLoggingInterceptor
    ): OkHttpClient {
        return OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .addInterceptor(interceptor)
            .addInterceptor(logging)
            .addInterceptor(LocalServerInterceptor.INSTANCE)
            .build()
    }

    /**
     * Every Retrofit instance subscribes its Rx calls on Schedulers.io(), so callers that do not
     * set subscribeOn still run network work off the main thread.
     */
    @Provides
    @Singleton
    @Named("base")
    fun provideRetrofit(@Named("e_token") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getBaseUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    @Named("correction")
    fun provideCorrectionRetrofit(@Named("e_token") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getCorrectionBaseUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Image calls go through the "normal_http" client, so they get the per-request bearer token
     * and not the Basic fallback.
     */
    @Provides
    @Singleton
    @Named("image")
    fun provideImageRetrofit(@Named("normal_http") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getImageBaseUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }


    @Provides
    @Singleton
    @Named("e_mall")
    fun provideEmallRetrofit(@Named("e_token") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getEMallHostUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    @Named("finance")
    fun provideFinanceRetrofit(@Named("e_token") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getBaseFinanceUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    @Named("dev")
    fun provideDevRetrofit(@Named("e_token") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getDevUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    /**
     * Face calls use the bare client, so they carry no Authorization, Language or jailId headers.
     */
    @Provides
    @Singleton
    @Named("face")
    fun provideFaceRetrofit(@Named("empty_http") client: OkHttpClient, gson: Gson): Retrofit {
        return Retrofit.Builder()
            .baseUrl(ApiConfig.getFaceUrl())
            .client(client)
            .addCallAdapterFactory(
                RxJava3CallAdapterFactory.createWithScheduler(
                    Schedulers.io()
                )
            )
            .addConverterFactory(GsonConverterFactory.create(gson))
            .build()
    }

    @Provides
    @Singleton
    fun provideCacheDir(context: Context): File {
        // Tries a "http" folder in the external cache first.
        var cacheDir: File = File(context.externalCacheDir, "http")
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        // If the external folder could not be created, it falls back to "http" in the internal
        // cache. The returned File may still not exist if that mkdirs fails too.
        if (!cacheDir.exists()) {
            cacheDir = File(context.cacheDir, "http")
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs()
        }
        return cacheDir
    }

    @Provides
    @Singleton
    fun provideRxbus(): RxBus {
        return RxBus.instance
    }

    /**
     * AuthApi is bound to the "base" Retrofit instance and ImageApi to the "image" one, so each
     * call uses that instance's base URL and client.
     */
    @Provides
    @Singleton
    fun provideAuthApi(@Named("base") retrofit: Retrofit): AuthApi {
        return retrofit.create(AuthApi::class.java)
    }

    @Provides
    @Singleton
    fun provideImageApi(@Named("image") retrofit: Retrofit): ImageApi {
        return retrofit.create(ImageApi::class.java)
    }

    /**
     * Only logs and never changes the request. It is called with the final request just before
     * proceed, so the URL logged is the one that is sent.
     */
    private fun handleRequest(request: Request) {
        val newBaseUrl = request.url()
        // Rebuilding with the URL's own scheme, host and port gives the same address, so both
        // logged values match.
        val newFullUrl = newBaseUrl.newBuilder()
            .scheme(newBaseUrl.scheme())
            .host(newBaseUrl.host())
            .port(newBaseUrl.port())
            .build()

        LogUtils.d(
            "BaseModule",
            "\nnewBaseUrl： $newBaseUrl,\nnewFullUrl : $newFullUrl"
        )
    }

}
