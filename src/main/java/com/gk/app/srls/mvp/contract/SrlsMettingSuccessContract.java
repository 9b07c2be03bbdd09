/*
 * Empty view and model contracts for the metting-success screen; the view adds nothing to
 * IMvpView.
 */
package com.gk.app.srls.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface SrlsMettingSuccessContract {

    interface ISrlsMettingSuccessView extends IMvpView {

    }

    interface ISrlsMettingSuccessModel {

    }
}
