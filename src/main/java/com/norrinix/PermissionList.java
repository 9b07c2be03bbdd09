package com.norrinix;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The permissions an app asks for, parsed from the ad's text (one per line, or separated by commas/semicolons).
 */
public class PermissionList {

    private final List<String> permissions;

    private PermissionList(List<String> permissions) {
        this.permissions = permissions;
    }

    public static PermissionList parse(String text) {
        List<String> list = new ArrayList<>();
        // Null or empty text gives an empty list, never null.
        if (!TextUtils.isEmpty(text)) {
            // Splits on newlines and on ASCII or full-width commas and semicolons. Blank pieces
            // are dropped: "a,,b" gives [a, b].
            for (String p : text.split("[\\n,;，；]")) {
                if (!p.trim().isEmpty()) {
                    list.add(p.trim());
                }
            }
        }
        return new PermissionList(list);
    }

    public List<String> getPermissions() {
        return Collections.unmodifiableList(permissions);
    }
}
