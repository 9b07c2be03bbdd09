/*
 * Builds one shared OkHttpClient with a persistent cookie store, 60-second timeouts and two
 * application interceptors. On older Android releases it also adds TLS 1.2 support. The instance
 * is made on the first getInstance call and reused after that. The cookie store it creates is
 * exposed through getCookieStore.
 */
package com.dorvarex.lib.net.okhttp;

import android.os.Build;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.CookieStore;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;

import okhttp3.ConnectionSpec;
import okhttp3.JavaNetCookieJar;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

public class CommonOkHttpClient {

    private static CommonOkHttpClient commonOkHttpClient = null;

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    private OkHttpClient okHttpClient;

    public static CommonOkHttpClient getInstance() {
        if (null == commonOkHttpClient) {
            commonOkHttpClient = new CommonOkHttpClient();
        }
        return commonOkHttpClient;
    }

    private CommonOkHttpClient() {
        initOkHttpClient();
    }

    private void initOkHttpClient() {
        // The utilcode application context must be set up before the first getInstance call.
        // CookiePolicy.ACCEPT_ALL accepts every cookie the server sends.
        cookieStore = new PersistentCookieStore(Utils.getApp());
        CookieManager cookieManager = new CookieManager(cookieStore, CookiePolicy.ACCEPT_ALL);

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.cookieJar(new JavaNetCookieJar(cookieManager))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS);
        // Application interceptors run in the order they were added, so CommonParamsInterceptor
        // sees each request before LocalServerInterceptor.
        addInterceptor(builder);
        okHttpClient = enableTls12OnPreLollipop(builder).build();
        /*设置每个主机的最大并发请求数*/
        okHttpClient.dispatcher().setMaxRequestsPerHost(10);
    }

    private CookieStore cookieStore;

    public CookieStore getCookieStore() {
        return cookieStore;
    }


    private void addInterceptor(OkHttpClient.Builder builder) {
        builder.addInterceptor(new CommonParamsInterceptor());
        builder.addInterceptor(LocalServerInterceptor.INSTANCE);
    }

    /*解决TLS1问题*/
    public static OkHttpClient.Builder enableTls12OnPreLollipop(OkHttpClient.Builder client) {
        // True for API 19, 20 and 21 only. On newer releases the builder is returned untouched.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                client.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                // Connection specs are tried in list order: TLS 1.2 first, then the broader
                // compatible set, then cleartext for http URLs.
                ConnectionSpec cs = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS)
                        .tlsVersions(TlsVersion.TLS_1_2)
                        .build();

                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                client.connectionSpecs(specs);
            } catch (Exception exc) {
                // On failure the error is only logged, and the builder keeps whatever was set
                // before the exception.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }

        return client;
    }
}
