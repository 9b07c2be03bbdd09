/*
 * Face capture screen with two modes, chosen by the "type" extra. In both modes the system camera
 * writes the photo into a cache file. In REGISTER mode the photo and the student fields from the
 * intent go straight to StuRegisterFaceSuccessfulActivity. In ATTENDANCE_CLOCK mode
 * StuRegisterFaceViewModel uploads the photo first, and resultFaceInfo supplies the student fields
 * from the server. The confirm screen is opened with REQUEST_CODE_CONFIRM, and an OK result for
 * that code makes this screen set OK and close.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.FaceCheckingInEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuRegisterFaceBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;

import java.io.File;

/**
 * Face photo of a student: for registering the student's face (REGISTER, with the student's
 * details) or for the attendance clock-in (ATTENDANCE_CLOCK, the face identifies the student).
 * "拍摄" takes the photo with the camera app; the photo is then confirmed on the next screen.
 */
public class StuRegisterFaceActivity extends BaseActivity<ActivitysStuRegisterFaceBinding, StuRegisterFaceViewModel> implements StuRegisterFaceNavigator {

    /**
     * Values of the "type" extra. Only REGISTER is tested for, so any other value, or none, is
     * handled as attendance.
     */
    public static final String REGISTER = "register";
    public static final String ATTENDANCE_CLOCK = "attendance_clock";

    /**
     * Request codes that tell the camera's result apart from the confirm screen's in
     * onActivityResult.
     */
    private static final int REQUEST_CODE_SHOOT = 100;
    private static final int REQUEST_CODE_CONFIRM = 101;

    private String type;
    /**
     * Set on each shot and read again when the camera returns, because the camera writes to this
     * file and returns no image data.
     */
    private File photoFile;

    /**
     * Only the type is passed here, so in REGISTER mode all the student extras would be null;
     * attendance mode gets them from the server.
     */
    public static void runActivity(Context context, String type) {
        Intent intent = new Intent(context, StuRegisterFaceActivity.class);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public static void runActivity(Context context, String studentid, String name, String sex,
                                   String tempBirthday, String departName, String card, String type) {
        Intent intent = new Intent(context, StuRegisterFaceActivity.class);
        intent.putExtra("studentid", studentid);
        intent.putExtra("name", name);
        intent.putExtra("sex", sex);
        intent.putExtra("tempBirthday", tempBirthday);
        intent.putExtra("departName", departName);
        intent.putExtra("card", card);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mViewModel.setNavigator(this);
        type = getIntent().getStringExtra("type");
        // Defaults to attendance when no type was given.
        if (type == null) {
            type = ATTENDANCE_CLOCK;
        }
        mDataBinding.tittleBar.getTitleView().setText(REGISTER.equals(type) ? "人脸采集" : "人脸打卡");
        mDataBinding.tittleBar.getBackLayout().setOnClickListener(v -> finish());
        mDataBinding.btnShoot.setOnClickListener(v -> shoot());
    }

    private void shoot() {
        // Falls back to the internal cache when getExternalCacheDir returns null because external
        // storage is unavailable.
        File dir = new File(getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir(), "face");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The file name is the same each time, so a new shot overwrites the previous photo.
        photoFile = new File(dir, "face.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try {
            // The authority must match a FileProvider declared in the manifest. getUriForFile
            // throws IllegalArgumentException when the file lies outside that provider's
            // configured paths, and the catch then uses a plain file Uri.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write through the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } catch (IllegalArgumentException e) {
            intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photoFile));
        }
        // When no app handles ACTION_IMAGE_CAPTURE, a toast is shown instead of starting one.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivityForResult(intent, REQUEST_CODE_SHOOT);
        } else {
            showToastMsg("无法打开相机");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel or failure from either the camera or the confirm screen leaves this screen open
        // and unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // The exists() check skips the case where the camera reported OK but wrote no file.
        if (requestCode == REQUEST_CODE_SHOOT && photoFile != null && photoFile.exists()) {
            if (REGISTER.equals(type)) {
                Intent extras = getIntent();
                // Register mode forwards this screen's own extras, as given to the seven-argument
                // runActivity.
                StuRegisterFaceSuccessfulActivity.runActivity(REQUEST_CODE_CONFIRM, this, photoFile.getAbsolutePath(),
                        extras.getStringExtra("studentid"), extras.getStringExtra("name"),
                        extras.getStringExtra("sex"), extras.getStringExtra("tempBirthday"),
                        extras.getStringExtra("departName"), extras.getStringExtra("card"), type);
            } else {
                // The face tells who is clocking in.
                mViewModel.upLoadFace(photoFile.getAbsolutePath());
            }
        } else if (requestCode == REQUEST_CODE_CONFIRM) {
            // Once the confirm screen reports OK, this screen marks its own result OK and closes.
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void resultFaceInfo(FaceCheckingInEntity data) {
        // A null result means no student was matched, so the user stays here to shoot again.
        if (data == null || photoFile == null) {
            showToastMsg("未识别到学员，请重新拍摄");
            return;
        }
        // Opens the same confirm screen as register mode, but filled from the server's match
        // instead of from intent extras.
        StuRegisterFaceSuccessfulActivity.runActivity(REQUEST_CODE_CONFIRM, this, photoFile.getAbsolutePath(),
                data.getStudentid(), data.getName(), data.getSex(), data.getTempBirthday(),
                data.getDepartName(), data.getCard(), type);
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuRegisterFace;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_register_face;
    }

    @Override
    protected StuRegisterFaceViewModel createViewModel() {
        return new StuRegisterFaceViewModel(getApplication());
    }
}
