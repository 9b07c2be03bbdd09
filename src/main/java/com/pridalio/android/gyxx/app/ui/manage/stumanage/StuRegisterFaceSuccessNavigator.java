/*
 * Callback from the face-result view model when a request succeeds.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

public interface StuRegisterFaceSuccessNavigator {
    void upLoadFaceSuccess();
}
