/*
 * An InputFilter that strips surrogate chars, line breaks and OTHER_SYMBOL chars from typed or
 * pasted text.
 */
package cn.rongcloud.rce.kit.ui.util.filter;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Meeting themes: no emoji or other symbols outside the Basic Multilingual Plane, no line breaks.
 */
public class RTCRoomThemeFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder sb = new StringBuilder();
        boolean changed = false;
        for (int i = start; i < end; i++) {
            char c = source.charAt(i);
            // Each surrogate char is tested on its own, so both halves of a pair are dropped.
            if (Character.isSurrogate(c) || c == '\n' || c == '\r' || Character.getType(c) == Character.OTHER_SYMBOL) {
                changed = true;
            } else {
                sb.append(c);
            }
        }
        // null keeps the input unchanged when nothing was removed.
        return changed ? sb.toString() : null;
    }
}
