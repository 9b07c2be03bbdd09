package cn.rongcloud.common.net.utils;

import com.dorvarex.lib.net.okhttp.CommonOkHttpClient;
import com.dorvarex.lib.net.config.NetConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Retrofit for the meeting services: the app's common OkHttp client (its "BaseUrl" header picks
 * the server), Gson, and NetStateLiveData as return type.
 */
public class RceRetrofitServiceManager {
    private final Retrofit retrofit;

    private RceRetrofitServiceManager() {
        retrofit = new Retrofit.Builder()
                .client(CommonOkHttpClient.getInstance().getOkHttpClient())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new LiveDataCallAdapterFactory())
                .baseUrl(NetConfig.BASEURL_RCE_MAIN + "/")
                .build();
    }

    private static class Holder {
        private static final RceRetrofitServiceManager INSTANCE = new RceRetrofitServiceManager();
    }

    public static RceRetrofitServiceManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Every call builds a new service proxy over the one shared Retrofit.
     */
    public <T> T creat(Class<T> service) {
        return retrofit.create(service);
    }
}
