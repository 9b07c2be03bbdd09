/*
 * Collects a new student's registration details (name, second name, sex, nation, birth date,
 * household address, ID number, phone and an optional class) and submits them through the view
 * model. Values come from three sources: StuEditActivity screens whose text returns through
 * onActivityResult, bottom-sheet pickers, and an ID-card photo that the view model recognizes. The
 * view model reports back through the navigator methods ocrResult, ocrErrorCode, nationResult and
 * registerSuccess. Name, second name and address are cached in fields because registerCheck reads
 * those fields, while the other values are read back from the bound TextViews. OCR and the native
 * camera model are set up in onCreate and released in onDestroy.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

import com.baidu.ocr.sdk.OCR;
import com.baidu.ocr.sdk.OnResultListener;
import com.baidu.ocr.sdk.exception.OCRError;
import com.baidu.ocr.sdk.model.AccessToken;
import com.baidu.ocr.sdk.model.IDCardResult;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.bigkoo.pickerview.view.TimePickerView;
import com.blankj.utilcode.util.ScreenUtils;
import com.gk.lib.bdocr.ui.activity.CameraActivity;
import com.gk.lib.bdocr.utils.baiduutil.CameraNativeHelper;
import com.pridalio.android.gyxx.app.BR;
import com.pridalio.android.gyxx.app.R;
import com.pridalio.android.gyxx.app.data.entity.LoginUser;
import com.pridalio.android.gyxx.app.data.entity.NationEntify;
import com.pridalio.android.gyxx.app.data.entity.StudentAddResultEntity;
import com.pridalio.android.gyxx.app.databinding.ActivitysStuRegisterBinding;
import com.pridalio.android.gyxx.app.ui.base.BaseActivity;
import com.pridalio.android.gyxx.app.ui.manager.LoginUserManager;
import com.pridalio.android.gyxx.app.utils.GlobalTools;
import cn.rongcloud.sealmeeting.util.CheckDoubleClickListener;
import com.pridalio.android.gyxx.app.widget.dialogs.CustomDialog;
import com.dorvarex.lib.config.platform.utils.MyPermissionUtilsKt;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 学员注册
 */
public class StuRegisterActivity extends BaseActivity<ActivitysStuRegisterBinding, StuRegisterViewModel> implements StuRegisterNavigator {

    /**
     * Request codes tell onActivityResult which screen a result came from. The camera code belongs
     * to the OCR camera screen, and each other code belongs to one field edited in
     * StuEditActivity, so the values must stay distinct.
     */
    private final int REQUEST_CODE_CAMERA = 10;
    private final int REQUEST_CODE_NAME = 11;
    private final int REQUEST_CODE_NAMEU = 12;
    private final int REQUEST_CODE_ADDRESS = 13;
    private final int REQUEST_CODE_CARD = 14;
    private final int REQUEST_CODE_PHONE = 15;

    /**
     * These three fields mirror the text shown for name, second name and address. They are the
     * values registerCheck validates and submits, and they are passed to the editor as its
     * starting text. Both the editor results and OCR update them, and the empty default makes the
     * editor open blank.
     */
    private String mName = "";
    private String mNameU = "";
    private String mAddress = "";

    /**
     * Static launcher that needs no extras, because the screen starts with every field empty.
     */
    public static void runActivity(Context context) {
        context.startActivity(new Intent(context, StuRegisterActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view model delivers OCR, nation-list and registration results through this activity,
        // so the navigator is attached before any of those requests can be made.
        mViewModel.setNavigator(this);
        // The token request runs asynchronously. The native camera model is initialized only once
        // the token arrives, in the success callback of initOcr.
        initOcr();
        // Creates the photo directory ahead of time so the camera screen has a place to write
        // idFront.jpg.
        createFileD();

        mDataBinding.tittleBar.getBackLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        mDataBinding.tittleBar.getTitleView().setText("学员注册");

        // A debounced listener keeps rapid taps from stacking permission requests or camera
        // screens.
        mDataBinding.layoutOcr.setOnClickListener(new CheckDoubleClickListener() {
            @Override
            public void onDebouncedClick(View v) {
                requestOcrPermission();
            }
        });

        mDataBinding.layoutName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each editor launch passes a label, the current cached value, a per-field number
                // (50 for names, 100 for address, 18 for ID, 11 for phone) and the request code
                // that routes the returned "result" extra.
                StuEditActivity.runActivity(StuRegisterActivity.this, "姓名", mName, 50, REQUEST_CODE_NAME);
            }
        });

