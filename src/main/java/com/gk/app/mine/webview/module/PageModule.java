/*
 * Routes three named page commands to an IPageListener: invoke matches the name string and calls
 * closePage, pageBack or renew on the listener given to the constructor.
 */
package com.gk.app.mine.webview.module;

import android.app.Activity;

import com.gk.app.mine.webview.annotation.JSApi;
import com.gk.app.mine.webview.base.AbsModule;
import com.gk.app.mine.webview.base.ApiCallback;
import com.gk.app.mine.webview.iwebInterface.IPageListener;

@JSApi(names = {"gk_common_close",//关闭页面
                "gk_common_back",//返回上一页
                "gk_common_renew",//刷新当前页面
                })
public class PageModule extends AbsModule {
    private Activity mActivity;
    private IPageListener mListener;

    // The listener must be non-null before invoke receives a listed name, since each case calls it
    // directly.
    public PageModule(Activity activity, IPageListener listener) {
        super(activity);
        mActivity = activity;
        mListener = listener;
    }

    @Override
    public void invoke(String name, String jsonStr, ApiCallback callback) {

        // A name outside the three cases matches nothing, so invoke returns without calling the
        // listener.
        switch (name){
            case "gk_common_close"://关闭页面
                mListener.closePage();
                break;

            case "gk_common_back"://返回上一页
                mListener.pageBack();
                break;

            case "gk_common_renew"://刷新当前页面
                mListener.renew();
                break;


        }
    }
}
