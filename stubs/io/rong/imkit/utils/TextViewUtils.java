// Stand-in for the IM kit (io.rong.imkit.utils.TextViewUtils), written from the app's calls.
package io.rong.imkit.utils;

import android.text.TextPaint;
import android.text.style.URLSpan;

public class TextViewUtils {
    /** A link span drawn without underline. */
    public static class URLSpanNoUnderline extends URLSpan {
        public URLSpanNoUnderline(String url) { super(url); }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setUnderlineText(false);
        }
    }
}
