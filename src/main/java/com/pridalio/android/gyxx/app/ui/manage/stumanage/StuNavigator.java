package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.data.entity.StudentListEntity;

/**
 * Results of the student list requests.
 */
public interface StuNavigator {

    /** A page of students. */
    void initViewData(StudentListEntity stuResult);

    /** The details of the student that was tapped. */
    void getDetailResult(StudentDetailEntity detailEntity);

    /** The page request failed. */
    void onError();
}
