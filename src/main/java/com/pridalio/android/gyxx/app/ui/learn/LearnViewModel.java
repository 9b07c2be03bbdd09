/*
 * Drives the self-study screen and its pages. The activity sets the study type, level, kind and
 * starting sn, then calls loadLastOrNextOrCurrentIndex, which POSTs those values. On success,
 * showMaterial updates the observable fields the layouts bind to and posts the kind to
 * mShowLearnDetails. currentSn moves only when the server answers, so a failed or empty request
 * leaves the position unchanged. The vocab toggle acts on the last loaded entity and the
 * study-time report on a caller-given duration; both are separate requests.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.app.Application;
import android.text.TextUtils;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.pridalio.android.gyxx.app.utils.GkxxImageUtils;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * Self-study (自主学习): one learning material at a time of the chosen study type, level and kind
 * (1 characters, 2 words/speech, 3 sentences, 5 dialogues), paged by its serial number (sn). The
 * activity and its pages share this view model.
 */
public class LearnViewModel extends BaseViewModel {

    public final ObservableField<LearnMaterialEntity> learnMaterialEntity = new ObservableField<>();
    public final ObservableField<String> mLearnTitle = new ObservableField<>();
    /**
     * Enable flags for the previous and next buttons, recomputed from sn and count on each
     * successful load.
     */
    public final ObservableBoolean mIsHasLastData = new ObservableBoolean(false);
    public final ObservableBoolean mIsHasNextData = new ObservableBoolean(false);
    /**
     * Mirrors the entity's isExist and is flipped locally after each successful toggle.
     */
    public final ObservableBoolean mIsHasAddVocab = new ObservableBoolean(false);
    public final ObservableBoolean mShowLoadingUI = new ObservableBoolean(false);
    /**
     * Set false for the length of a page request; both callbacks set it back to true.
     */
    public final ObservableBoolean mPageFlippClickable = new ObservableBoolean(true);

    /** Kind of the material shown: the activity shows the page of that kind. */
    private final MutableLiveData<Integer> mShowLearnDetails = new MutableLiveData<>();
    /**
     * Voice URL for the character page, posted only when it is non-empty.
     */
    private final MutableLiveData<String> mShowSpeechGif = new MutableLiveData<>();
    /**
     * Image URLs for the character (type 1) and speech (type 2) pages, each posted only when
     * non-empty.
     */
    private final MutableLiveData<String> mCharImage = new MutableLiveData<>();
    private final MutableLiveData<String> mSpeechImage = new MutableLiveData<>();

    /**
     * Request parameters: studyType defaults to 0, level and type to 1, and sn starts at 1, the
     * first material.
     */
    private int studyType;
    private int level = 1;
    private int type = 1;
    private long currentSn = 1L;

    public LearnViewModel(Application application) {
        super(application);
    }

