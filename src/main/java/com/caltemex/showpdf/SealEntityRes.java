package com.caltemex.showpdf;

/**
 * Result of signing with a seal: the signature value and certificate, or the error code when it failed.
 */
public class SealEntityRes {
    public int code;
    public String message;
    public byte[] signValue;
    public byte[] cert;

    public boolean isSuccess() {
        // A zero code alone is not success; a signature value must be present too.
        return code == 0 && signValue != null;
    }
}
