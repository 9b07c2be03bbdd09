/*
 * Callbacks from StuRegisterViewModel: an ID card OCR error code or front-side result, the nation
 * list, and the result of adding a student.
 */
package com.pridalio.android.gyxx.app.ui.manage.stumanage;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.pridalio.android.gyxx.app.data.entity.NationEntify;
import com.pridalio.android.gyxx.app.data.entity.StudentAddResultEntity;

import java.util.List;

public interface StuRegisterNavigator {
    void ocrErrorCode(int errorCode);
    void ocrResult(IDCardResult result);
    void nationResult(List<NationEntify> result);
    void registerSuccess(StudentAddResultEntity result);
}
