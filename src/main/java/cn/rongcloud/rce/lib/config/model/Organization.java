/*
 * Holds Gson-mapped organization settings: an enable flag, which contact fields are required, a
 * username binding string, and flags for external uid use and staff-user compatibility. Every
 * accessor reads or writes one field directly, with no checks.
 */
package cn.rongcloud.rce.lib.config.model;

import com.google.gson.annotations.SerializedName;

public class Organization {

    /**
     * Mapped from a JSON key named "enable". It is read through both isEnable() and getEnable(),
     * and written through both setEnable and isEnable(boolean).
     */
    private boolean enable;

    @SerializedName("email_required")
    private boolean emailRequired;

    @SerializedName("mobile_required")
    private boolean mobileRequired;

    @SerializedName("username_binding")
    private String usernameBinding;

    @SerializedName("use_external_uid")
    private boolean useExternalUid;

    @SerializedName("staff_no_required")
    private boolean staffNoRequired;
    /**
     * The JSON key staff_user_compatibility_on lands here. isCompatibility and setCompatibility
     * are its accessors.
     */
    @SerializedName("staff_user_compatibility_on")
    private boolean isCompatibility;

    public boolean isUseExternalUid() {
        return useExternalUid;
    }

    public void setUseExternalUid(boolean useExternalUid) {
        this.useExternalUid = useExternalUid;
    }

    public boolean isStaffNoRequired() {
        return staffNoRequired;
    }

    public void setStaffNoRequired(boolean staffNoRequired) {
        this.staffNoRequired = staffNoRequired;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isMobileRequired() {
        return mobileRequired;

    }

    public void setMobileRequired(boolean mobileRequired) {
        this.mobileRequired = mobileRequired;
    }

    public boolean isEmailRequired() {
        return emailRequired;
    }

    public void setEmailRequired(boolean emailRequired) {
        this.emailRequired = emailRequired;
    }

    public String getUsernameBinding() {
        return usernameBinding;
    }

    public void setUsernameBinding(String usernameBinding) {
        this.usernameBinding = usernameBinding;
    }

    public boolean getEnable() {
        return enable;
    }

    /**
     * Despite the "is" prefix, this overload is a setter and has the same effect as setEnable.
     */
    public void isEnable(boolean enable) {
        this.enable = enable;
    }

    public boolean isCompatibility() {
        return isCompatibility;
    }

    public void setCompatibility(boolean compatibility) {
        isCompatibility = compatibility;
    }
}
