/*
 * Wraps Glide in one shared instance, and init must hand it a Context before any load or cache
 * call, because every request is built with Glide.with(mContext). init makes Glide fetch GlideUrl
 * models through an OkHttp client that checks certificates against the platform's default trust
 * store. loadImgBase (rounded corners) and loadImgBaseGk (circle crop) each load either an
 * in-memory Bitmap or a URL, which an optional OnLoadingRouter may rewrite first. When a Bitmap
 * load fails and the info also carries a URL, they load again from a new GlideLoadInfo built from
 * that URL. Smaller helpers load circular images, clear Glide's caches and sort strings by scheme
 * prefix.
 */
package cn.rongcloud.common.manager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import cn.rongcloud.common.listener.LoadImgListener;
import cn.rongcloud.common.util.DisplayUtil;
import cn.rongcloud.common.util.SystemUtil;
import cn.rongcloud.common.util.log.SLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;

import java.io.File;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public class GlideManager {

    private static final String TAG = "GlideManager";
    /**
     * Set only by init and read by every load, so calls made before init have no Context to build
     * requests with.
     */
    private Context mContext;
    /**
     * Optional hook used only when no Bitmap is given: its return value replaces the URL, and a
     * null return turns the URL into an empty string.
     */
    private OnLoadingRouter onLoadingRouter;

    private GlideManager() {
    }

    /**
     * The JVM creates INSTANCE once, on the first getInstance call, because class initialization
     * of the holder is lazy and runs only once.
     */
    private static class GlideManagerHelper {
        private static final GlideManager INSTANCE = new GlideManager();
    }

    public static GlideManager getInstance() {
        return GlideManagerHelper.INSTANCE;
    }

    /**
     * Replaces Glide's GlideUrl-to-InputStream loader so network images go through the OkHttp
     * client built below; if building it throws, the error is only logged and Glide keeps its own
     * loader.
     */
    public void init(Context context) {
        mContext = context;
        try {
            Glide.get(context).getRegistry().replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(getSSLOkHttpClient()));
            SLog.e("SealMeeting", "glide replace ssl success");
        } catch (Exception e) {
            SLog.e("SealMeeting", "glide replace ssl exception ：" + e.getMessage());
            e.printStackTrace();
        }
    }

    public void loadCircleImg(Bitmap bitmap, ImageView view) {
        Glide.with(mContext).load(bitmap).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
    }

    public void setOnLoadingRouter(OnLoadingRouter onLoadingRouter) {
        this.onLoadingRouter = onLoadingRouter;
    }

    /**
     * The string becomes the info's URL, with no placeholder, no rounding and no listener.
     */
    public void loadImg(String base64, ImageView imageView) {
        loadImgBase(new GlideLoadInfo(base64), imageView, 0, 0, null);
    }

    /**
     * Memory is cleared on the calling thread, while disk clearing is handed to ThreadManager's
     * work thread because Glide requires clearDiskCache off the main thread; the listener, which
     * may be null, is called back through runOnUIThread once the disk is cleared.
     */
    public void clearCache(ClearCacheListener listener) {
        Glide.get(mContext).clearMemory();
        ThreadManager.getInstance().runOnWorkThread(new Runnable() {
            @Override
            public void run() {
                Glide.get(mContext).clearDiskCache();
                ThreadManager.getInstance().runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onComplete();
                        }
                    }
                });
            }
        });
    }

    public interface ClearCacheListener {
        void onComplete();
    }

    /**
     * With no view and no listener, the result goes to a target whose callbacks report to nobody.
     */
    public void loadImg(String base64) {
        loadImgBase(new GlideLoadInfo(base64), null, 0, 0, null);
    }

    public void loadImg(Bitmap bitmap, ImageView imageView) {
        loadImgBase(new GlideLoadInfo(bitmap), imageView, 0, 0, null);
    }

    public void loadImg(Bitmap bitmap) {
        loadImgBase(new GlideLoadInfo(bitmap), null, 0, 0, null);
    }

    /**
     * placemap is a resource id, where 0 means none, and radius is in dp, where 0 or less means
     * square corners. With no view, outcomes go to loadImgListener; with a view, Glide sets the
     * view and the listener is also told.
     */
    public void loadImgBase(GlideLoadInfo info, ImageView imageView, int placemap, int radius, LoadImgListener loadImgListener) {
        // A null info is swapped for one with an empty URL so that the rest of the method still
        // runs and the failure paths fire.
        if (info == null) {
            Log.e(TAG, "loadImgBase: loadInfo is null ");
            info = new GlideLoadInfo("");
        }
        final GlideLoadInfo finalLoadInfo = info;
        String loadUrl = info.getUrl();
        RequestBuilder<Bitmap> requestBuilder;
        boolean isLoadUrl = false;
        // A Bitmap wins over the URL and skips the router; isLoadUrl records whether a URL is left
        // to fall back on if the Bitmap load fails.
        if (info.getBitmap() != null) {
            requestBuilder = Glide.with(mContext).asBitmap().load(info.getBitmap());
            isLoadUrl = !TextUtils.isEmpty(loadUrl);
        } else {
            if (onLoadingRouter != null) {
                String router = onLoadingRouter.onLoadingBefore(loadUrl);
                if (router != null) {
                    loadUrl = router;
                } else {
                    loadUrl = "";
                }
            }
            requestBuilder = Glide.with(mContext).asBitmap().load(loadUrl);
        }
        // Final copy for the callbacks below; when radius is positive it already holds the pixel
        // value from dp2px, and that pixel value is what a retry passes back in.
        final int fRadius;
        if (radius > 0) {
            radius = DisplayUtil.dp2px(mContext, radius);
            RequestOptions options = new RequestOptions();
            options.transforms(new RoundedCorners(radius));
            requestBuilder.apply(options);
        }
        fRadius = radius;
        if (placemap != 0) {
            if (imageView != null) {
                if (fRadius > 0) {
                    requestBuilder.thumbnail(loadTransform(mContext, placemap, fRadius));
                } else {
                    requestBuilder.placeholder(placemap).error(placemap);
                }
            }
        }
        requestBuilder.timeout(1500); //大于这个时间加载图片将会失败
        //ImageView空的情况下，直接提交加载，根据成功失败分别回调
        boolean finalIsLoadUrl = isLoadUrl;
        // With no view, a CustomTarget forwards start, success and failure to the listener; on
        // failure a fallback URL triggers a fresh call with the same placeholder and pixel radius.
        if (imageView == null) {
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    if (loadImgListener != null) {
                        loadImgListener.onCompleted(resource, transition);
                    }
                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                    if (loadImgListener != null) {
                        loadImgListener.onLoadStarted();
                    }
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (loadImgListener != null) {
                        loadImgListener.onFailed(errorDrawable);
                    }
                    if (finalIsLoadUrl) {
                        loadImgBase(new GlideLoadInfo(finalLoadInfo.getUrl()), null, placemap, fRadius, loadImgListener);
                    }
                }

                // Nothing is kept from onResourceReady, so there is nothing to release here.
                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            return;
        }
        //ImageView不为空加载图片成功失败给ImageView回调
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                if (loadImgListener != null) {
                    loadImgListener.onFailedForImageView(imageView, e, model, target, isFirstResource);
                }
                Log.e(TAG, "glide load img failed,onLoadFailed: " + e.getMessage());
                if (finalIsLoadUrl) {
                    // The retry is posted to the view's queue instead of starting here, because
                    // Glide rejects starting a new load on a target while that target's callbacks
                    // are still running.
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImgBase(new GlideLoadInfo(finalLoadInfo.getUrl()), imageView, placemap, fRadius, loadImgListener);
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                if (loadImgListener != null) {
                    loadImgListener.onCompletedForImageView(imageView, resource, model, target, dataSource, isFirstResource);
                }
                return false;
            }
        }).into(imageView);
    }

    /**
     * 圆形裁剪加载图片，Bitmap加载失败时改用url重新加载
     *
     * @param info
     * @param imageView
     * @param placemap
     */
    public void loadImgBaseGk(GlideLoadInfo info, ImageView imageView, int placemap) {
        if (info == null) {
            Log.e(TAG, "loadImgBase: loadInfo is null ");
            info = new GlideLoadInfo("");
        }
        final GlideLoadInfo finalLoadInfo = info;
        String loadUrl = info.getUrl();
        RequestBuilder<Bitmap> requestBuilder;
        boolean isLoadUrl = false;
        // Same source choice as loadImgBase: the Bitmap comes first, and the router is applied
        // only to URL loads.
        if (info.getBitmap() != null) {
            requestBuilder = Glide.with(mContext).asBitmap().load(info.getBitmap());
            isLoadUrl = !TextUtils.isEmpty(loadUrl);
        } else {
            if (onLoadingRouter != null) {
                String router = onLoadingRouter.onLoadingBefore(loadUrl);
                if (router != null) {
                    loadUrl = router;
                } else {
                    loadUrl = "";
                }
            }
            requestBuilder = Glide.with(mContext).asBitmap().load(loadUrl);
        }
        // Circle cropping is always applied here, whatever the caller passes.
        RequestOptions options = new RequestOptions();
        options.transforms(new CircleCrop());
        requestBuilder.apply(options);
        // The placeholder is loaded as a circle-cropped thumbnail, and only when there is a view;
        // no separate error image is set.
        if (placemap != 0) {
            if (imageView != null) {
                requestBuilder.thumbnail(loadTransformCircle(mContext, placemap));
            }
        }
        requestBuilder.timeout(1500); //大于这个时间加载图片将会失败
        //ImageView空的情况下，直接提交加载
        boolean finalIsLoadUrl = isLoadUrl;
        // Without a view the loaded bitmap is thrown away; this path only triggers the URL
        // fallback when the load fails.
        if (imageView == null) {
            requestBuilder.into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {

                }

                @Override
                public void onLoadStarted(Drawable placeholder) {
                }

                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    if (finalIsLoadUrl) {
                        loadImgBaseGk(new GlideLoadInfo(finalLoadInfo.getUrl()), null, placemap);
                    }
                }

                @Override
                public void onLoadCleared(Drawable placeholder) {

                }
            });
            return;
        }
        //ImageView不为空时加载到ImageView
        requestBuilder.listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                Log.e(TAG, "glide load img failed,onLoadFailed: " + e.getMessage());
                // Posted for the same reason as in loadImgBase: a new load cannot start on this
                // view's target from inside its own failure callback.
                if (finalIsLoadUrl) {
                    imageView.post(new Runnable() {
                        @Override
                        public void run() {
                            loadImgBaseGk(new GlideLoadInfo(finalLoadInfo.getUrl()), imageView, placemap);
                        }
                    });
                }
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                return false;
            }
        }).into(imageView);
    }

    /**
     * Thumbnail request for the placeholder resource, rounded with the same pixel radius as the
     * main request.
     */
    private static RequestBuilder<Bitmap> loadTransform(Context context, int placeId, int radius) {
        return Glide.with(context)
                .asBitmap()
                .load(placeId)
                .apply(new RequestOptions().transforms(new RoundedCorners(radius)));
    }

    /**
     * Thumbnail request for the placeholder resource, circle-cropped to match loadImgBaseGk.
     */
    private static RequestBuilder<Bitmap> loadTransformCircle(Context context, int placeId) {
        return Glide.with(context)
                .asBitmap()
                .load(placeId)
                .apply(new RequestOptions().transforms(new CircleCrop()));
    }

    /**
     * A null or empty URL returns without touching the view, so it keeps whatever image it had.
     */
    public void loadCircleImg(String url, ImageView view) {
        if (url != null && !url.isEmpty()) {
            Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        }
    }

    /**
     * placeId shows while loading and errorId shows if the load fails; neither is shown when the
     * URL is null or empty, since no request is made.
     */
    public void loadCircleImg(String url, int placeId, int errorId, ImageView view) {
        if (url != null && !url.isEmpty()) {
            Glide.with(mContext).load(url).apply(RequestOptions.bitmapTransform(new CircleCrop())).placeholder(placeId).error(errorId).into(view);
        }
    }

    public void loadCircleResource(int resource, ImageView view) {
        Glide.with(mContext).
                load(resource).
                apply(RequestOptions.bitmapTransform(new CircleCrop())).
                into(view);
    }

    /**
     * When offline, the image comes from CacheManager's offline URI and is set directly on the
     * view, without Glide and therefore without circle cropping; an empty offline URI leaves the
     * view unchanged.
     */
    public void loadCircleImg(Uri uri, ImageView view) {
        if (uri == null || uri.toString().isEmpty()) return;
        if (SystemUtil.isNetworkConnected(mContext)) {
            Glide.with(mContext).load(uri).apply(RequestOptions.bitmapTransform(new CircleCrop())).into(view);
        } else {
            String offLineUri = CacheManager.getInstance().getOffLineUri();
            if (offLineUri.isEmpty()) return;
            view.setImageURI(Uri.parse(offLineUri));
        }
    }

    public boolean isUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return isHttpStart(url)
                || isFile(url)
                || isDrawable(url)
                || isMipmap(url)
                || url.startsWith("avatar://");
    }

    public boolean isFile(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("file://");
    }

    public boolean fileIsExists(String path) {
        if (!isFile(path)) {
            return false;
        }
        if(path.length() > 8) {
            File f = new File(path.substring(7));
            return f.exists();
        }
        return false;
    }

    public boolean isDrawable(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("drawable://");
    }

    public boolean isMipmap(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("mipmap://");
    }

    /**
     * Only lowercase schemes match.
     */
    public boolean isHttpStart(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        return url.startsWith("https://") || url.startsWith("http://");
    }

    /**
     * A null KeyStore makes the factory use the system's default trusted certificates. The first
     * trust manager is cast to X509TrustManager and passed to OkHttp together with the socket
     * factory built from it, since OkHttp needs the trust manager that matches the factory.
     */
    private OkHttpClient getSSLOkHttpClient() throws Exception {
        //使用系统默认的证书校验
        TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        trustManagerFactory.init((KeyStore) null);
        final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
        SSLContext sslContext = SSLContext.getInstance("TLS");
        sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
        SSLSocketFactory ssf = sslContext.getSocketFactory();

        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        return builder.sslSocketFactory(ssf, trustManager).build();
    }

    /**
     * Called before URL loads with the original URL; the returned string is what Glide loads, and
     * returning null makes the URL empty.
     */
    public interface OnLoadingRouter {
        String onLoadingBefore(String url);
    }
}