    public void setStudyType(int studyType) {
        this.studyType = studyType;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setCurrentSn(long currentSn) {
        this.currentSn = currentSn;
    }

    public MutableLiveData<Integer> getShowLearnDetails() {
        return mShowLearnDetails;
    }

    public MutableLiveData<String> getShowSpeechGif() {
        return mShowSpeechGif;
    }

    public MutableLiveData<String> getCharImage() {
        return mCharImage;
    }

    public MutableLiveData<String> getSpeechImage() {
        return mSpeechImage;
    }

    /** Back from the screen: the activity behind takes over. */
    public void onBack() {
        // Only a LearnActivity on top is finished; with any other top screen the call does
        // nothing.
        android.app.Activity top = com.blankj.utilcode.util.ActivityUtils.getTopActivity();
        if (top instanceof LearnActivity) {
            top.finish();
        }
    }

    /** Plays the voice of the text. */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

    /**
     * Loads the previous (-1), the current (0) or the next (1) material. Page buttons stay
     * disabled while it loads.
     */
    public void loadLastOrNextOrCurrentIndex(int direction) {
        // Example: currentSn 1 with direction -1 gives sn 0, below the first material, so no
        // request is sent; direction 0 reloads sn 1.
        long sn = currentSn + direction;
        if (sn < 1) {
            return;
        }
        // Both flags are reset in both callbacks, so the page buttons cannot stay disabled after a
        // failure.
        mPageFlippClickable.set(false);
        mShowLoadingUI.set(true);
        getCompositeDisposable().add(EasyHttp.post("selfstudy_app/getStudyContent")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("studytype", String.valueOf(studyType))
                .params("level", String.valueOf(level))
                .params("type", String.valueOf(type))
                .params("sn", String.valueOf(sn))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<LearnMaterialEntity>, LearnMaterialEntity>(new SimpleCallBack<LearnMaterialEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        mShowLoadingUI.set(false);
                        mPageFlippClickable.set(true);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(LearnMaterialEntity result) {
                        mShowLoadingUI.set(false);
                        mPageFlippClickable.set(true);
                        // An empty reply only shows a toast; the previous material and currentSn
                        // stay as they were.
                        if (result == null) {
                            getShowToastMsg().setValue("请求内容为空！");
                            return;
                        }
                        showMaterial(result);
                    }
                }) {
                }));
    }

    private void showMaterial(LearnMaterialEntity entity) {
        // The position follows the sn the server returned, not the one requested.
        currentSn = entity.getSn();
        learnMaterialEntity.set(entity);
        mLearnTitle.set(entity.getGuoyu());
        // Example: sn 1 of count 10 enables only next; sn 10 of 10 enables only previous; sn 1 of
        // 1 enables neither.
        mIsHasLastData.set(entity.getSn() > 1);
        mIsHasNextData.set(entity.getSn() < entity.getCount());
        mIsHasAddVocab.set(entity.getIsExist() == 1);
        String picUrl = GkxxImageUtils.getGlideUrlReal(entity.getGetAdaptPicUrl());
        // Only kinds 1 and 2 get media here; other kinds post just their kind below.
        if (type == 1) {
            if (!TextUtils.isEmpty(entity.getGetVoiceUrl())) {
                mShowSpeechGif.setValue(entity.getGetVoiceUrl());
            }
            if (!TextUtils.isEmpty(picUrl)) {
                mCharImage.setValue(picUrl);
            }
        } else if (type == 2 && !TextUtils.isEmpty(picUrl)) {
            mSpeechImage.setValue(picUrl);
        }
        // Posted after the media values, so the page switch is triggered last.
        mShowLearnDetails.setValue(type);
    }

    /** Puts the material into the new word book, or takes it out when it is already there. */
    public void addOrMoveVocab() {
        // Uses the material last loaded; before any load succeeds there is nothing to toggle.
        final LearnMaterialEntity entity = learnMaterialEntity.get();
        if (entity == null) {
            return;
        }
        // Unlike page loads, no loading indicator is shown for this request.
        getCompositeDisposable().add(EasyHttp.post("newword_app/addOrRemoveNewWord")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", entity.getId())
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        // The same endpoint both adds and removes, so the local flag is flipped on
                        // success; setIsExist keeps the held entity consistent with the flag.
                        boolean added = !mIsHasAddVocab.get();
                        mIsHasAddVocab.set(added);
                        entity.setIsExist(added ? 1 : 0);
                        getShowToastMsg().setValue(added ? "已加入生词本" : "已移出生词本");
                    }
                }) {
                }));
    }

    /** Reports the time spent learning (seconds); nothing is sent for 0. */
    public void updateLearnTime(long seconds) {
        // Zero or negative durations are dropped without a request.
        if (seconds <= 0) {
            return;
        }
        getCompositeDisposable().add(EasyHttp.post("selfstudy_app_studytime/saveStudyTime")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("studytime", String.valueOf(seconds))
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        // Failures are only logged; the time is neither retried nor kept.
                        DebugUtil.LogD("学习时长提交失败：" + e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        DebugUtil.LogD("学习时长提交成功：" + seconds);
                    }
                }) {
                }));
    }
}
