/*
 * Holds codes for meeting file kinds as digit strings "0" to "6", not ints, so callers must
 * compare them with equals. With SOURCE retention the annotation itself is dropped at compile
 * time.
 */
package com.dorvarex.lib.sdk.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MeetingFileType {
    /**
     * 未知
     */
    String TYPE_UNKNOWN="0";
    /**
     * word文档
     */
    String TYPE_DOC="1";
    /**
     * pdf文件
     */
    String TYPE_PDF="2";
    /**
     * 图片文件
     */
    String TYPE_PIC="3";
    /**
     * 文本文件
     */
    String TYPE_TXT="4";
    /**
     * xls表格文件
     */
    String TYPE_XLS="5";
    /**
     * ppt幻灯文件
     */
    String TYPE_PPT="6";
}
