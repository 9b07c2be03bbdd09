/*
 * Loads the app store module lists and saves the user's chosen modules. getAllApps returns an
 * Observable that is not yet subscribed; its map step passes the three category lists to
 * AppStoreHelper.handleModuleSave and then stamps each module with an add-state code, chosen by
 * its recommend flag and by whether its id is in the my list. The caller must subscribe to it.
 * saveMineApp starts the save at once through RetrofitServiceManager and returns the observer so
 * the caller can dispose it.
 */
package com.dorvarex.lib.config.gkfwtc.mvp.model;

import com.dorvarex.lib.config.gkfwtc.mvp.api.TableServiceGkfwtcApi;
import com.dorvarex.lib.config.gkfwtc.mvp.bean.AppAllEntity;
import com.dorvarex.lib.config.gkfwtc.ui.entity.ServiceModuleEntity;
import com.dorvarex.lib.config.gkfwtc.ui.helper.AppStoreHelper;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class AppStoreModel {

    /**
     * Nothing is sent until the caller subscribes; subscribeOn and observeOn make the subscription
     * happen on the io scheduler and deliver results on the Android main thread.
     */
    public Observable<BaseGkfwtcResponse<AppAllEntity>> getAllApps(int isBand, int hasGYXX) {
        Observable<BaseGkfwtcResponse<AppAllEntity>> baseGkfwtcResponseObservable =
            RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi.class).getAllApps(isBand, hasGYXX);
        return baseGkfwtcResponseObservable
            .map(new Function<BaseGkfwtcResponse<AppAllEntity>, BaseGkfwtcResponse<AppAllEntity>>() {

                @Override
                public BaseGkfwtcResponse<AppAllEntity> apply(BaseGkfwtcResponse<AppAllEntity> appAllEntityBaseGkfwtcResponse) throws Exception {
                    // A failed response, or one with a null model, is returned untouched with no
                    // state codes set.
                    if (appAllEntityBaseGkfwtcResponse.isSuccess()) {
                        AppAllEntity model = appAllEntityBaseGkfwtcResponse.getModel();
                        if (model != null) {
                            ArrayList<ServiceModuleEntity> my = model.getMyModuleList();
                            ArrayList<ServiceModuleEntity> gk = model.getGkModuleList();
                            ArrayList<ServiceModuleEntity> jail = model.getJailModuleList();
                            ArrayList<ServiceModuleEntity> money = model.getMoneyModuleList();
                            // The three category lists go to handleModuleSave before any state
                            // code is set and may be null here; the my list is not passed to it.
                            AppStoreHelper.handleModuleSave(gk);
                            AppStoreHelper.handleModuleSave(jail);
                            AppStoreHelper.handleModuleSave(money);

                            // Holds the id of every module in the my list; the my loop fills it
                            // before the category loops read it, so that loop must stay first.
                            List<Integer> idMyList = new ArrayList<>();

                            if (my != null && my.size() > 0) {
                                for (ServiceModuleEntity item : my) {
                                    // In the my list a recommended module (recommend 1) gets 102
                                    // and any other module gets 104.
                                    if (item.getRecommend() == 1) {
                                        item.setModuleAddState(102);
                                    } else {
                                        item.setModuleAddState(104);
                                    }
                                    idMyList.add(item.getModuleId());
                                }
                            }
                            if (gk != null && gk.size() > 0) {
                                for (ServiceModuleEntity item : gk) {
                                    if (item.getRecommend() == 1) {
                                        item.setModuleAddState(102);
                                    } else {
                                        // A non-recommended category module gets 104 if its id is
                                        // in the my list, else 103: with my ids [7], module 7 gets
                                        // 104 and module 9 gets 103, and a recommended module gets
                                        // 102 either way.
                                        item.setModuleAddState(idMyList.contains(item.getModuleId()) ?
                                            104 :
                                            103);
                                    }
                                }
                            }
                            if (jail != null && jail.size() > 0) {
                                for (ServiceModuleEntity item : jail) {
                                    if (item.getRecommend() == 1) {
                                        item.setModuleAddState(102);
                                    } else {
                                        item.setModuleAddState(idMyList.contains(item.getModuleId()) ?
                                            104 :
                                            103);
                                    }
                                }
                            }
                            if (money != null && money.size() > 0) {
                                for (ServiceModuleEntity item : money) {
                                    if (item.getRecommend() == 1) {
                                        item.setModuleAddState(102);
                                    } else {
                                        item.setModuleAddState(idMyList.contains(item.getModuleId()) ?
                                            104 :
                                            103);
                                    }
                                }
                            }
                            // Writes the four lists back into the model, each being the same list
                            // reference that was read above.
                            appAllEntityBaseGkfwtcResponse.getModel().setMyModuleList(my);
                            appAllEntityBaseGkfwtcResponse.getModel().setGkModuleList(gk);
                            appAllEntityBaseGkfwtcResponse.getModel().setJailModuleList(jail);
                            appAllEntityBaseGkfwtcResponse.getModel().setMoneyModuleList(money);
                        }
                    }
                    return appAllEntityBaseGkfwtcResponse;
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike getAllApps, this subscribes at once through toSubscribeWith and returns the
     * DisposableObserver, so the caller can cancel the save.
     */
    public DisposableObserver saveMineApp(String moduleIds, OnSuccessAndFaultObserver<Object> onSuccessAndFaultObserver) {
        Observable<BaseGkfwtcResponse<Object>> objectObservable =
            RetrofitServiceManager.getInstance().creat(TableServiceGkfwtcApi.class).saveMineApp(moduleIds);
        return RetrofitServiceManager.getInstance().toSubscribeWith(objectObservable, onSuccessAndFaultObserver);
    }

}
