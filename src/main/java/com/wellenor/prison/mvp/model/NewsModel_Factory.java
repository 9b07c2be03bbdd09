/*
 * Builds NewsModel instances from six dependencies: the open API, an Android Context, Gson, a
 * cache variant of the open API, the image API and the face API. The constructor only stores the
 * providers; get() resolves all six in constructor order and passes them to newInstance, which
 * calls the NewsModel constructor. create() is a static wrapper over the constructor for code that
 * wires factories.
 */
package com.wellenor.prison.mvp.model;

import android.content.Context;

import com.wellenor.prison.api.CacheOpenApi;
import com.wellenor.prison.api.FaceApi;
import com.wellenor.prison.api.ImageApi;
import com.wellenor.prison.api.OpenApi;
import com.google.gson.Gson;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NewsModel_Factory implements Factory<NewsModel> {
  private final Provider<OpenApi> openApiProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Gson> gsonProvider;

  /**
   * Held apart from openApiProvider because NewsModel takes the cached and uncached APIs as two
   * distinct parameters.
   */
  private final Provider<CacheOpenApi> cacheOpenApiProvider;

  private final Provider<ImageApi> imageApiProvider;

  private final Provider<FaceApi> faceApiProvider;

  public NewsModel_Factory(
      Provider<OpenApi> openApiProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<CacheOpenApi> cacheOpenApiProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<FaceApi> faceApiProvider) {
    this.openApiProvider = openApiProvider;
    this.contextProvider = contextProvider;
    this.gsonProvider = gsonProvider;
    this.cacheOpenApiProvider = cacheOpenApiProvider;
    this.imageApiProvider = imageApiProvider;
    this.faceApiProvider = faceApiProvider;
  }

  @Override
  public NewsModel get() {
    // Resolution follows the parameter order of newInstance; if a provider throws, the providers
    // after it are not called and no NewsModel is built.
    return newInstance(
        openApiProvider.get(),
        contextProvider.get(),
        gsonProvider.get(),
        cacheOpenApiProvider.get(),
        imageApiProvider.get(),
        faceApiProvider.get());
  }

  public static NewsModel_Factory create(
      Provider<OpenApi> openApiProvider,
      Provider<Context> contextProvider,
      Provider<Gson> gsonProvider,
      Provider<CacheOpenApi> cacheOpenApiProvider,
      Provider<ImageApi> imageApiProvider,
      Provider<FaceApi> faceApiProvider) {
    return new NewsModel_Factory(
        openApiProvider,
        contextProvider,
        gsonProvider,
        cacheOpenApiProvider,
        imageApiProvider,
        faceApiProvider);
  }

  /**
   * Direct construction path taking values that are already resolved, in the same order that get()
   * uses.
   */
  public static NewsModel newInstance(
      OpenApi openApi,
      Context context,
      Gson gson,
      CacheOpenApi cacheOpenApi,
      ImageApi imageApi, FaceApi faceApi) {
    return new NewsModel(
        openApi, context, gson, cacheOpenApi, imageApi, faceApi);
  }
}
