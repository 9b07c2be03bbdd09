/*
 * Shows one student's attendance record, received from the caller as a Serializable entity, and
 * lets the user clock that student in. runActivity packs the entity into a nested Bundle, and
 * onCreate unpacks it under the same keys. The sign button hands the student id to
 * AttenceDetailViewModel.doSign. When the server accepts, the view model calls back through
 * AttenceDetailNavigator.signSuccess, which updates only the status text on screen.
 */
package com.pridalio.android.gyxx.app.ui.manage.stuattence;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.AttenceDetailEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysAttenceDetailBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

public class AttenceDetailActivity extends BaseActivity<ActivitysAttenceDetailBinding, AttenceDetailViewModel>
    implements AttenceDetailNavigator{

    /**
     * The student record for this screen. It is set once in onCreate and read later by the sign
     * button's click handler to get the student id.
     */
    private AttenceDetailEntity mEntity;
    @Override
    protected int getBindingVariable() {
        return BR.viewModelAttenceDetail;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_attence_detail;
    }

    @Override
    protected AttenceDetailViewModel createViewModel() {
        return new AttenceDetailViewModel(getApplication());
    }

    /**
     * The entity goes into an inner Bundle under "detail", and that Bundle is attached as the
     * "bundle" extra. onCreate reads exactly these two keys, so the two methods must change
     * together.
     */
    public static void runActivity(Context context, AttenceDetailEntity entity){
        Intent intent = new Intent(context, AttenceDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("detail", entity);
        intent.putExtra("bundle", bundle);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registered before any request can start, so that signSuccess callbacks from the view
        // model reach this activity.
        mViewModel.setNavigator(this);
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(
            new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onBackPressed();
                }
            }
        );
        mDataBinding.tittleBar.getTitleView().setText("学员详情");
        Bundle bundle = getIntent().getBundleExtra("bundle");
        mEntity = (AttenceDetailEntity) bundle.getSerializable("detail");
        // With no entity the screen finishes and returns before any listener or field reads it.
        // This keeps the click handler and the setText calls below from dereferencing null.
        if(mEntity == null){
            finish();
            return;
        }
        mDataBinding.detailBtnSign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is asynchronous. The visible status changes only when the view model
                // later calls signSuccess.
                mViewModel.doSign(mEntity.getStudentid());
            }
        });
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
        mDataBinding.detailTvSignState.setText(mEntity.getStatus());

    }

    /**
     * Replaces the status that was first filled from getStatus. mEntity itself keeps its old
     * status.
     */
    @Override
    public void signSuccess(String status) {
        mDataBinding.detailTvSignState.setText(status);
    }
}
