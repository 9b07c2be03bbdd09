/*
 * Empty view model for the image viewer that only passes the Application up to BaseViewModel.
 */
package com.pridalio.android.gyxx.app.ui.learn;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class ImgDetailViewModel extends BaseViewModel {

    public ImgDetailViewModel(@NonNull Application application){
        super(application);
    }
}
