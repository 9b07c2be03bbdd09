package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Application;

/**
 * Student management list of the teacher's classes: the same requests as the search (by page,
 * with an empty search key for all students) and the details of a student.
 */
public class StuListViewModel extends StuSearchViewModel {

    /**
     * All behaviour comes from StuSearchViewModel; this class only gives the list screen its own
     * type.
     */
    public StuListViewModel(Application application) {
        super(application);
    }
}
