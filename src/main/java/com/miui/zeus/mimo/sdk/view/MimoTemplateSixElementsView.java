/*
 * Shows an app's name, developer and version on one text line, above a row of three links for
 * privacy, permissions and introduction. setAppElements stores the three link urls in fields and
 * hides each link whose url is empty. The click handlers read those fields when clicked, so a
 * listener always gets the url from the latest setAppElements call. Without a listener, clicks do
 * nothing.
 */
package com.miui.zeus.mimo.sdk.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The "six elements" of an app ad (name, developer, version, privacy, permissions, introduction), the last three
 * as links.
 */
public class MimoTemplateSixElementsView extends LinearLayout {

    /** Clicks on the privacy / permission / introduction links, with their urls. */
    public interface OnItemClickListener {
        void onPrivacyClick(View view, String url);

        void onPermissionClick(View view, String url);

        void onIntroductionClick(View view, String url);
    }

    private final TextView infoView;
    private final TextView privacyView;
    private final TextView permissionView;
    private final TextView introductionView;
    private OnItemClickListener listener;
    /**
     * Updated on every setAppElements call and read only by the click handlers.
     */
    private String privacy;
    private String permission;
    private String introduction;

    public MimoTemplateSixElementsView(Context context) {
        this(context, null);
    }

    public MimoTemplateSixElementsView(Context context, AttributeSet attrs) {
        // The whole child tree is built here: the info line first, then a horizontal row of the
        // three links.
        super(context, attrs);
        setOrientation(VERTICAL);
        infoView = new TextView(context);
        addView(infoView);
        LinearLayout links = new LinearLayout(context);
        privacyView = link(context, links, "隐私");
        permissionView = link(context, links, "权限");
        introductionView = link(context, links, "介绍");
        addView(links);
        privacyView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPrivacyClick(v, privacy);
            }
        });
        permissionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onPermissionClick(v, permission);
            }
        });
        introductionView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onIntroductionClick(v, introduction);
            }
        });
    }

    /**
     * Adds a text link to the row, with 24 px of right padding as the gap before the next link.
     */
    private static TextView link(Context context, LinearLayout parent, String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setPadding(0, 0, 24, 0);
        parent.addView(tv);
        return tv;
    }

    /**
     * With showName set, "A", "D" and "1.0" give "A  D  版本 1.0". An empty name is skipped even
     * when showName is true.
     */
    public void setAppElements(String appName, String developer, String version, String privacy, String permission,
                               String introduction, boolean showName) {
        this.privacy = privacy;
        this.permission = permission;
        this.introduction = introduction;
        StringBuilder sb = new StringBuilder();
        if (showName && !TextUtils.isEmpty(appName)) {
            sb.append(appName).append("  ");
        }
        if (!TextUtils.isEmpty(developer)) {
            sb.append(developer).append("  ");
        }
        if (!TextUtils.isEmpty(version)) {
            sb.append("版本 ").append(version);
        }
        // trim drops the trailing two spaces that remain when the version is empty.
        infoView.setText(sb.toString().trim());
        privacyView.setVisibility(TextUtils.isEmpty(privacy) ? GONE : VISIBLE);
        permissionView.setVisibility(TextUtils.isEmpty(permission) ? GONE : VISIBLE);
        introductionView.setVisibility(TextUtils.isEmpty(introduction) ? GONE : VISIBLE);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }
}
