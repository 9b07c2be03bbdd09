/*
 * AdErrorInfo carries an error code and message pair, with -1 and an empty message as defaults,
 * and two public key names decrypted once when the class loads. It can be built empty, from
 * explicit values, or by copying the two fields of a MimoAdError.
 */
package com.miui.zeus.mimo.sdk;

import com.miui.zeus.mimo.sdk.utils.error.MimoAdError;
import mimo_1011.xor.XorCipher;

public class AdErrorInfo {
    public static final String keyCode;
    public static final String keyMessage;

    static {
        keyCode = XorCipher.decrypt(new byte[] {}, "");
        keyMessage = XorCipher.decrypt(new byte[] {}, "");
    }

    private int errorCode;
    private String errorMessage;

    public AdErrorInfo() {
        this.errorCode = -1;
        this.errorMessage = "";
    }

    /**
     * The field initialisers always run first, so the -1 and empty defaults are overwritten here
     * by the caller's values, which may include a null message.
     */
    public AdErrorInfo(int i, String str) {
        this.errorCode = -1;
        this.errorMessage = "";
        this.errorCode = i;
        this.errorMessage = str;
    }

    /**
     * The argument must not be null, because its ERROR_CODE and ERROR_MSG fields are read
     * directly.
     */
    public AdErrorInfo(MimoAdError mimoAdError) {
        this.errorCode = -1;
        this.errorMessage = "";
        this.errorCode = mimoAdError.ERROR_CODE;
        this.errorMessage = mimoAdError.ERROR_MSG;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public void setErrorCode(int i) {
        this.errorCode = i;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public void setErrorMessage(String str) {
        this.errorMessage = str;
    }
}
