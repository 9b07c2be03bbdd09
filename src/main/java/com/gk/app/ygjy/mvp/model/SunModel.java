/*
 * Wraps the SunApi requests in two styles. Methods that take an OnSuccessAndFaultObserver build
 * the request and pass it, with that observer, to RetrofitServiceManager.toSubscribeWith, then
 * return the DisposableObserver it gives back so the caller can dispose it. The other methods
 * return an RxJava Observable that maps each BaseGkfwtcResponse into a flat bean on the io
 * scheduler and delivers it on the Android main thread. Each mapping always copies the server's
 * code and message, and fills the bean's list only when the response reports success. The class
 * has no fields and each method calls getInstance().creat(SunApi.class) itself, so calls need no
 * set order and share no state.
 */
package com.gk.app.ygjy.mvp.model;

import com.gk.app.ygjy.mvp.api.SunApi;
import com.gk.app.ygjy.mvp.bean.ArticleInfo;
import com.gk.app.ygjy.mvp.bean.PrisonerAllBean;
import com.gk.app.ygjy.mvp.bean.PrisonerItemBean;
import com.gk.app.ygjy.mvp.bean.PrisonerScoreInfo;
import com.gk.app.ygjy.mvp.bean.PrisonerScoreTranInfo;
import com.gk.app.ygjy.mvp.bean.PrisonersInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxBaseInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxCommonInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxCommonPreInfo;
import com.gk.app.ygjy.mvp.bean.YgjyGkxxDetailInfo;
import com.gk.app.ygjy.mvp.bean.YgjyMonthInfo;
import com.gk.app.ygjy.mvp.bean.YgjyPrisonerDetailMsg;
import com.gk.app.ygjy.mvp.bean.YgjySrwsMonthInfo;
import com.google.gson.Gson;
import com.dorvarex.lib.net.retrofit.observer.OnSuccessAndFaultObserver;
import com.dorvarex.lib.net.retrofit.response.BaseGkfwtcResponse;
import com.dorvarex.lib.net.utils.RetrofitServiceManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONObject;

/**
 * Without fields, every request's state lives only in the Observable chain or observer that a
 * method builds, so concurrent calls on one instance do not interfere with each other.
 */
