package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import com.pridalio.android.gyxx.app.data.entity.FaceCheckingInEntity;

/**
 * Result of the face identification of the attendance clock-in.
 */
public interface StuRegisterFaceNavigator {
    /**
     * A null data is treated as "no student recognised", and a new photo is asked for.
     */
    void resultFaceInfo(FaceCheckingInEntity data);
}
