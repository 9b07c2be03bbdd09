/*
 * Text view that colors one character range of its text with a color resource, and falls back to
 * plain text when the range does not fit the text.
 */
package cn.rongcloud.searchx.common;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import cn.rongcloud.contact.R;

public class StyledTextView extends AppCompatTextView {
  public StyledTextView(Context context) {
    super(context);
  }

  public StyledTextView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * Empty or null text returns early and leaves whatever the view already showed; for example,
   * "hello" with start 1 and end 3 colors "el".
   */
  public void setTextAndStyle(CharSequence text, @ColorRes int styleId, int start, int end) {
    if (TextUtils.isEmpty(text)) {
      return;
    }
    Context context = getContext();
    ForegroundColorSpan fc = new ForegroundColorSpan(ContextCompat.getColor(context, styleId));
    SpannableStringBuilder builder = new SpannableStringBuilder(text);
    // If either bound lies past the end of the text, the range is dropped and the text is shown
    // uncolored.
    if (start > text.length() || end > text.length()) {
      setText(text);
      return;
    }
    // A negative bound also skips the span, but the unstyled builder is still set as the text.
    if (start >= 0 && end >= 0) {
      builder.setSpan(fc, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    }
    setText(builder);
  }

  public void setTextAndStyle(CharSequence text, int start, int end) {
    setTextAndStyle(text, R.color.rce_search_highlight, start, end);
  }
}