public class SunModel {
    /**
     * Requests the prisoners for familyId and adds no mapping of its own. The returned
     * DisposableObserver is whatever toSubscribeWith hands back, and the caller can dispose it
     * when the result is no longer wanted.
     */
    public DisposableObserver getPrisoners(
            OnSuccessAndFaultObserver<PrisonersInfo> observer,
            long familyId) {
        Observable<BaseGkfwtcResponse<PrisonersInfo>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getPrisoners(familyId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Looks up one prisoner by prisonerId in callback style with the typed YgjyPrisonerDetailMsg
     * model. Unlike getPrisonerDetail below, it does no key/value flattening.
     */
    public DisposableObserver getPrisonerDetailById(
            OnSuccessAndFaultObserver<YgjyPrisonerDetailMsg> observer,
            String prisonerId) {
        Observable<BaseGkfwtcResponse<YgjyPrisonerDetailMsg>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getPrisonerDetailById(prisonerId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Asks the server for a Boolean about jailId. No mapping is added here, so how a failed or
     * empty response reaches the observer depends on toSubscribeWith and the observer.
     */
    public DisposableObserver getCheckSunJail(
            OnSuccessAndFaultObserver<Boolean> observer,
            String jailId) {
        Observable<BaseGkfwtcResponse<Boolean>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getCheckSunJail(jailId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * page and rows go straight through for paging. jailId is a boxed Long and is forwarded
     * without a null check.
     */
    public DisposableObserver getArticlesByType(
            OnSuccessAndFaultObserver<ArticleInfo> observer,
            int page, int rows, String type, Long jailId) {
        // A fixed 1 is always sent as the last argument after jailId, and callers cannot change it
        // through this method.
        Observable<BaseGkfwtcResponse<ArticleInfo>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getArticlesByType(page, rows, type, jailId, 1);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Turns the score records for prisonerId into two lists of equal length and in the server's
     * order: times holds one YgjyMonthInfo label per record, and details holds one ScoreDetail per
     * record, linked to its label by a shared key.
     */
    public Observable<PrisonerScoreTranInfo> getPrisonerScore(String prisonerId) {
        // map comes before observeOn, so the conversion runs on an io thread and only the finished
        // PrisonerScoreTranInfo crosses to the main thread. A transport error skips map and
        // reaches the subscriber's onError, and an exception thrown inside apply does the same.
        Observable<PrisonerScoreTranInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getPrisonerScore(prisonerId)
                .map(new Function<BaseGkfwtcResponse<List<PrisonerScoreInfo>>, PrisonerScoreTranInfo>() {
                    @Override
                    public PrisonerScoreTranInfo apply(BaseGkfwtcResponse<List<PrisonerScoreInfo>> baseGkfwtcResponse) throws Exception {
                        PrisonerScoreTranInfo info = new PrisonerScoreTranInfo();
                        // code and message are copied before the success check, so a subscriber
                        // still has the server's message when isSuccess() is false.
                        info.setCode(baseGkfwtcResponse.getCode());
                        info.setMsg(baseGkfwtcResponse.getMessage());
                        // isSuccess() decides whether the model is read at all. On failure, info
                        // carries only code and msg.
                        if (baseGkfwtcResponse.isSuccess()) {
                            List<PrisonerScoreInfo> models = baseGkfwtcResponse.getModel();
                            // A null or empty model leaves times and details unset on info, rather
                            // than holding two empty lists, so subscribers must handle that case
                            // separately.
                            if (models != null && models.size() > 0) {
                                ArrayList<YgjyMonthInfo> times = new ArrayList<>();
                                ArrayList<PrisonerScoreTranInfo.ScoreDetail> details = new ArrayList<>();
                                for (int i = 0; i < models.size(); i++) {
                                    PrisonerScoreInfo model = models.get(i);
                                    // The label joins year, "年", month name and "月". For example,
                                    // year 2023 with month name 5 gives "2023年5月".
                                    String time = model.getYear() + "年" + model.getMonthName() + "月";
                                    YgjyMonthInfo timeInfo = new YgjyMonthInfo();
                                    timeInfo.setContent(time);
                                    // The loop index is put in front of the label, so two records
                                    // with the same year and month at different positions still
                                    // get different keys. For i = 0 the example label gives the
                                    // key "02023年5月", and for i = 3 it gives "32023年5月".
                                    timeInfo.setKey(i + time);
                                    times.add(timeInfo);
                                    PrisonerScoreTranInfo.ScoreDetail detailInfo = new PrisonerScoreTranInfo.ScoreDetail();
                                    // The detail gets the same key as the times entry at the same
                                    // index, so a chosen label can be matched to its ScoreDetail
                                    // by key as well as by position.
                                    detailInfo.setKey(i + time);
                                    detailInfo.setName(model.getName());
                                    // Every score, bonus, penalty and count field is copied one to
                                    // one, with no arithmetic. A new field on PrisonerScoreInfo
                                    // needs a matching setter call here before subscribers can see
                                    // it.
                                    detailInfo.setPrisonerNumber(model.getPrisonerNumber());
                                    detailInfo.setTotalScore(model.getTotalScore());
                                    detailInfo.setBonusSum(model.getBonusSum());
                                    detailInfo.setPenaltySum(model.getPenaltySum());
                                    detailInfo.setEducationBaseScore(model.getEducationBaseScore());
                                    detailInfo.setWorkBaseScore(model.getWorkBaseScore());
                                    detailInfo.setMonthBaseScore(model.getMonthBaseScore());
                                    detailInfo.setEducationAwardScore(model.getEducationAwardScore());
                                    detailInfo.setWorkAwardScore(model.getWorkAwardScore());
                                    detailInfo.setMonthAwardScore(model.getMonthAwardScore());
                                    detailInfo.setEducationDeductScore(model.getEducationDeductScore());
                                    detailInfo.setWorkDeductScore(model.getWorkDeductScore());
                                    detailInfo.setMonthDeductScore(model.getMonthDeductScore());
                                    detailInfo.setSpecialAwardScore(model.getSpecialAwardScore());
                                    detailInfo.setPunishScore(model.getPunishScore());
                                    detailInfo.setPraiseTimes(model.getPraiseTimes());
                                    detailInfo.setMaterialAwardTimes(model.getMaterialAwardTimes());
                                    detailInfo.setMeritTimes(model.getMeritTimes());
                                    detailInfo.setGreatMeritTimes(model.getGreatMeritTimes());
                                    detailInfo.setWarnTimes(model.getWarnTimes());
                                    detailInfo.setMistakeTimes(model.getMistakeTimes());
                                    detailInfo.setConfinementTimes(model.getConfinementTimes());
                                    details.add(detailInfo);
                                }
                                // Both lists are attached only after the loop ends. If a getter
                                // throws partway, the whole map fails with onError and no
                                // half-filled info is emitted.
                                info.setTimes(times);
                                info.setDetails(details);
                            }
                        }
                        return info;
                    }
                }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Flattens whatever object the server returns for prisonerId into a list of PrisonerItemBean
     * key/value pairs, one per top-level field, without needing a typed bean for the model.
     */
    public Observable<PrisonerAllBean> getPrisonerDetail(String prisonerId) {
        Observable<PrisonerAllBean> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getPrisonerDetail(prisonerId)
                .map(new Function<BaseGkfwtcResponse<Object>,
                        PrisonerAllBean>() {
                    @Override
                    public PrisonerAllBean apply(BaseGkfwtcResponse<Object> baseGkfwtcResponse)
                            throws Exception {
                        PrisonerAllBean bean = new PrisonerAllBean();
                        bean.setCode(baseGkfwtcResponse.getCode());
                        bean.setMsg(baseGkfwtcResponse.getMessage());
                        if (baseGkfwtcResponse.isSuccess()) {
                            // beans is created before the null check. A successful response with a
                            // null model therefore yields an empty list, while a failed response
                            // leaves beans unset.
                            ArrayList<PrisonerItemBean> beans = new ArrayList<>();
                            if (baseGkfwtcResponse.getModel() != null) {
                                // The model arrives as an untyped Object, so Gson serializes it
                                // back to JSON text and org.json reparses it to walk its keys.
                                // Gson leaves out null fields by default, so such fields produce
                                // no item. If the model is not a JSON object, such as a list, the
                                // JSONObject constructor throws JSONException and the subscriber
                                // gets onError.
                                Gson gson = new Gson();
                                String gsonStr = gson.toJson(baseGkfwtcResponse.getModel());
                                JSONObject jsonObject = new JSONObject(gsonStr);
                                Iterator<String> iterator = jsonObject.keys();
                                String key = null;
                                // JSONObject holds each key once, so the loop yields at most one
                                // item per field name.
                                while (iterator.hasNext()) {
                                    key = iterator.next().toString();
                                    // optString returns each value as text, and nested arrays or
                                    // objects come back as their JSON text. For example,
                                    // {"name":"x","flag":true,"tags":["a"]} gives the items (name,
                                    // x), (flag, true) and (tags, ["a"]).
                                    String value = jsonObject.optString(key);
                                    PrisonerItemBean itemBean = new PrisonerItemBean(key, value);
                                    beans.add(itemBean);
                                }
                            }
                            bean.setBeans(beans);
                        }
                        // Even on failure the bean is returned with code and msg. A server-side
                        // failure thus arrives through onNext, while a transport error arrives
                        // through onError.
                        return bean;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Pages through the rows for prisonerId. The model wraps them in a YgjyGkxxCommonInfo, and
     * only its list is handed on, so nothing else in that wrapper is copied.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxYzglKhjcqk(String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxYzglKhjcqk(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            // The model is tested before getList is called on it, and a null list
                            // is not stored. The info's beans therefore stay at their default
                            // whenever the page has no list.
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Same mapping as getGkxxYzglKhjcqk, but against getGkxxYzglJfkhqk. page and pageSize pass
     * through unchanged, so page numbering follows whatever base the server uses.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxYzglJfkhqk(String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxYzglJfkhqk(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Unlike the paged getGkxxYzglZfdjpd below, this method takes no page or pageSize. Its model
     * is already an ArrayList of YgjyGkxxDetailInfo, so it is stored directly with no getList
     * unwrap.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxYzglZfdjpd0(String prisonerId) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxYzglZfdjpd0(prisonerId)
                .map(new Function<BaseGkfwtcResponse<ArrayList<YgjyGkxxDetailInfo>>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<ArrayList<YgjyGkxxDetailInfo>> ygjyGkxxDetailInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo ygjyGkxxBaseInfo = new YgjyGkxxBaseInfo();
                        ygjyGkxxBaseInfo.setCode(ygjyGkxxDetailInfoBaseGkfwtcResponse.getCode());
                        ygjyGkxxBaseInfo.setMsg(ygjyGkxxDetailInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxDetailInfoBaseGkfwtcResponse.isSuccess()) {
                            // Only a null model leaves beans unset. An empty ArrayList is stored
                            // as is, so subscribers see an empty list only when the server sent
                            // one.
                            if(ygjyGkxxDetailInfoBaseGkfwtcResponse.getModel() != null){
                                ygjyGkxxBaseInfo.setBeans(ygjyGkxxDetailInfoBaseGkfwtcResponse.getModel());
                            }
                        }
                        return ygjyGkxxBaseInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Paged counterpart of getGkxxYzglZfdjpd0, which returns its rows through the
     * YgjyGkxxCommonInfo wrapper as getGkxxYzglKhjcqk does.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxYzglZfdjpd(String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxYzglZfdjpd(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Sends jailId as well as prisonerId, with paging, to getGkxxXfzx. The mapping is the same
     * list unwrap as the other YgjyGkxxCommonInfo methods, and a null jailId is forwarded
     * unchecked.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxXfzx(
            Long jailId, String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxXfzx(jailId, prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Same shape as getGkxxXfzx: jailId, prisonerId, page and pageSize are forwarded in that order
     * to getGkxxJygz.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxJygz(
            Long jailId, String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxJygz(jailId, prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse) throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Queries by jailId alone, with no prisonerId, so this call does not tie the rows to one
     * prisoner.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxShwsBysp(
            Long jailId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxShwsBysp(jailId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonInfo> ygjyGkxxCommonInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList() != null) {
                                info.setBeans(ygjyGkxxCommonInfoBaseGkfwtcResponse.getModel().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * The first of the methods whose model is a YgjyGkxxCommonPreInfo, where the rows sit one
     * level deeper, under getData(). A response that lacks the data or the list yields an info
     * with code and message but no beans.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxShwsHsgyl(
            String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxShwsHsgyl(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            // The three checks follow the path model, then data, then list, each
                            // guarding the call after it. Dropping any one lets a missing level
                            // throw a NullPointerException inside map, which would reach the
                            // subscriber as onError instead of an empty result.
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Same nested unwrap as getGkxxShwsHsgyl, against getGkxxShwsBfffbz.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxShwsBfffbz(
            String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxShwsBfffbz(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Adds yearNum and monthNum as strings ahead of paging. They are forwarded with no parsing or
     * range check, so their format is whatever the server accepts.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxYlfykzqk(
            String prisonerId, String yearNum, String monthNum, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxYlfykzqk(prisonerId, yearNum, monthNum, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Callback-style fetch of a YgjySrwsMonthInfo list for prisonerId, with no paging and no year
     * or month filter. It uses the toSubscribeWith path, not the mapped Observable path.
     */
    public DisposableObserver getGkxxYlfykzqkTime(
            OnSuccessAndFaultObserver<ArrayList<YgjySrwsMonthInfo>> observer,
            String prisonerId) {
        Observable<BaseGkfwtcResponse<ArrayList<YgjySrwsMonthInfo>>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getGkxxYlfykzqkTime(prisonerId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }

    /**
     * Same parameters and nested unwrap as getGkxxYlfykzqk, sent to getGkxxLhqszqk.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxLhqszqk(
            String prisonerId, String yearNum, String monthNum, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxLhqszqk(prisonerId, yearNum, monthNum, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }
    /**
     * Mirrors getGkxxYlfykzqkTime with the same observer type, but calls getGkxxLhqszqkTime.
     */
    public DisposableObserver getGkxxLhqszqkTime(
            OnSuccessAndFaultObserver<ArrayList<YgjySrwsMonthInfo>> observer,
            String prisonerId) {
        Observable<BaseGkfwtcResponse<ArrayList<YgjySrwsMonthInfo>>> observable = RetrofitServiceManager.getInstance().creat(SunApi.class).getGkxxLhqszqkTime(prisonerId);
        return RetrofitServiceManager.getInstance().toSubscribeWith(observable, observer);
    }
    /**
     * Nested unwrap by prisonerId with paging, the same as getGkxxLdgzLdbcmx and getGkxxLdgzGqpxmx
     * except for the endpoint called.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxLdgzDewcqk(
            String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxLdgzDewcqk(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Same nested data-then-list unwrap and null handling as getGkxxLdgzDewcqk, against
     * getGkxxLdgzLdbcmx.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxLdgzLdbcmx(
            String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxLdgzLdbcmx(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }

    /**
     * Same nested data-then-list unwrap and null handling as getGkxxLdgzDewcqk, against
     * getGkxxLdgzGqpxmx.
     */
    public Observable<YgjyGkxxBaseInfo> getGkxxLdgzGqpxmx(
            String prisonerId, int page, int pageSize) {
        Observable<YgjyGkxxBaseInfo> obs = RetrofitServiceManager.getInstance().creat(SunApi.class)
                .getGkxxLdgzGqpxmx(prisonerId, page, pageSize)
                .map(new Function<BaseGkfwtcResponse<YgjyGkxxCommonPreInfo>, YgjyGkxxBaseInfo>() {
                    @Override
                    public YgjyGkxxBaseInfo apply(
                            BaseGkfwtcResponse<YgjyGkxxCommonPreInfo> ygjyGkxxCommonPreInfoBaseGkfwtcResponse)
                            throws Exception {
                        YgjyGkxxBaseInfo info = new YgjyGkxxBaseInfo();
                        info.setCode(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getCode());
                        info.setMsg(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getMessage());
                        if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.isSuccess()) {
                            if (ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel() != null && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData() != null
                                    && ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList() != null) {
                                info.setBeans(ygjyGkxxCommonPreInfoBaseGkfwtcResponse.getModel().getData().getList());
                            }
                        }
                        return info;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return obs;
    }
}
