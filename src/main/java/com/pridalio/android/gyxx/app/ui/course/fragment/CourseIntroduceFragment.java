/*
 * Shows one course's introduction. newInstance packs a CourseLearnBean into the fragment
 * arguments, and initView reads it back after the base class has bound the layout. It then fills
 * two title views and two content views from the bean's NameCn, NameUy, IntroduceCn and
 * IntroduceUy values. The paired view model holds no state of its own.
 */
package com.pridalio.android.gyxx.app.ui.course.fragment;

import android.os.Bundle;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.CourseLearnEntity;
import com.pridalio.android.gyxx.app.databinding.FragmentCourseIntroduceBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseFragment;

public class CourseIntroduceFragment extends
        BaseFragment<FragmentCourseIntroduceBinding, CourseIntroduceFragmentViewModel> {


    CourseLearnEntity.CourseLearnBean learnEntity;

    /**
     * The bean travels as a Serializable under the key CourseLearnEntity, so initView must read
     * back that same key.
     */
    public static CourseIntroduceFragment newInstance(CourseLearnEntity.CourseLearnBean entity) {
        CourseIntroduceFragment fragment = new CourseIntroduceFragment();
        Bundle args = new Bundle();
        args.putSerializable("CourseLearnEntity", entity);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected CourseIntroduceFragmentViewModel getViewModel() {
        return new CourseIntroduceFragmentViewModel(getBaseActivity().getApplication());
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelCourseIntroduceFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_course_introduce;
    }

    @Override
    protected void initView() {
        super.initView();
        // Missing arguments or a missing key leave learnEntity null, and the four text views then
        // keep whatever the layout gives them.
        learnEntity = getArguments() != null ? (CourseLearnEntity.CourseLearnBean) getArguments().getSerializable("CourseLearnEntity") : null;
        if (learnEntity != null) {
            mViewDataBinding.fragmentCourseIntroduceTittle.setText(learnEntity.getNameCn());
            mViewDataBinding.fragmentCourseIntroduceTittleW.setText(learnEntity.getNameUy());
            mViewDataBinding.fragmentCourseIntroduceContent.setText(learnEntity.getIntroduceCn());
            mViewDataBinding.fragmentCourseIntroduceContentW.setText(learnEntity.getIntroduceUy());
        }
    }

    @Override
    protected void initData() {

    }
}
