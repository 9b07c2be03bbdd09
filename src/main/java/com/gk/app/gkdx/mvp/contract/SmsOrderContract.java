/*
 * Callbacks for the postcard order screen: the loaded postcard templates, and the pay bean
 * returned after a send.
 */
package com.gk.app.gkdx.mvp.contract;

import com.gk.app.gkdx.mvp.bean.GkdxPayBean;
import com.gk.app.gkdx.mvp.bean.PostcardTemplate;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

public interface SmsOrderContract {
    interface ISmsOrderView extends IMvpView {
        void getTemplateSuccess(ArrayList<PostcardTemplate> items);

        void sendSuccess(GkdxPayBean bean);
    }
}
