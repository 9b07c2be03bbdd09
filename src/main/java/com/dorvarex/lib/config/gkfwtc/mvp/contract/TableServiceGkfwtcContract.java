/*
 * View contract for the service table screen: it receives the user's module list,
 * FamilyPhoneRemindData sign data, PersonalFxDataRecord records, a sign success, the first page
 * number and a shortcut to delete; it declares no model interface.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.contract;

import com.dorvarex.lib.config.gkfwtc.mvp.bean.FamilyPhoneRemindData;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.PersonalFxDataRecord;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.platform.mvp.IMvpView;

import java.util.ArrayList;
import java.util.List;

public class TableServiceGkfwtcContract {

    public interface IServiceView extends IMvpView {
        void showHomeMineApps(ArrayList<ServiceModuleEntity> mineList);
        void showSignData(FamilyPhoneRemindData data);
        void loadFxData(List<PersonalFxDataRecord> records);

        void signSuccess();

        void firstPageNo(Integer currPageNo);

        void deleteProjectShortCut(ServiceModuleEntity shortCut);
    }

}
