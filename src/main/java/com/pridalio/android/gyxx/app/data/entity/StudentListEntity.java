/*
 * Holds a list of students together with a total count. Each StudentBean gives only summary data:
 * age, class name, mobile, name and student id. The total is set on its own and is not derived
 * from the list, so it can differ from list.size().
 */
package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Server data of the learning module (fields as the api names them).
 */
public class StudentListEntity implements Serializable {

    private List<StudentBean> list;
    /**
     * Stays 0 until set and is independent of list.size().
     */
    private int total;

    public List<StudentBean> getList() {
        return list;
    }

    public void setList(List<StudentBean> list) {
        this.list = list;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class StudentBean implements Serializable {
        /**
         * Age is a String here, so numeric sorting or comparison needs parsing;
         * StudentDetailEntity has no age field, only birthday.
         */
        private String age;
        private String classname;
        private String mobile;
        private String name;
        private String studentid;

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getClassname() {
            return classname;
        }

        public void setClassname(String classname) {
            this.classname = classname;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getStudentid() {
            return studentid;
        }

        public void setStudentid(String studentid) {
            this.studentid = studentid;
        }

    }

}
