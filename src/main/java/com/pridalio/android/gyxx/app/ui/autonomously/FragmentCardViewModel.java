/*
 * Holds no state or logic of its own and only passes the Application to the shared base view
 * model.
 */
package com.pridalio.android.gyxx.app.ui.autonomously;

import android.app.Application;

import androidx.annotation.NonNull;

import com.pridalio.android.gyxx.app.ui.base.BaseViewModel;

public class FragmentCardViewModel extends BaseViewModel{

    public FragmentCardViewModel(@NonNull Application application) {
        super(application);
    }
}
