/*
 * Declares two RxCache providers: each takes a source Observable with a DynamicKey and an
 * EvictDynamicKey, and RxCache serves a stored value for that key or subscribes to the source.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api

import com.dorvarex.lib.config.gkfwtc.mvp.bean.PrisonerUserInfoCache
import com.dorvarex.lib.config.gkfwtc.mvp.bean.VersionInfoCache

import io.reactivex.Observable
import io.rx_cache2.DynamicKey
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.LifeCache
import io.rx_cache2.Reply

import java.util.concurrent.TimeUnit

interface CacheApi {

    /**
     * Entries expire 30 minutes after being stored, and a true EvictDynamicKey drops the entry for
     * that key sooner.
     */
    @LifeCache(
        duration = 30,
        timeUnit = TimeUnit.MINUTES
    )
    fun cacheVersions(newsResult: Observable<VersionInfoCache?>?, dynamicKey: DynamicKey?, evictDynamicKey: EvictDynamicKey?): Observable<VersionInfoCache?>

    /**
     * 获取服刑人员基本信息
     */
    @LifeCache(
        duration = 30,
        timeUnit = TimeUnit.MINUTES
    )
    /**
     * Unlike cacheVersions, this returns a Reply, so the caller also learns whether the data came
     * from memory, disk or the source.
     */
    fun getPrisonerDetail(prisonerDetail: Observable<PrisonerUserInfoCache?>?, dynamicKey: DynamicKey?, evictDynamicKey: EvictDynamicKey?): Observable<Reply<PrisonerUserInfoCache?>?>
}
