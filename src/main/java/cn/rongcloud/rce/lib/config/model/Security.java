/*
 * Holds Gson-mapped security settings: a file visibility flag, an RSA public key string for
 * passwords, and a file isolation flag.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Security {

    @SerializedName("internal_external_file_visible")
    private boolean fileIsVisible;

    @SerializedName("password_public_key_rsa")
    private String passwordPublicKeyRsa;

    @SerializedName("file_isolation_enable")
    private boolean fileIsolationEnable;

    /**
     * This flag has no setter. Its value comes from the internal_external_file_visible key, or is
     * false when that key is absent.
     */
    public boolean fileIsVisible() {
        return fileIsVisible;
    }

    public String getPasswordPublicKeyRsa() {
        return passwordPublicKeyRsa;
    }

    public void setPasswordPublicKeyRsa(String passwordPublicKeyRsa) {
        this.passwordPublicKeyRsa = passwordPublicKeyRsa;
    }

    public boolean isFileIsolationEnable() {
        return fileIsolationEnable;
    }

    public void setFileIsolationEnable(boolean fileIsolationEnable) {
        this.fileIsolationEnable = fileIsolationEnable;
    }
}
