package com.pridalio.android.gyxx.app.ui.learn;

import android.app.Application;

import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;

import com.pridalio.android.gyxx.app.data.entity.LearnMaterialEntity;
import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;
import com.pridalio.android.gyxx.app.ui.manager.TokenManager;
import com.pridalio.android.gyxx.app.ui.manager.VoiceDownloadManager;
import com.pridalio.android.gyxx.app.utils.DebugUtil;
import com.zhouyou.http.EasyHttp;
import com.zhouyou.http.callback.CallBackProxy;
import com.zhouyou.http.callback.SimpleCallBack;
import com.zhouyou.http.exception.ApiException;
import com.zhouyou.http.model.ApiResult;

/**
 * A word or character opened from the new word book: plays its voice and takes it out of the book.
 * The callback value 0 tells the screen to go back to the (refreshed) word book.
 */
public class LearnCharViewModel extends BaseViewModel {

    public final ObservableField<LearnMaterialEntity> learnMaterialEntity = new ObservableField<>();

    /**
     * The only value ever posted is 0. Both the back button and a successful removal post it, and
     * the screens go back to the word book when they see it.
     */
    private final MutableLiveData<Integer> mOnCallbackListener = new MutableLiveData<>();

    public LearnCharViewModel(Application application) {
        super(application);
    }

    public MutableLiveData<Integer> getOnCallbackListener() {
        return mOnCallbackListener;
    }

    /** Plays the voice of the text (downloaded once, then from the local copy). */
    public void downLoadFile(String guoyu) {
        VoiceDownloadManager.playByKey(guoyu);
    }

    /** Back to the word book. */
    public void onBack() {
        mOnCallbackListener.setValue(0);
    }

    /** Takes the material out of the new word book, then goes back to the book. */
    public void addOrMoveVocab(String id) {
        // The dialog is closed in both handlers, so a failed request does not leave it showing.
        getShowLoadingDialog().setValue(true);
        // The same request adds or removes depending on whether the material is already in the
        // book. This screen shows materials that are in the book, so here it takes them out.
        getCompositeDisposable().add(EasyHttp.post("newword_app/addOrRemoveNewWord")
                .headers("token", TokenManager.getInstance().getAuthModel().getAccessToken())
                .params("id", id)
                .accessToken(true)
                .timeStamp(false)
                .sign(false)
                .execute(new CallBackProxy<ApiResult<Object>, Object>(new SimpleCallBack<Object>() {
                    @Override
                    public void onError(ApiException e) {
                        getShowLoadingDialog().setValue(false);
                        getShowToastMsg().setValue(e.getMessage());
                    }

                    @Override
                    public void onSuccess(Object result) {
                        getShowLoadingDialog().setValue(false);
                        DebugUtil.LogD("生词本更新成功");
                        // The screen goes back only after the server accepts the request. On error
                        // it stays open with a toast.
                        mOnCallbackListener.setValue(0);
                    }
                }) {
                }));
    }
}
