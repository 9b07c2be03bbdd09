/*
 * Shows a captured face image with the student's details and lets the operator confirm or cancel.
 * The type extra chooses the mode: the register value uploads the face through the view model and
 * returns RESULT_OK, while any other value clocks attendance and just finishes. The view model
 * reports success through upLoadFaceSuccess, which reads the same type field to pick the exit
 * path.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuFaceSuccessfulBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

/**
 * 人脸采集结果
 */
public class StuRegisterFaceSuccessfulActivity extends BaseActivity<ActivitysStuFaceSuccessfulBinding,StuRegisterFaceSuccessModel> implements StuRegisterFaceSuccessNavigator {
    private String filePath;
    private String type = "";

    /**
     * Starts this screen for a result with request code code. Every argument travels as a string
     * extra under its own name, and onCreate reads them back by the same keys.
     */
    public static void runActivity(int code, Activity from, String filePath,String studentid,
                                   String name,String sex,String tempBirthday,String departName,String card,String type) {
        Intent intent = new Intent(from, StuRegisterFaceSuccessfulActivity.class);
        intent.putExtra("filePath", filePath);
        intent.putExtra("studentid", studentid);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("tempBirthday", tempBirthday);
        intent.putExtra("departName", departName);
        intent.putExtra("card", card);
        intent.putExtra("type", type);
        from.startActivityForResult(intent, code);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any click can start a request, since both success callbacks call
        // getNavigator().
        mViewModel.setNavigator(this);

        // The caller must supply type, as equals is called on it directly; it drives the button
        // label, the confirm action and the result.
        type = getIntent().getStringExtra("type");
        if(type.equals(StuRegisterFaceActivity.REGISTER)){
            mDataBinding.btnConfirm.setText("确认");
        }else{
            mDataBinding.btnConfirm.setText("确认打卡");
        }

        // The title bar's back control is hidden, so the two buttons are the only on-screen ways
        // out.
        mDataBinding.tittleBar.getBackLayout().setVisibility(View.GONE);
        mDataBinding.tittleBar.getTitleView().setText("人脸采集");

        filePath = getIntent().getStringExtra("filePath");

        // The preview is decoded from the same path that is later uploaded, so the image shown
        // matches the file sent.
        mDataBinding.imgFace.setImageBitmap(BitmapFactory.decodeFile(filePath));
        mDataBinding.tvName.setText("姓名："+getIntent().getStringExtra("name"));
        mDataBinding.tvSex.setText("性别："+getIntent().getStringExtra("sex"));
        mDataBinding.tvBirthday.setText("出生："+getIntent().getStringExtra("tempBirthday"));
        mDataBinding.tvAddress.setText("住址："+getIntent().getStringExtra("departName"));
        mDataBinding.tvIdCard.setText("身份证号："+getIntent().getStringExtra("card"));

        mDataBinding.btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing type means a request that still completes after the cancel takes the
                // plain finish branch in upLoadFaceSuccess. With no setResult call, the caller
                // receives RESULT_CANCELED.
                type = "";
                finish();
            }
        });

        mDataBinding.btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(type.equals(StuRegisterFaceActivity.REGISTER)){
                    // studentid is read from the intent at click time rather than kept in a field
                    // as filePath is.
                    mViewModel.upLoadFace(filePath,getIntent().getStringExtra("studentid"));
                }else{//无注册直接考勤
                    mViewModel.doSign(getIntent().getStringExtra("studentid"));
                }
            }
        });
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuFaceSuccessful;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_face_successful;
    }

    @Override
    protected StuRegisterFaceSuccessModel createViewModel() {
        return new StuRegisterFaceSuccessModel(getApplication());
    }

    @Override
    protected void onDestroy() {
        onDestroyFace();
        super.onDestroy();
    }
    private void onDestroyFace(){
    }

    @Override
    public void upLoadFaceSuccess() {
        // Register mode reports RESULT_OK so the caller can tell a collected face from a cancel.
        // Attendance mode finishes without a result, which the caller sees as RESULT_CANCELED.
        if(type.equals(StuRegisterFaceActivity.REGISTER)){
            setResult(Activity.RESULT_OK);
            finish();
        }else{//无注册直接考勤
            finish();
        }
    }
}
