/*
 * View and model contracts for the app store screen; the model interface declares no methods.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import com.dorvarex.lib.config.platform.mvp.IMvpView;

public class AppStoreContract {

    public interface IAppStoreView extends IMvpView {
        void loadAllDataSuccess();
        void saveDataSuccess();
        void showToastMsg(String msg);
    }

    public interface IAppStoreModel{
    }

}
