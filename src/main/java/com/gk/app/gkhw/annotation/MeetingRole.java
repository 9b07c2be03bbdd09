package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * description：会议角色：0：创建者 1：参与者 2：工作人员 3：负责人
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingRole {
    /**
     * 创建者
     */
    String CREATER = "0";
    /**
     * 参与者
     */
    String PARTICIPANT = "1";
    /**
     * 工作人员
     */
    String STAFF = "2";

    /**
     * 负责人
     */
    String CHARGE = "3";

}