        mDataBinding.layoutNameU.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuEditActivity.runActivity(StuRegisterActivity.this, "维语姓名", mNameU, 50, REQUEST_CODE_NAMEU);
            }
        });

        mDataBinding.layoutSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSexDialog();
            }
        });

        mDataBinding.layoutNation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The nation list loads lazily. The first tap only requests it, and nationResult
                // then caches the list and opens the picker. If the list comes back empty the
                // cache stays null, so the next tap requests it again.
                if (mNationList == null) {
                    //获取民族信息
                    mViewModel.getNationList();
                } else {
                    showNationDialog();
                }
            }
        });

        mDataBinding.layoutBirth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBirthDialog();
            }
        });

        mDataBinding.layoutAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuEditActivity.runActivity(StuRegisterActivity.this, "户籍地址", mAddress, 100, REQUEST_CODE_ADDRESS);
            }
        });

        mDataBinding.layoutCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ID number and phone have no cached field, so the text currently shown is passed
                // to the editor as its starting value.
                StuEditActivity.runActivity(StuRegisterActivity.this, "身份证号",
                        mDataBinding.registerTvCard.getText().toString(), 18, REQUEST_CODE_CARD);
            }
        });

        mDataBinding.layoutPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StuEditActivity.runActivity(StuRegisterActivity.this, "联系方式",
                        mDataBinding.registerTvPhone.getText().toString(), 11,  REQUEST_CODE_PHONE);
            }
        });

        mDataBinding.layoutClassName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showClsDialog();
            }
        });

        mDataBinding.detailBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerCheck();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than OK, such as the user backing out, is ignored, so every field keeps
        // its previous value.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_CAMERA:
                    //百度OCR识别
                    if (data != null) {
                        // The image is processed only when the result carries a non-empty
                        // contentType. The file path is rebuilt exactly as in openIdCardReg, so it
                        // points at the file the camera wrote.
                        String contentType = data.getStringExtra("contentType");
                        if (!TextUtils.isEmpty(contentType)) {
                            String imagePath = new File(createFileD(), "idFront.jpg").getAbsolutePath();
                            // Recognition starts before the preview is decoded, and its outcome
                            // arrives later through ocrResult or ocrErrorCode.
                            mViewModel.recIDCard(this, "front", imagePath);
                            try {
                                // decodeFile returns null for an unreadable file, which clears the
                                // preview. Any exception is swallowed so a preview problem cannot
                                // interrupt recognition.
                                Bitmap bitmap = BitmapFactory.decodeFile(imagePath);
                                mDataBinding.layoutOcr.setImageBitmap(bitmap);
                            } catch (Exception e) {
                            }
                        }
                    } else {
                        showToastMsg("身份信息获取失败，请重试");
                    }

                    break;
                case REQUEST_CODE_NAME:
                    // The cached field and the view are updated together so registerCheck and the
                    // next editor launch both see the new name.
                    mName = data.getStringExtra("result");
                    mDataBinding.registerTvName.setText(mName);
                    break;
                case REQUEST_CODE_NAMEU:
                    mNameU = data.getStringExtra("result");
                    mDataBinding.registerTvNameU.setText(mNameU);
                    break;
                case REQUEST_CODE_ADDRESS:
                    mAddress = data.getStringExtra("result");
                    mDataBinding.registerTvAddress.setText(mAddress);
                    break;
                case REQUEST_CODE_CARD:
                    // ID number and phone live only in their TextViews, and registerCheck reads
                    // them from there.
                    mDataBinding.registerTvCard.setText(data.getStringExtra("result"));
                    break;
                case REQUEST_CODE_PHONE:
                    mDataBinding.registerTvPhone.setText(data.getStringExtra("result"));
                    break;
            }
        }
    }

    @Override
    protected int getBindingVariable() {
        return BR.viewModelStuRegister;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activitys_stu_register;
    }

    @Override
    protected StuRegisterViewModel createViewModel() {
        return new StuRegisterViewModel(getApplication());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the native camera model and then the OCR instance. Both calls share one try
        // block, so if the first release throws, the OCR release is skipped and the exception is
        // swallowed.
        try {
            CameraNativeHelper.release();
            OCR.getInstance(this).release();
        } catch (Exception e) {
        }
    }

    /**
     * 性别对话框
     */
    private void showSexDialog() {
        // Index 0 is male and index 1 is female. The current text preselects its row, and an empty
        // value defaults to male.
        List<String> list = new ArrayList<>();
        list.add("男");
        list.add("女");
        int indexSelect = 0;
        if (!TextUtils.isEmpty(mDataBinding.registerTvSex.getText())) {
            if ("女".equals(mDataBinding.registerTvSex.getText())) {
                indexSelect = 1;
            }
        }

        //编辑对话框
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Only one column is configured, so options1 alone indexes the list and the other
                // two indexes are ignored.
                String s = list.get(options1);
                mDataBinding.registerTvSex.setText(s);
            }
        }).setTitleText("性别").setTitleSize(20)
                .isDialog(true)
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(indexSelect)
                .build();

        //关联
        optionsPickerView.setPicker(list);
        // In dialog mode the picker container is stretched to the full screen width with zero
        // margins, and the window is pinned to the bottom with a slide animation so the picker
        // appears as a bottom sheet. The nation, birth and class pickers repeat this same block.
        Dialog mDialog = optionsPickerView.getDialog();
        if (mDialog != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        optionsPickerView.show();
    }

    private ArrayList<String> mNationList;
    /**
     * 民族对话框
     */
    private void showNationDialog() {
        // The shown nation is preselected by exact text match, falling back to index 0 when the
        // text is empty or not found. Callers only reach this method once mNationList has been
        // filled.
        int indexSelect = 0;
        String nation = mDataBinding.registerTvNation.getText().toString();
        if (!TextUtils.isEmpty(nation)) {
            for (int i = 0; i < mNationList.size(); i++) {
                if (nation.equals(mNationList.get(i))) {
                    indexSelect = i;
                    break;
                }
            }
        }

        //编辑对话框
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String s = mNationList.get(options1);
                mDataBinding.registerTvNation.setText(s);
            }
        }).setTitleText("民族").setTitleSize(20)
                .isDialog(true)
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(indexSelect)
                .build();

        //关联
        optionsPickerView.setPicker(mNationList);
        Dialog mDialog = optionsPickerView.getDialog();
        if (mDialog != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        optionsPickerView.show();
    }

    /**
     * 出生对话框
     */
    private void showBirthDialog() {
        //初始选中
        int yearSelect = 2000;
        int monthSelect = 0;
        int daySelect = 1;
        // The shown date is parsed only when it is exactly 10 characters and splits into three
        // parts. For example, "1998-07-15" gives year 1998, month index 6 (Calendar months start
        // at 0) and day 15. If a later part fails to parse, the parts already assigned are kept
        // and the rest stay at the 2000-01-01 defaults.
        String birthDay = mDataBinding.registerTvBirth.getText().toString();
        try {
            if (!TextUtils.isEmpty(birthDay) && birthDay.length() == 10) {
                String[] arr = birthDay.split("-");
                if (arr.length == 3) {
                    yearSelect = Integer.parseInt(arr[0]);
                    monthSelect = Integer.parseInt(arr[1]) - 1;
                    // Clamps a "00" month to January so the month index never drops to -1.
                    monthSelect = monthSelect < 0 ? 0 : monthSelect;
                    daySelect = Integer.parseInt(arr[2]);
                }
            }
        } catch (Exception e) {
        }

        //选中日期
        Calendar selectedDate = Calendar.getInstance();
        selectedDate.set(yearSelect, monthSelect, daySelect);

        //开始日期
        Calendar startDate = Calendar.getInstance();
        // The selectable range runs from 1 January 1900 up to the current moment, because endDate
        // is created from the current time. Future birth dates therefore cannot be picked.
        startDate.set(1900,0,1);
        //结束日期
        Calendar endDate = Calendar.getInstance();

        TimePickerView pvTime = new TimePickerBuilder(this, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                // Formats the chosen date as yyyy-MM-dd, the same 10-character form that
                // showBirthDialog parses and that ocrResult produces.
                String birthDay = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
                mDataBinding.registerTvBirth.setText(birthDay);
            }
        }).setDate(selectedDate)
                .setRangDate(startDate,endDate)
                .setType(new boolean[]{true, true, true, false, false, false})
                .setLabel("年", "月", "日", null, null, null)
                .setLineSpacingMultiplier(2f)
                .setTitleText("出生日期")
                .setTitleSize(20)
                .isDialog(true)
                .setItemVisibleCount(7)
                .build();

        Dialog mDialog = pvTime.getDialog();
        if (mDialog != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            pvTime.getDialogContainerLayout().setLayoutParams(params);

            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);//修改动画样式
                dialogWindow.setGravity(Gravity.BOTTOM);//改成Bottom,底部显示
            }
        }
        pvTime.show();
    }

    private ArrayList<String> mClassList;
    /**
     * 班级对话框
     */
    private void showClsDialog() {
        // Class names are built once from the logged-in user's class list and then cached. When
        // there is no user or no class, a toast is shown and no picker opens, and the cache stays
        // null so the next tap tries again.
        if (mClassList == null) {
            LoginUser loginUserInfo = LoginUserManager.getInstance().getLoginUserInfo();
            if (loginUserInfo == null) {
                showToastMsg("获取班级信息失败");
                return;
            }
            //班级列表
            ArrayList<LoginUser.ClsBean> appclasslist = (ArrayList<LoginUser.ClsBean>) loginUserInfo.getAllClass();

            if (GlobalTools.listIsEmpty(appclasslist)) {
                showToastMsg("您还未创建班级");
                return;
            }

            // The names keep the order of the user's class list. registerCheck later matches the
            // chosen name against that same list to find the class id.
            mClassList = new ArrayList<>();
            for (LoginUser.ClsBean bean : appclasslist) {
                mClassList.add(bean.getClassName());
            }
        }

        //初始选中
        int indexSelect = 0;
        // Preselects the shown class by exact name, defaulting to the first class.
        String className = mDataBinding.registerTvClassName.getText().toString();
        if (!TextUtils.isEmpty(className)) {
            for (int i = 0; i < mClassList.size(); i++) {
                if (className.equals(mClassList.get(i))) {
                    indexSelect = i;
                    break;
                }
            }
        }

        //编辑对话框
        OptionsPickerView optionsPickerView = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                String s = mClassList.get(options1);
                mDataBinding.registerTvClassName.setText(s);
            }
        }).setTitleText("班级").setTitleSize(20)
                .isDialog(true)
                .setLineSpacingMultiplier(2f)
                .setSelectOptions(indexSelect)
                .build();

        //关联
        optionsPickerView.setPicker(mClassList);
        Dialog mDialog = optionsPickerView.getDialog();
        if (mDialog != null) {
            int screenWidth = ScreenUtils.getScreenWidth();
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            params.leftMargin = 0;
            params.rightMargin = 0;
            optionsPickerView.getDialogContainerLayout().setLayoutParams(params);
            Window dialogWindow = mDialog.getWindow();
            if (dialogWindow != null) {
                //修改动画样式
                dialogWindow.setWindowAnimations(R.style.picker_view_slide_anim);
                dialogWindow.setGravity(Gravity.BOTTOM);
            }
        }
        optionsPickerView.show();
    }

    @Override
    public void ocrErrorCode(int code) {
        // The toast is posted to the UI thread. Codes 4, 17, 18 and 19 show the daily-limit
        // message, and every other code shows a generic recognition error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //4 17 18 19
                switch (code) {
                    case 4:
                    case 17:
                    case 18:
                    case 19:
                        showToastMsg("今日认证已达上限,请明日再试");
                        break;
                    default:
                        showToastMsg("身份证识别错误");
                        break;
                }
            }
        });
    }

    @Override
    public void ocrResult(IDCardResult entity) {
        //姓名
        if (entity.getName() != null && !TextUtils.isEmpty(entity.getName().toString())) {
            mName = entity.getName().toString();
            mDataBinding.registerTvName.setText(mName);
        }

        //性别
        if (entity.getGender() != null && !TextUtils.isEmpty(entity.getGender().toString())) {
            mDataBinding.registerTvSex.setText(entity.getGender().toString());
        }

        //民族
        if (entity.getEthnic() != null) {
            String nation = entity.getEthnic().toString();
            if (!TextUtils.isEmpty(nation)) {
                // Appends "族" when it is missing so the shown nation always ends with it. This
                // matters because the nation picker preselects by exact text.
                if (!nation.endsWith("族")) {
                    nation += "族";
                }
                mDataBinding.registerTvNation.setText(nation);
            }
        }

        //住址
        if (entity.getAddress() != null && !TextUtils.isEmpty(entity.getAddress().toString())) {
            mAddress = entity.getAddress().toString();
            mDataBinding.registerTvAddress.setText(mAddress);
        }

        //出生年月
        if (entity.getBirthday() != null) {
            //返回格式为yyyyMMdd
            String birthDay = entity.getBirthday().toString();
            // The birthday is expected as yyyyMMdd. For "19980715", inserting at index 6 first
            // gives "199807-15", and inserting at index 4 then gives "1998-07-15". Inserting at 4
            // first would shift the second insertion point.
            if (!TextUtils.isEmpty(birthDay) && birthDay.length() == 8) {
                StringBuilder builder = new StringBuilder(birthDay);
                builder.insert(6, "-");
                builder.insert(4, "-");
                mDataBinding.registerTvBirth.setText(builder.toString());
            }
        }

        //身份证
        if (entity.getIdNumber() != null && !TextUtils.isEmpty(entity.getIdNumber().toString())) {
            // The recognized ID number replaces the shown one only when it is non-empty.
            mDataBinding.registerTvCard.setText(entity.getIdNumber().toString());
        }
    }

    @Override
    public void nationResult(List<NationEntify> entifies) {
        // A null or empty list leaves mNationList unchanged, which is null on the first load, so
        // the next tap on the nation row requests the list again.
        if (GlobalTools.listIsEmpty(entifies)) {
            showToastMsg("获取民族信息失败");
            return;
        }

        // A fresh list replaces any previous cache and keeps the order the server returned.
        mNationList = new ArrayList<>();

        for (NationEntify entify : entifies) {
            mNationList.add(entify.getName());
        }

        // Opens the picker right away, completing the tap that triggered the fetch.
        showNationDialog();
    }

    /**
     * 百度OCR初始化
     */
    private void initOcr() {
        // Requests the OCR access token asynchronously. On success the native camera model is
        // initialized and any failure there is swallowed. On error a toast is posted to the UI
        // thread, but only if no token is held.
        OCR.getInstance(this).initAccessToken(new OnResultListener<AccessToken>() {
            @Override
            public void onResult(AccessToken accessToken) {
                try {
                    initBaiduCamera();
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(OCRError ocrError) {
                ocrError.printStackTrace();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (OCR.getInstance(StuRegisterActivity.this).getAccessToken() == null) {
                            showToastMsg("OCR初始化失败");
                        }
                    }
                });
            }
        }, getApplicationContext());
    }

    private void initBaiduCamera() {
        // The license comes from the OCR instance, which is why this runs only after the token has
        // arrived. Initialization errors are ignored, and the camera screen is still opened with
        // native mode enabled.
        CameraNativeHelper.init(this, OCR.getInstance(this).getLicense(), new CameraNativeHelper.CameraNativeInitCallback() {
            @Override
            public void onError(int errorCode, Throwable e) {

            }
        });
    }

    /**
     * OCR扫描所需权限
     */
    private void requestOcrPermission() {
        // Asks for storage and camera access. The callback opens the ID-card camera screen and
        // returns null to satisfy the Kotlin Unit signature.
        MyPermissionUtilsKt.checkAndRequestPermission(this, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                openIdCardReg();
                return null;
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /**
     * 拍摄身份证正面
     */
    private void openIdCardReg() {
        // The output path matches the path onActivityResult reads back. onActivityResult also
        // needs a non-empty contentType on the result before it processes the image.
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("outputFilePath", new File(createFileD(), "idFront.jpg").getAbsolutePath());
        intent.putExtra("nativeEnable",
                true);
        // 本地模型由本页面通过CameraNativeHelper手动初始化和释放
        intent.putExtra("nativeEnableManual",
                true);
        intent.putExtra("contentType", "IDCardFront");
        startActivityForResult(intent, REQUEST_CODE_CAMERA);
    }

    /**
     * Returns the "photo" directory under the app's external cache and creates it if it is
     * missing. It is called again each time a path is needed, so the directory is recreated if the
     * cache has been cleared.
     */
    private File createFileD() {
        File file = new File(getExternalCacheDir(), "photo");
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }

    /**
     * 申请注册
     */
    private void registerCheck() {
        // Fields are checked in screen order. The first missing one shows its toast and stops the
        // submission.
        if (TextUtils.isEmpty(mName)) {
            showToastMsg("请输入姓名");
            return;
        }

        // The second name is optional, and a null value is normalized to an empty string before it
        // is sent.
        if (TextUtils.isEmpty(mNameU)) {
            mNameU = "";
        }

        String sex = mDataBinding.registerTvSex.getText().toString();
        if (TextUtils.isEmpty(sex)) {
            showToastMsg("请选择性别");
            return;
        }

        // Sex is sent as a code: "女" becomes "0" and any other text, including OCR gender text,
        // becomes "1". registerSuccess decodes it the same way in reverse.
        if ("女".equals(sex)) {
            sex = "0";
        } else {
            sex = "1";
        }

        String nation = mDataBinding.registerTvNation.getText().toString();
        if (TextUtils.isEmpty(nation)) {
            showToastMsg("请选择民族");
            return;
        }

        String birth = mDataBinding.registerTvBirth.getText().toString();
        if (TextUtils.isEmpty(birth)) {
            showToastMsg("请选择出生日期");
            return;
        }

        if (TextUtils.isEmpty(mAddress)) {
            showToastMsg("请输入户籍地址");
            return;
        }

        String card = mDataBinding.registerTvCard.getText().toString();
        if (TextUtils.isEmpty(card)) {
            showToastMsg("请输入身份证号");
            return;
        }

        String phone = mDataBinding.registerTvPhone.getText().toString();
        if (TextUtils.isEmpty(phone)) {
            showToastMsg("请输入联系方式");
            return;
        }

        //班级
        String clsName = mDataBinding.registerTvClassName.getText().toString();
        // The class is optional, and an empty selection sends an empty classId. A name found in
        // the user's class list sends its id; otherwise the name itself is sent, so "三班" with no
        // match goes out as "三班".
        String classId = "";
        if (!TextUtils.isEmpty(clsName)) {
            LoginUser loginUserInfo = LoginUserManager.getInstance().getLoginUserInfo();
            if (loginUserInfo != null) {
                ArrayList<LoginUser.ClsBean> appclasslist = (ArrayList<LoginUser.ClsBean>) loginUserInfo.getAllClass();
                if (!GlobalTools.listIsEmpty(appclasslist)) {
                    //未匹配到班级时传班级名称
                    classId = clsName;
                    for (LoginUser.ClsBean bean : appclasslist) {
                        if (clsName.equals(bean.getClassName())) {
                            classId = bean.getClassId();
                            break;
                        }
                    }
                } else {
                    showToastMsg("获取班级信息失败");
                    return;
                }
            } else {
                showToastMsg("获取班级信息失败");
                return;
            }
        }

        // Hands the validated values to the view model. The outcome arrives through
        // registerSuccess.
        mViewModel.stuRegister(mName, mNameU, sex, nation, birth, mAddress, card, phone, classId);
    }

    /**
     * 注册成功
     */
    @Override
    public void registerSuccess(StudentAddResultEntity entity) {
        // Decodes the returned sex code: "1" means 男 and any other value means 女.
        String sex = "女";
        if ("1".equals(entity.getSex())) {
            sex = "男";
        }

        // An effectively final copy so the anonymous click listener can capture it.
        String finalSex = sex;
        // The dialog cannot be dismissed by touching outside or pressing back. Its face button is
        // the way forward: it opens face registration with the new student's id and details, then
        // finishes this screen.
        new CustomDialog.Builder(this)
                .style(R.style.mydialogfullscreen)
                .view(R.layout.dialog_stu_register_succeed)
                .setTextView(entity.getName(), R.id.dialog_register_name)
                .setTextView(sex, R.id.dialog_register_sex)
                .setTextView(entity.getTempBirthday(), R.id.dialog_register_birth)
                .setTextView(entity.getMobile(), R.id.dialog_register_phone)
                .setTextView(entity.getHomeAddress(), R.id.dialog_register_address)
                .setTextView(entity.getCard(), R.id.dialog_register_card)
                .addViewOnclick(R.id.dialog_register_face, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        StuRegisterFaceActivity.runActivity(StuRegisterActivity.this, entity.getStudentid(),
                                entity.getName(), finalSex, entity.getTempBirthday(), entity.getHomeAddress(),
                                entity.getCard(), StuRegisterFaceActivity.REGISTER);
                        StuRegisterActivity.this.finish();
                    }
                })
                .cancelTouchOut(false)
                .cancelable(false)
                .build()
                .show();
    }
}
