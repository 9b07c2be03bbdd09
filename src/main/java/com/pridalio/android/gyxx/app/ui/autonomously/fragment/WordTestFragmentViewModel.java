/*
 * Counts elapsed seconds for the exam screen on a one-second timer, passing each value to the
 * navigator and showing a timeout message once the limit is used up.
 */
package com.pridalio.android.gyxx.app.ui.autonomously.fragment;

import android.app.Application;

import androidx.databinding.ObservableBoolean;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class WordTestFragmentViewModel extends BaseViewModel<WordTestFragmentNavigator> {

    /**
     * Number of seconds already reported; the tick value itself is not used.
     */
    private int count = 0;

    public final ObservableBoolean isShowContent = new ObservableBoolean(false);

    public WordTestFragmentViewModel(Application application) {
        super(application);
    }

    public void initData(final int time) {
        // take(time + 1) yields time updates and one final tick, e.g. time 2 reports 0 and 1 at 1
        // and 2 s and shows the timeout message at 3 s; observeOn(mainThread) keeps updateTime on
        // the UI thread.
        getCompositeDisposable().add(Observable.interval(1, TimeUnit.SECONDS)
                .take(time + 1)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {

                        if (count < time) {
                            getNavigator().updateTime(count++);
                        } else {
                            getShowToastMsg().setValue("考试时间已超时，退出重新开始测试，本次测试不记录在库！");
                        }
                    }
                }));
    }
}
