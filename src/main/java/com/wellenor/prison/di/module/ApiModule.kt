/*
 * Supplies the API clients and view for ApiComponent. Retrofit-backed interfaces are created from
 * named Retrofit instances, and two RxCache-backed interfaces persist responses in one directory.
 * The Retrofit and File dependencies are not declared here, so they must come from the parent
 * graph. Every provider is @ApplicationScope, so within one ApiComponent each interface is created
 * once and then reused.
 */
package com.wellenor.prison.di.module

import com.wellenor.prison.api.CacheAuthApi
import com.wellenor.prison.api.CacheOpenApi
import com.wellenor.prison.api.CorrectionApi
import com.wellenor.prison.api.DevApi
import com.wellenor.prison.api.EMallApi
import com.wellenor.prison.api.FaceApi
import com.wellenor.prison.api.FinanceApi
import com.wellenor.prison.api.LoginApi
import com.wellenor.prison.api.OpenApi
import com.wellenor.prison.base.BaseView
import com.wellenor.prison.di.scope.ApplicationScope
import dagger.Module
import dagger.Provides
import io.rx_cache2.internal.RxCache
import io.victoralbertos.jolyglot.GsonSpeaker
import java.io.File
import javax.inject.Named
import retrofit2.Retrofit

/**
 * Api 提供者
 * @param view 对应的view层
 */
@Module
class ApiModule(val view: BaseView) {

    /**
     * retrofit.create builds a proxy that implements OpenApi's declared endpoints against the
     * "base" Retrofit. provideLoginApi uses that same Retrofit instance.
     */
    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideOpenApi(@Named("base") retrofit: Retrofit): OpenApi = retrofit.create(OpenApi::class.java)

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideEmallApi(@Named("e_mall") retrofit: Retrofit): EMallApi = retrofit.create(EMallApi::class.java)

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideFinanceApi(@Named("finance") retrofit: Retrofit): FinanceApi = retrofit.create(FinanceApi::class.java)

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideCorrectionApi(@Named("correction") retrofit: Retrofit): CorrectionApi = retrofit.create(CorrectionApi::class.java)

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideCacheOpenApi(cache: File): CacheOpenApi {
        // mkdirs also creates any missing parent directories. If the directory already exists
        // nothing is done, so RxCache always gets a directory to write into.
        if (!cache.exists()) {
            cache.mkdirs()
        }
        // The disk store is capped at 100 MB and serialized with Gson. provideCacheAuthApi
        // receives the same File, so both cached interfaces write into one directory.
        return RxCache.Builder()
                .setMaxMBPersistenceCache(100)
                .persistence(cache, GsonSpeaker())
                .using(CacheOpenApi::class.java)
    }

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideCacheAuthApi(cache: File): CacheAuthApi {
        if (!cache.exists()) {
            cache.mkdirs()
        }
        return RxCache.Builder()
                .setMaxMBPersistenceCache(100)
                .persistence(cache, GsonSpeaker())
                .using(CacheAuthApi::class.java)
    }

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideLoginApi(@Named("base") retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

    /**
     * Hands out the constructor's view so injected classes can depend on BaseView. Every injection
     * through one component gets this same object.
     */
    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideView(): BaseView = view

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideDevApi(@Named("dev") retrofit: Retrofit): DevApi = retrofit.create(DevApi::class.java)

    @ApplicationScope
    @Provides
    @Suppress("unused")
    fun provideFaceApi(@Named("face") retrofit: Retrofit): FaceApi = retrofit.create(FaceApi::class.java)

}
