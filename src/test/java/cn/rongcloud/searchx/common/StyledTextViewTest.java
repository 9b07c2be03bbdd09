/*
 * Tests StyledTextView.setTextAndStyle(text, start, end), which shows the text with the range from
 * start to end coloured rce_search_highlight through a ForegroundColorSpan. spans() reads the
 * spans back from whatever the view holds and treats plain text as having none, so the tests can
 * check both the highlighted result and the unstyled one.
 */
package cn.rongcloud.searchx.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import cn.rongcloud.contact.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** How a search result shows the matched part of a name. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StyledTextViewTest {

    private final StyledTextView view = new StyledTextView(RuntimeEnvironment.getApplication());

    /**
     * Returns an empty array when the text is not Spanned, so plain text and span-free text look
     * the same to the assertions.
     */
    private ForegroundColorSpan[] spans() {
        CharSequence text = view.getText();
        return text instanceof Spanned
                ? ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class)
                : new ForegroundColorSpan[0];
    }

    @Test
    public void theMatchedRangeTakesTheSearchHighlightColour() {
        // Start 1 and end 3 cover 三丰; the end is exclusive, as the span end of 3 on a
        // three-character string shows.
        view.setTextAndStyle("张三丰", 1, 3);
        assertEquals("张三丰", view.getText().toString());
        ForegroundColorSpan[] spans = spans();
        assertEquals(1, spans.length);
        Spanned text = (Spanned) view.getText();
        assertEquals(1, text.getSpanStart(spans[0]));
        assertEquals(3, text.getSpanEnd(spans[0]));
        assertEquals(ContextCompat.getColor(view.getContext(), R.color.rce_search_highlight),
                spans[0].getForegroundColor());
    }

    @Test
    public void aRangeOutsideTheTextOrNoMatchShowsPlainTextAndEmptyTextKeepsThePrevious() {
        // End 5 lies past the two characters of 李四, so no span is set, but the text still shows.
        view.setTextAndStyle("李四", 0, 5);
        assertEquals("李四", view.getText().toString());
        assertEquals(0, spans().length);

        // -1, -1 means no match, and the result is plain text.
        view.setTextAndStyle("王五", -1, -1);
        assertEquals("王五", view.getText().toString());
        assertEquals(0, spans().length);

        // An empty string is ignored, so the view keeps 王五 from the previous call.
        view.setTextAndStyle("", 0, 0);
        assertEquals("王五", view.getText().toString());
        assertFalse(view.getText().length() == 0);
    }
}
