/*
 * Retrofit interface for a paged user search, tagged with the gkfwtc_auth BaseUrl header; key,
 * page, size and sort are sent as query parameters.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.api;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcUserSearchBean;

import io.reactivex.Observable;

import retrofit2.Response;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface SearchApi {

    @GET("/users/customer/search")
    @Headers("BaseUrl: gkfwtc_auth")
    Observable<Response<GkfwtcUserSearchBean>> getUsersCustomerSearch(@Query("key") String key, @Query("page") int page, @Query("size") int size, @Query("sort") String sort);
}
