/*
 * Callbacks the course view model uses to hand back a list page, a failure, or a chosen lesson's
 * video settings.
 */
package com.pridalio.android.gyxx.app.ui.course;

import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.data.entity.VideoConfigEntity;

public interface CourseLearnNavigator {


    void refreshUI(CourseLearnEntity courseLearn);

    void error();

    void videoConfig( CourseLearnEntity.CourseLearnBean learnBean,VideoConfigEntity result);
}
