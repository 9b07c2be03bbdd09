/*
 * Retrofit call adapter for service methods declared to return NetStateLiveData<T>. For each call
 * it creates the LiveData, starts the request asynchronously and returns the LiveData at once.
 * Retrofit's callback then hands the parsed body and the outcome to postResult.
 */
package cn.rongcloud.common.net.utils;

import cn.rongcloud.common.net.NetStateLiveData;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Lets Retrofit services return NetStateLiveData: the call starts at once and its answer (or the
 * failure) is posted to the LiveData.
 */
public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Returning null lets Retrofit try the next registered factory for other return types.
        if (getRawType(returnType) != NetStateLiveData.class) {
            return null;
        }
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException("NetStateLiveData must have a type argument");
        }
        // For example NetStateLiveData<NetResult<Foo>> gives NetResult<Foo>, the type the Gson
        // converter parses the body into.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, NetStateLiveData<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public NetStateLiveData<Object> adapt(Call<Object> call) {
                final NetStateLiveData<Object> liveData = new NetStateLiveData<>();
                // enqueue runs the request in the background as soon as the service method is
                // called; nothing waits for an observer.
                call.enqueue(new Callback<Object>() {
                    @Override
                    public void onResponse(Call<Object> call, Response<Object> response) {
                        // A non-2xx status or an empty body counts as failure, and postResult
                        // leaves the previous value in place when the body is null.
                        liveData.postResult(response.body(), response.isSuccessful() && response.body() != null);
                    }

                    @Override
                    public void onFailure(Call<Object> call, Throwable t) {
                        // Transport errors and body-conversion errors land here and set the FAILED
                        // state.
                        liveData.postResult(null, false);
                    }
                });
                return liveData;
            }
        };
    }
}
