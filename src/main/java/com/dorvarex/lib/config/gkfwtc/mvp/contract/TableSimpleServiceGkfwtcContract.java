/*
 * View contract for the simple service screen: it receives the full module list, banner ads, sign
 * data and a sign success, but has no paging or shortcut callbacks.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.GkfwtcAdsBean;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;

public class TableSimpleServiceGkfwtcContract {

    public interface ISimpleServiceView extends IMvpView {
        void showHomeApps(ArrayList<ServiceModuleEntity> allList);
        void showHomeBannerAds(GkfwtcAdsBean gkfwtcAdsBean);
        void showSignData(FamilyPhoneRemindData data);

        void signSuccess();
    }

}
