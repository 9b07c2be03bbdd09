/*
 * Base class for JS API modules. It keeps the Context and leaves the lifecycle hooks empty. Each
 * subclass must implement invoke, which receives an event name, the raw params JSON and the
 * ApiCallback for the reply. Two helpers build that reply string.
 */
package com.gk.app.mine.webview.base;

import android.content.Context;

import com.gk.app.mine.webview.bean.H5FunctionBean;
import com.gk.app.mine.webview.iwebInterface.LifecycleListener;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JsApi
 */
public abstract class AbsModule implements LifecycleListener {


    private Context mContext;
    protected static final String TAG = "JsApi";

    public AbsModule(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    public abstract void invoke(String event, String paramsJson, ApiCallback callback);

    /** A module with nothing to set up or release keeps these empty. */
    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
    }

    /**
     * Builds {"code":code,"data":data} with org.json and drops "data" when it is null, so code 0
     * with null data yields {"code":0}. A JSONException is swallowed.
     */
    protected String packageResultData(int code, JSONObject data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            if (data != null) {
                result.put("data", data);
            }
        } catch (JSONException e) {
        }

        return result.toString();
    }

    /**
     * 生成webView需要的数据
     *
     * @return 结果的json字符串
     */
    protected String packageResultData(ArrayList<H5FunctionBean.H5FunctionDataBean> listH5DataBean, int code) {
        H5FunctionBean resultBean = new H5FunctionBean();
        resultBean.setCode(code);
        // A null list leaves data unset, and Gson omits null fields by default, so only the code
        // is serialized.
        if (listH5DataBean != null) {
            H5FunctionBean.H5FunctionData data = new H5FunctionBean.H5FunctionData();
            data.setUrl(listH5DataBean);
            resultBean.setData(data);
        }

        return new Gson().toJson(resultBean);
    }

}
