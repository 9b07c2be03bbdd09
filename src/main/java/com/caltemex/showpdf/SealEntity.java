/*
 * Holds the seal settings for one signing operation and leaves the signing itself to subclasses,
 * whose sign method turns source bytes into a SealEntityRes. File, signature and seal types are
 * string constants, defaulting to PDF, RSA and SEL, with a zoom of 100 and notes mode off.
 */
package com.caltemex.showpdf;

public abstract class SealEntity {
    public static final String FILETYPE_PDF = "FILETYPE_PDF";
    public static final String FILETYPE_OFD = "FILETYPE_OFD";
    public static final String FILETYPE_AIP = "FILETYPE_AIP";
    public static final String SIGNTYPE_SM2 = "SIGNTYPE_SM2";
    public static final String SIGNTYPE_RSA = "SIGNTYPE_RSA";
    public static final String SEALTYPE_PNG = "SEALTYPE_PNG";
    public static final String SEALTYPE_SEL = "SEALTYPE_SEL";

    private String fileType = FILETYPE_PDF;
    private String signType = SIGNTYPE_RSA;
    private String sealType = SEALTYPE_SEL;

    private String sealData;
    private int sealzoom = 100;
    private boolean sealAsNotes = false;

    public String getFileType() {
        return fileType;
    }

    public void setFileType(String fileType) {
        this.fileType = fileType;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSealType() {
        return sealType;
    }

    public void setSealType(String sealType) {
        this.sealType = sealType;
    }

    public String getSealData() {
        return sealData;
    }

    public void setSealData(String sealData) {
        this.sealData = sealData;
    }

    public int getSealzoom() {
        return sealzoom;
    }

    public void setSealzoom(int sealzoom) {
        this.sealzoom = sealzoom;
    }

    public boolean isSealAsNotes() {
        if (!sealAsNotes) {
            return false;
        }
        // The notes flag only takes effect for OFD files signed with SM2; with the flag set but
        // the default PDF and RSA types, this returns false.
        return FILETYPE_OFD.equals(fileType) && SIGNTYPE_SM2.equals(signType);
    }

    public void setSealAsNotes(boolean sealAsNotes) {
        this.sealAsNotes = sealAsNotes;
    }

    public String getCertPubKey(){
        // Subclasses that expose a certificate key override this; the default returns a fixed
        // marker string starting with fail_, not null.
        return "fail_未重写的获取证书公钥的方法";
    }

    public abstract SealEntityRes sign(byte[] src);
}
