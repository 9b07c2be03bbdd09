/*
 * Builds one line of app facts from the download count and the apk size, and hides itself when
 * both are empty.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * App facts line of a template: downloads and apk size.
 */
public class MimoTemplateAppInfoView extends TextView {

    public MimoTemplateAppInfoView(Context context) {
        super(context);
    }

    public MimoTemplateAppInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * For example, "100万" and "12MB" give "100万次下载  12MB". If only one value is present, it
     * appears without the two-space separator.
     */
    public void setAppInfo(String downloadNum, String apkSize) {
        StringBuilder sb = new StringBuilder();
        if (!TextUtils.isEmpty(downloadNum)) {
            sb.append(downloadNum).append("次下载");
        }
        if (!TextUtils.isEmpty(apkSize)) {
            if (sb.length() > 0) {
                sb.append("  ");
            }
            sb.append(apkSize);
        }
        setText(sb);
        // GONE rather than INVISIBLE, so an empty line takes no layout space.
        setVisibility(sb.length() > 0 ? VISIBLE : GONE);
    }
}
