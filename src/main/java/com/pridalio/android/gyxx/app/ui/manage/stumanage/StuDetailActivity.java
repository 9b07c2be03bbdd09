/*
 * Read-only detail screen for one student. It is launched with a StudentDetailEntity serialized
 * into a Bundle under "detail", and that Bundle is stored as the "bundle" extra. onCreate unpacks
 * it in the same two steps and copies each field into its text view. The face button passes the
 * student's identity fields on to StuRegisterFaceActivity in REGISTER mode.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.StudentDetailEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuDetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

/**
 * Details of a student (学员详情); "人脸采集" registers the student's face.
 */
public class StuDetailActivity extends BaseActivity<ActivitysStuDetailBinding, StuDetailViewModel> {

    private StudentDetailEntity mEntity;

    /**
     * runActivity and onCreate must agree on both keys, "bundle" and "detail"; changing only one
     * side makes the screen close immediately.
     */
    public static void runActivity(Context context, StudentDetailEntity entity) {
        Intent intent = new Intent(context, StuDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", entity);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title bar is set up before the entity check, so it is ready even if the screen then
        // closes.
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> onBackPressed());
        mDataBinding.tittleBar.getTitleView().setText("学员详情");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        // A missing bundle and a missing entry both yield null, which closes the screen.
        mEntity = bundle == null ? null : (StudentDetailEntity) bundle.getSerializable("detail");
        if (mEntity == null) {
            finish();
            return;
        }
        mDataBinding.detailTvName.setText(mEntity.getName());
        mDataBinding.detailTvNameU.setText(mEntity.getWeiname());
        mDataBinding.detailTvSex.setText(mEntity.getSex());
        mDataBinding.detailTvNation.setText(mEntity.getNation());
        mDataBinding.detailTvBirth.setText(mEntity.getBirthday());
        mDataBinding.detailTvAddress.setText(mEntity.getHomeaddress());
        mDataBinding.detailTvCard.setText(mEntity.getCard());
        mDataBinding.detailTvPhone.setText(mEntity.getMobile());
        mDataBinding.detailTvDepartName.setText(mEntity.getDepartName());
        mDataBinding.detailTvClassName.setText(mEntity.getClassname());
        mDataBinding.detailTvFaceidentity.setText(mEntity.getFaceidentity());
        // The lambda reads mEntity at click time; the argument order must match the parameters of
        // StuRegisterFaceActivity.runActivity.
        mDataBinding.detailBtnFace.setOnClickListener(v -> StuRegisterFaceActivity.runActivity(this,
                mEntity.getStudentid(), mEntity.getName(), mEntity.getSex(), mEntity.getBirthday(),
                mEntity.getDepartName(), mEntity.getCard(), StuRegisterFaceActivity.REGISTER));
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_detail;
    }

    @Override
    protected StuDetailViewModel createViewModel() {
        return new StuDetailViewModel(getApplication());
    }
}
