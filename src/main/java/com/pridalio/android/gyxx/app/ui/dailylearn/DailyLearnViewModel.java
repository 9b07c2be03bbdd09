/*
 * Holds one day's materials and the index of the one on screen. show(index) moves the index and
 * puts the item into learnMaterialEntity for the layout. It also puts the item into one of four
 * LiveData chosen by type, so each type's page observes only its own stream. hasLast and hasNext
 * derive the buttons from the index. submitLearn posts the study time with the user's token, shows
 * the loading dialog while it runs and passes the answer to the navigator.
 */
package com.pridalio.android.gyxx.app.ui.dailylearn;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pridalio.android.gyxx.app.data.entity.DailyLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.DailyLearnSubmitEntity;
import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Daily study of one day: the day's materials one at a time; each is handed to the page of its
 * type (character, speech, sentence, dialogue). When the last one was seen, the study is
 * submitted for its points.
 */
public class DailyLearnViewModel extends BaseViewModel<DailyLearnNavigator> {

    /**
     * Read by the layout binding and set for every item shown, whatever its type.
     */
    public final ObservableField<LearnMaterialEntity> learnMaterialEntity = new ObservableField<>();

    /**
     * One stream per page type; only the stream of the shown item's type gets a new value, so the
     * others keep their last item.
     */
    private final MutableLiveData<LearnMaterialEntity> mChar = new MutableLiveData<>();
    private final MutableLiveData<LearnMaterialEntity> mSpeech = new MutableLiveData<>();
    private final MutableLiveData<LearnMaterialEntity> mSentence = new MutableLiveData<>();
    private final MutableLiveData<LearnMaterialEntity> mTalk = new MutableLiveData<>();

    private final List<DailyLearnEntity> mList = new ArrayList<>();
    /**
     * Stays -1 until show first succeeds: hasLast is then false, and hasNext is true for any
     * non-empty list.
     */
    private int mIndex = -1;

    public DailyLearnViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<LearnMaterialEntity> getChar() {
        return mChar;
    }

    public MutableLiveData<LearnMaterialEntity> getSpeech() {
        return mSpeech;
    }

    public MutableLiveData<LearnMaterialEntity> getSentence() {
        return mSentence;
    }

    public MutableLiveData<LearnMaterialEntity> getTalk() {
        return mTalk;
    }

    /**
     * Copies the entries, so later changes to the caller's list do not reach this one; null leaves
     * it empty.
     */
    public void setData(List<DailyLearnEntity> list) {
        mList.clear();
        if (list != null) {
            mList.addAll(list);
        }
    }

    public int getCount() {
        return mList.size();
    }

    public int getIndex() {
        return mIndex;
    }

    public boolean hasLast() {
        return mIndex > 0;
    }

    /**
     * With 5 items, index 3 gives 3 < 4, true, while index 4 gives false, the last item.
     */
    public boolean hasNext() {
        return mIndex < mList.size() - 1;
    }

    /** Shows the material at index; returns its type (0 when there is none). */
    public int show(int index) {
        // Out-of-range indexes, including -1 from the first item's back button, leave mIndex and
        // every stream unchanged.
        if (index < 0 || index >= mList.size()) {
            return 0;
        }
        mIndex = index;
        DailyLearnEntity entity = mList.get(index);
        learnMaterialEntity.set(entity);
        // Types 2, 3 and 5 have their own pages; every other value goes to the character page.
        switch (entity.getType()) {
            case 2:
                mSpeech.setValue(entity);
                break;
            case 3:
                mSentence.setValue(entity);
                break;
            case 5:
                mTalk.setValue(entity);
                break;
            default:
                mChar.setValue(entity);
                break;
        }
        return entity.getType();
    }

    /** Plays the voice of the text. */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

    /** Reports the day's study as done. */
    public void submitLearn(final String studytime) {
        // Set before the request and cleared in both callbacks, so the dialog closes whether the
        // post succeeds or fails.
        getShowLoadingDialog().setValue(true);
        // Held in the composite so onCleared cancels a request still running. The empty braces
        // after the proxy create an anonymous subclass, whose type arguments, unlike a plain
        // instance's, can be read at run time.
        getCompositeDisposable().add(EasyHttp.post("/everyday/study/submitStudy")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("studytime", studytime)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<DailyLearnSubmitEntity>, DailyLearnSubmitEntity>(new SimpleCallBack<DailyLearnSubmitEntity>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(DailyLearnSubmitEntity result) {
                        getShowLoadingDialog().setValue(false);
                        // The navigator is held weakly, so if the screen is gone the answer is
                        // dropped.
                        if (getNavigator() != null) {
                            getNavigator().submitSuccess(result, studytime);
                        }
                    }
                }) {
                }));
    }
}
