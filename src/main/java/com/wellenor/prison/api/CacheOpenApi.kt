/*
 * Declares an RxCache provider that caches the result of the news Observable for 30 minutes for
 * each DynamicKeyGroup and hands it back wrapped in a Reply.
 */
package com.wellenor.prison.api

import com.wellenor.prison.bean.info.newsResultCache

import io.reactivex.rxjava3.core.Observable
import io.rx_cache2.DynamicKeyGroup
import io.rx_cache2.EvictDynamicKey
import io.rx_cache2.LifeCache
import io.rx_cache2.Reply

import java.util.concurrent.TimeUnit

interface CacheOpenApi {

    /**
     * An EvictDynamicKey of true drops the cached entry for that dynamic key, so the source
     * Observable is subscribed again.
     */
    @LifeCache(duration = 30, timeUnit = TimeUnit.MINUTES)
    fun getNews(newsResult: Observable<newsResultCache>,
                dynamicKeyGroup: DynamicKeyGroup,
                evictDynamicKey: EvictDynamicKey):Observable<Reply<newsResultCache>>

}
