/*
 * Loads portrait images through a shared GlideManager and sets up Glide's network loader. init
 * stores the Context and swaps Glide's GlideUrl-to-InputStream loader for an OkHttp-backed one.
 * Each public load call wraps its source in a GlideLoadInfo and passes it through loadPortraitBase
 * or loadPortraitBaseGk. Those methods first let glideLoadUrlProvider turn a non-URL value into a
 * URL or a Bitmap, then let onRceLoadingRouter rewrite the URL, and finally hand off to
 * GlideManager. Both hooks are optional singleton state, so whatever was set last applies to every
 * later load.
 */
package cn.rongcloud.rce.lib.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.manager.GlideLoadInfo;
import cn.rongcloud.common.manager.GlideManager;
import cn.rongcloud.common.util.log.SLog;
import cn.rongcloud.rce.lib.R;

import com.bumptech.glide.Glide;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.model.GlideUrl;

import java.io.InputStream;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class RceGlideManager {
    private static final String TAG = "RceGlideManager";
    /**
     * Optional; when null, a value that is not a URL goes to GlideManager as it is.
     */
    private GlideLoadUrlProvider glideLoadUrlProvider;

    public void setOnRceLoadingRouter(OnRceLoadingRouter onRceLoadingRouter) {
        this.onRceLoadingRouter = onRceLoadingRouter;
    }

    /**
     * Optional URL rewriter, applied after the provider step to every non-empty URL; null means no
     * rewriting.
     */
    private OnRceLoadingRouter onRceLoadingRouter;
    /**
     * Holder-class singleton: INSTANCE is built only when getInstance first touches this class,
     * and JVM class initialisation makes that thread-safe.
     */
    private static class RceGlideManagerHelper {
        private final static RceGlideManager INSTANCE = new RceGlideManager();
    }
    /**
     * Must be set by init before any load, because loadPortraitBase reads resources from it
     * without a null check.
     */
    private Context mContext;
    public void init(Context context) {

        //解决https下glide无法加载图片
        mContext = context;
        // If building the client or replacing the loader throws, the error is only logged and
        // Glide keeps its previous loader for GlideUrl.
        try {
            Glide.get(context).getRegistry().replace(
                    GlideUrl.class,
                    InputStream.class,
                    new OkHttpUrlLoader.Factory(getSSLOkHttpClient()));
            SLog.e("SealMeeting", "glide replace ssl success");
        } catch (Exception e) {
            SLog.e("SealMeeting", "glide replace ssl exception ："+e.getMessage());
            e.printStackTrace();
        }
    }

    private RceGlideManager() {
    }
    public static RceGlideManager getInstance() {
        return RceGlideManagerHelper.INSTANCE;
    }

    public void setGlideLoadUrlProvider(GlideLoadUrlProvider glideLoadUrlProvider) {
        this.glideLoadUrlProvider = glideLoadUrlProvider;
    }
    /**
     * 1 加载头像
     */
    public void loadPortrait(String url, ImageView imageView, int defId) {
        loadPortraitBase(new GlideLoadInfo(url), imageView, defId, 0,null);
    }
    /**
     * 1 加载头像
     */
    public void loadPortrait(String url, ImageView imageView, int defId,LoadImgListener listener ) {
        loadPortraitBase(new GlideLoadInfo(url), imageView, defId, 0,listener);
    }

    /**
     * 1 加载头像
     */
    public void loadPortrait(String url, LoadImgListener listener) {

        // No target view and defId 0, so the result reaches the caller only through the listener.
        loadPortraitBase(new GlideLoadInfo(url), null, 0, 0,listener);
    }

    /**
     * 1 加载头像
     */
    public void loadPortraitGk(String url, ImageView imageView, int defId) {
        loadPortraitBaseGk(new GlideLoadInfo(url), imageView, defId);
    }
    /**
     * 2 加载图片
     * @param imageView
     * @param uri
     */

    public void loadPortrait(Uri uri, ImageView imageView) {
        // A null Uri is logged and ignored; the view is left untouched and no placeholder is set.
        if (uri == null) {
            Log.e(TAG, "loadPortrait: url is null");
            return;
        }
        loadPortrait(uri.toString(), imageView);
    }

    public void loadPortrait(String url, ImageView imageView) {
        loadPortraitBase(new GlideLoadInfo(url), imageView, 0, 0,null);
    }
    /**
     * 加载本地bitmap图片
     * @param bitmap
     * @param imageView
     * @param defId 占位图
     */
    public void loadPortraitBitmap(Bitmap bitmap, ImageView imageView, int defId) {
        loadPortraitBase(new GlideLoadInfo(bitmap), imageView, defId, 0,null);
    }
    /**
     * 加载头像
     */
    private void loadPortraitBase(GlideLoadInfo loadInfo, ImageView imageView, int defId, int degree,LoadImgListener loadImgListener) {
        // A null info becomes an empty URL, so GlideManager still runs and can apply the
        // placeholder.
        if (loadInfo == null) {
            Log.e(TAG, "loadPortraitBase: loadInfo is null ");
            loadInfo = new GlideLoadInfo("");
        }
        //处理自定义逻辑，例如加载用户头像，有可能转换成bitmap加载
        if (loadInfo.getBitmap() == null) {
            // Resolution is skipped when a Bitmap is already present or the URL is empty. Only a
            // non-empty value that GlideManager does not accept as a URL (such as a user id) goes
            // to the provider.
            if (!TextUtils.isEmpty(loadInfo.getUrl()) && !GlideManager.getInstance().isUrl(loadInfo.getUrl())) {
                Log.d(TAG, "loadImgBase: s is not url,value:" + loadInfo.getUrl());
                if (glideLoadUrlProvider != null) {
                    GlideLoadInfo result = glideLoadUrlProvider.getPortraitUrl(mContext, imageView, loadInfo.getUrl());
                    // A provider URL wins over its Bitmap, but only if it passes isUrl. Choosing
                    // the Bitmap clears the URL, so the router step below is skipped. If the
                    // result has neither, loadInfo keeps the original non-URL value.
                    if (result != null) {
                        if (result.getUrl() != null && GlideManager.getInstance().isUrl(result.getUrl())) {
                            loadInfo.setUrl(result.getUrl());
                        } else if (result.getBitmap() != null) {
                            loadInfo.setUrl("");
                            loadInfo.setBitmap(result.getBitmap());
                        }
                    }
                }
            }
        }

        // Both flags come from boolean resources, so the corner behaviour is fixed per build and
        // not per call.
        boolean degreeCommon = mContext.getResources().getBoolean(R.bool.rce_load_img_degree_isOpen);
        boolean degreeDef = mContext.getResources().getBoolean(R.bool.rce_load_img_def_degree_isOpen);

        //calcu degreesize
        {
            // Worked cases: common off gives 0 whatever was passed. Common on with def off keeps
            // the caller's degree, which is 0 from every public method here. Common on with def on
            // and degree 0 uses the rce_load_img_degree_size integer resource.
            int degreeSize = 0;
            if (degreeCommon) {
                degreeSize = degree;
                if (degreeDef && degree == 0) {
                    degreeSize = mContext.getResources().getInteger(R.integer.rce_load_img_degree_size);
                }
            }
            degree = degreeSize;

        }
        {
            //执行资源替换
            if (!TextUtils.isEmpty(loadInfo.getUrl()) && onRceLoadingRouter != null) {
                String url = onRceLoadingRouter.onRceLoadingBefore(loadInfo.getUrl());
                if (url == null) {
                    url = "";
                }
                loadInfo.setUrl(url);
            }
            GlideManager.getInstance().loadImgBase(loadInfo, imageView, defId,degree,loadImgListener);

        }
    }
    /**
     * 加载头像
     */
    private void loadPortraitBaseGk(GlideLoadInfo loadInfo, ImageView imageView, int defId ) {
        // Same resolution and routing as loadPortraitBase, but with no degree calculation. It ends
        // in GlideManager.loadImgBaseGk instead.
        if (loadInfo == null) {
            Log.e(TAG, "loadPortraitBase: loadInfo is null ");
            loadInfo = new GlideLoadInfo("");
        }
        //处理自定义逻辑，例如加载用户头像，有可能转换成bitmap加载
        if (loadInfo.getBitmap() == null) {
            if (!TextUtils.isEmpty(loadInfo.getUrl()) && !GlideManager.getInstance().isUrl(loadInfo.getUrl())) {
                Log.d(TAG, "loadImgBase: s is not url,value:" + loadInfo.getUrl());
                if (glideLoadUrlProvider != null) {
                    GlideLoadInfo result = glideLoadUrlProvider.getPortraitUrl(mContext, imageView, loadInfo.getUrl());
                    if (result != null) {
                        if (result.getUrl() != null && GlideManager.getInstance().isUrl(result.getUrl())) {
                            loadInfo.setUrl(result.getUrl());
                        } else if (result.getBitmap() != null) {
                            loadInfo.setUrl("");
                            loadInfo.setBitmap(result.getBitmap());
                        }
                    }
                }
            }
        }


        {
            //执行资源替换
            if (!TextUtils.isEmpty(loadInfo.getUrl()) && onRceLoadingRouter != null) {
                String url = onRceLoadingRouter.onRceLoadingBefore(loadInfo.getUrl());
                if (url == null) {
                    url = "";
                }
                loadInfo.setUrl(url);
            }
            // Called even when the URL ended up empty, leaving the empty case to GlideManager.
            GlideManager.getInstance().loadImgBaseGk(loadInfo, imageView, defId);

        }
    }

    /**
     * 创建不校验证书的 OkHttpClient
     *
     * @return OkHttpClient
     */
    private OkHttpClient getSSLOkHttpClient() throws Exception {

        X509TrustManager x509TrustManager = new X509TrustManager() {
            @Override
            public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            }

            @Override
            public X509Certificate[] getAcceptedIssuers() {
                return new X509Certificate[0];
            }
        };

        // The same trust manager instance is given both to the SSLContext and to OkHttp's builder.
        // OkHttp requires the manager that matches the socket factory.
        SSLContext sslcontext = SSLContext.getInstance("TLS");
        sslcontext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
        SSLSocketFactory sslSocketFactory = sslcontext.getSocketFactory();

        return new OkHttpClient.Builder()
                .sslSocketFactory(sslSocketFactory, x509TrustManager)
                .hostnameVerifier(new HostnameVerifier() {
                    @Override
                    public boolean verify(String hostname, SSLSession session) {
                        // Hostname checking delegates to the platform's default HttpsURLConnection
                        // verifier on every handshake.
                        return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
                    }
                })
                .build();
    }

    /**
     * Implementations receive a non-empty URL and return its replacement; returning null clears
     * the URL to empty.
     */
    public interface OnRceLoadingRouter {
        /**
         * 路由资源根据逻辑替换成新路由
         *
         * @param url
         * @return
         */
        String onRceLoadingBefore(String url);
    }
}
