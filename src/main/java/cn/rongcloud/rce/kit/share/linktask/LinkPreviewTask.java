/*
 * Fetches a web page for a link preview and reports the outcome to the caller's Callback. start()
 * parses the URL and, if it is valid, issues a GET through the shared HttpClient with this object
 * as the OkHttp callback. A malformed URL is reported at once and no request is made. Transport
 * failures and non-success statuses go to onFailed. A successful body is parsed by ParseUtils into
 * a Link.
 */
package cn.rongcloud.rce.kit.share.linktask;

import android.content.Context;

import cn.rongcloud.rce.kit.share.model.Link;
import cn.rongcloud.rce.kit.share.utils.ParseUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class LinkPreviewTask implements okhttp3.Callback {

    private Callback mCallback;
    private String mUrl;
    /**
     * Parsed form of mUrl, set in start() before the request goes out, so onResponse can hand it
     * to the parser.
     */
    private URL mUrlClass;

    public LinkPreviewTask(Context context, String url, Callback callback) {
        mUrl = url;
        mCallback = callback;
    }

    public void start() {
        try {
            mUrlClass = new URL(mUrl);
            HttpClient.getInstance().get(mUrl, this);
        } catch (MalformedURLException e) {
            mCallback.onMalformedUrl();
        }
    }

    @Override
    public void onFailure(Call call, IOException e) {
        mCallback.onFailed();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                try {
                    // body.string() reads the whole response; an IOException from reading or
                    // parsing becomes onFailed instead of leaving the OkHttp callback.
                    Link result = ParseUtils.getLinkData(mUrlClass, body.string());
                    mCallback.onSuccess(result);
                } catch (IOException ioe) {
                    mCallback.onFailed();
                }
            }
        } else {
            mCallback.onFailed();
        }
    }
}
