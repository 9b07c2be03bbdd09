/*
 * Carries six independent boolean flags that pair review, delete and add with an ordinary and a
 * retained variant. Every flag starts false and is read and written through plain accessors. The
 * class is package-private and Serializable, so only code in this package can use it directly.
 */
package cn.rongcloud.rce.lib.model;

import java.io.Serializable;

class UserManage implements Serializable {

    /**
     * Field names start with a capital letter, so each setter assigns without "this." because the
     * parameter name differs in case.
     */
    private boolean UserReviewOrdinary;
    private boolean UserDeleteOrdinary;
    private boolean UserAddOrdinary;
    private boolean UserReviewRetained;
    private boolean UserDeleteRetained;
    private boolean UserAddRetained;

    public boolean isUserReviewOrdinary() {
        return UserReviewOrdinary;
    }

    public void setUserReviewOrdinary(boolean userReviewOrdinary) {
        UserReviewOrdinary = userReviewOrdinary;
    }

    public boolean isUserDeleteOrdinary() {
        return UserDeleteOrdinary;
    }

    public void setUserDeleteOrdinary(boolean userDeleteOrdinary) {
        UserDeleteOrdinary = userDeleteOrdinary;
    }

    public boolean isUserAddOrdinary() {
        return UserAddOrdinary;
    }

    public void setUserAddOrdinary(boolean userAddOrdinary) {
        UserAddOrdinary = userAddOrdinary;
    }

    public boolean isUserReviewRetained() {
        return UserReviewRetained;
    }

    public void setUserReviewRetained(boolean userReviewRetained) {
        UserReviewRetained = userReviewRetained;
    }

    public boolean isUserDeleteRetained() {
        return UserDeleteRetained;
    }

    public void setUserDeleteRetained(boolean userDeleteRetained) {
        UserDeleteRetained = userDeleteRetained;
    }

    public boolean isUserAddRetained() {
        return UserAddRetained;
    }

    public void setUserAddRetained(boolean userAddRetained) {
        UserAddRetained = userAddRetained;
    }


}
