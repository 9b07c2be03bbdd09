package com.gk.app.mine.webview.config;

/**
 * Distinct request codes 101 to 112 for Activities started for a result, plus the log tag
 * JSInterface writes under.
 */
public interface GkWebConst {
    int REQUEST_IM_CONTACT_CODE = 101;
    int REQUEST_CONTACT_CODE = 102;
    int REQUEST_OCR_CODE = 103;
    int REQUEST_SRLS_RICH = 104;
    int REQUEST_CHOOSE_FILE = 105;
    int REQUEST_SIGNATURE = 106;
    int REQUEST_MAP = 107;
    int REQUEST_FILE_ASSISTANT = 108;
    int REQUEST_FACE_TAKE= 109;
    int REQUEST_FACE_VERIFY = 110;
    int REQUEST_SIGN = 111;
    int REQUEST_QR = 112;

    String Gk_WEB_TAG = "OkHttp";

}
