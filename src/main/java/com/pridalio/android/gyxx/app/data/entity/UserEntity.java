package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

/**
 * The local user: the phone (or card number) the user logged in with.
 */
public class UserEntity implements Serializable {

    private String userName;

    /**
     * Leaves userName null until setUserName is called.
     */
    public UserEntity() {
    }

    /**
     * Stores the given name as is; null and empty strings are not rejected.
     */
    public UserEntity(String userName) {
        this.userName = userName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
