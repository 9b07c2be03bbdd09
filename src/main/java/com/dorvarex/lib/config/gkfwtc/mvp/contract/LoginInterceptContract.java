/*
 * Declares empty view and model interfaces; the view gets only what IMvpView provides.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface LoginInterceptContract {
    interface ILoginInterceptView extends IMvpView {

    }

    interface ILoginInterceptModel {

    }
}
