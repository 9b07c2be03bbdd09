/*
 * Keeps the user's identity fields, a token string, three int flags and a list of ClsBean classes,
 * with plain accessors and no logic. The setters accept any int, so the 1/0 convention for the
 * flags is not enforced here.
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.List;

/**
 * User returned by the login call and stored by LoginUserManager: token, student/teacher flags
 * (1 = yes, 0 = no) and the classes the user manages.
 */
public class LoginUser implements Serializable {

    private String id;
    private String token;
    private String userName;
    private String name;
    /**
     * isStu and isTea are primitive ints, so a flag never set reads 0, which under the class's
     * convention means no. A user can also have both set to 1, since nothing here makes them
     * exclusive.
     */
    private int isStu;
    private int isTea;
    private int isOpenFace;
    /**
     * allClass is null until set and shares the caller's list, so code that lists the classes must
     * handle null as well as an empty list.
     */
    private List<ClsBean> allClass;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getIsStu() {
        return isStu;
    }

    public void setIsStu(int isStu) {
        this.isStu = isStu;
    }

    public int getIsTea() {
        return isTea;
    }

    public void setIsTea(int isTea) {
        this.isTea = isTea;
    }

    /** 1 when the student has to confirm the identity before studying. */
    public int getIsOpenFace() {
        return isOpenFace;
    }

    public void setIsOpenFace(int isOpenFace) {
        this.isOpenFace = isOpenFace;
    }

    public List<ClsBean> getAllClass() {
        return allClass;
    }

    public void setAllClass(List<ClsBean> allClass) {
        this.allClass = allClass;
    }

    /** A class of the user. */
    public static class ClsBean implements Serializable {
        private String classId;
        private String className;

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getClassName() {
            return className;
        }

        public void setClassName(String className) {
            this.className = className;
        }
    }
}
