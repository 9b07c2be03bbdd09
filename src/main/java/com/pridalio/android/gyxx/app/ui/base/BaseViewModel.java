package com.pridalio.android.gyxx.app.ui.base;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import com.pridalio.android.gyxx.app.event.SingleLiveEvent;

import java.lang.ref.WeakReference;

import io.reactivex.disposables.CompositeDisposable;

/**
 * View model of the module's screens. N is the navigator (the screen's callback interface); the
 * screen sets it with setNavigator. The loading flag and the toast text are observed by
 * {@link BaseActivity}; requests are kept in the composite disposable and cancelled when the view
 * model is cleared.
 */
public class BaseViewModel<N> extends AndroidViewModel {

    /**
     * Held weakly so the view model does not keep a closed screen alive. getNavigator returns null
     * before setNavigator is called or after the screen is collected.
     */
    private WeakReference<N> mNavigator;

    private final SingleLiveEvent<Boolean> mShowLoadingDialog = new SingleLiveEvent<>();

    private final SingleLiveEvent<String> mShowToastMsg = new SingleLiveEvent<>();

    private final CompositeDisposable mCompositeDisposable = new CompositeDisposable();

    public BaseViewModel(@NonNull Application application) {
        super(application);
    }

    public void setNavigator(N navigator) {
        mNavigator = new WeakReference<>(navigator);
    }

    public N getNavigator() {
        return mNavigator == null ? null : mNavigator.get();
    }

    public MutableLiveData<Boolean> getShowLoadingDialog() {
        return mShowLoadingDialog;
    }

    public MutableLiveData<String> getShowToastMsg() {
        return mShowToastMsg;
    }

    public CompositeDisposable getCompositeDisposable() {
        return mCompositeDisposable;
    }

    @Override
    protected void onCleared() {
        // Cancels pending requests and timers. Once the composite is disposed, anything added to
        // it later is disposed at once.
        mCompositeDisposable.dispose();
        super.onCleared();
    }
}
