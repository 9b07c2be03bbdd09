package com.gk.app.gkhw.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 会议文件上传类型
 *
 */
@Retention(RetentionPolicy.SOURCE)
public @interface MeetingFileType
{
    /**
     * 未知
     */
    String TYPE_UNKNOWN = "0";

    /**
     * 文档
     */
    String TYPE_DOC = "1";

    /**
     * pdf
     */
    String TYPE_PDF = "2";

    /**
     * 图片
     */
    String TYPE_PIC = "3";

    /**
     * txt
     */
    String TYPE_TXT = "4";

    /**
     * xls
     */
    String TYPE_XLS = "5";

    /**
     * ppt
     */
    String TYPE_PPT = "6";
}
