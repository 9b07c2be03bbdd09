/*
 * Groups the main screen's MVP types: an empty model interface and a view that draws its
 * background and shows errors.
 */
package com.gk.app.srys.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public interface SrysMainContract {

    interface ISrysMainModel {

    }

    interface ISrysMainView extends IMvpView {


        void drawMainBg(boolean authorization);

        void showDataErrorDialog();
    }
}
