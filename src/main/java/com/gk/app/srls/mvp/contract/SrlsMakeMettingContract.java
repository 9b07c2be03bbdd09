/*
 * Groups an empty view interface (extends IMvpView) and an empty model interface.
 */
package com.gk.app.srls.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface SrlsMakeMettingContract {

    interface ISrlsMakeMettingView extends IMvpView {
    }

    interface ISrlsMakeMettingModel {
    }
}
