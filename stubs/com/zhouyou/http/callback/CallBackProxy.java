// Stand-in for RxEasyHttp (com.zhouyou.http), written from the app's calls: pairs a CallBack<R> with
// the envelope type T (an ApiResult<R>) the answer is parsed into. Written as an anonymous subclass,
// new CallBackProxy<ApiResult<Foo>, Foo>(cb) {}, it keeps the full generic type.
package com.zhouyou.http.callback;

import com.google.gson.reflect.TypeToken;
import com.zhouyou.http.model.ApiResult;

import java.lang.reflect.Type;

public class CallBackProxy<T extends ApiResult<R>, R> {
    final CallBack<R> mCallBack;

    public CallBackProxy(CallBack<R> callBack) {
        this.mCallBack = callBack;
    }

    public CallBack<R> getCallBack() {
        return mCallBack;
    }

    /** The envelope type: from this proxy's type arguments, else ApiResult of the callback's type. */
    public Type getType() {
        Type t = CallBack.resolveTypeArgument(getClass(), CallBackProxy.class, 0);
        if (t != null) {
            return t;
        }
        Type data = mCallBack == null ? Object.class : mCallBack.getType();
        return TypeToken.getParameterized(ApiResult.class, data).getType();
    }

    /** Wraps a plain callback: its answer is an ApiResult of the callback's type. */
    public static <R> CallBackProxy<ApiResult<R>, R> of(CallBack<R> callBack) {
        return new CallBackProxy<ApiResult<R>, R>(callBack) {
            @Override
            public Type getType() {
                Type data = callBack == null ? Object.class : callBack.getType();
                return TypeToken.getParameterized(ApiResult.class, data).getType();
            }
        };
    }
}
