/*
 * Checks the module's Kotlin helpers: formatting of video durations and prices, the order
 * YqqPinyinComparator gives to contacts, and the colouring of search hits in a TextView.
 */
package com.gk.app.yqq.ui.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.dorvarex.lib.sdk.utils.contracttool.ContactInfoBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class YqqUtilsTest {

    @Test
    public void videoTimeShowsMinutesAndHoursOnlyWhenReached() {
        // Null reads as zero. Minutes and seconds always take two digits, and leftover
        // milliseconds are dropped (59 999 ms gives "00:59"). Hours appear only from one full
        // hour, so 3 725 000 ms, which is 1 h 2 min 5 s, gives "01:02:05".
        assertEquals("00:00", YqqUtilsKt.showVideoTime(null));
        assertEquals("00:59", YqqUtilsKt.showVideoTime(59_999L));
        assertEquals("01:05", YqqUtilsKt.showVideoTime(65_000L));
        assertEquals("59:59", YqqUtilsKt.showVideoTime(3_599_000L));
        assertEquals("01:02:05", YqqUtilsKt.showVideoTime(3_725_000L));
    }

    @Test
    public void priceDropsZeroCentsAndOtherwiseShowsTwoDecimals() {
        // Null gives an empty string. Whole amounts lose their decimals, and any other amount
        // keeps exactly two, so 12.5 gives "12.50" and 0.05 stays "0.05".
        assertEquals("", YqqUtilsKt.getPriceD2S(null));
        assertEquals("12", YqqUtilsKt.getPriceD2S(12.0));
        assertEquals("12.50", YqqUtilsKt.getPriceD2S(12.5));
        assertEquals("0.05", YqqUtilsKt.getPriceD2S(0.05));
    }

    @Test
    public void contactsWithoutALetterSortAmongThemselvesByTheirSpelling() {
        List<ContactInfoBean> book = new ArrayList<>();
        // Names made only of digits have no initial letter, yet they still sort by their own
        // spelling, so 110 stays ahead of 120.
        book.add(new ContactInfoBean("110", "110"));
        book.add(new ContactInfoBean("120", "120"));
        book.sort(new YqqPinyinComparator());
        assertEquals("110", book.get(0).name);
        assertEquals("120", book.get(1).name);
    }

    @Test
    public void searchHitsAreColouredLiterally() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        // Both occurrences of "a.b" get a span, starting at 0 and at 8; the dot is matched as
        // itself.
        YqqUtilsKt.setSearchContent(view, "a.b and a.b", "a.b");
        Spanned text = (Spanned) view.getText();
        ForegroundColorSpan[] spans = text.getSpans(0, text.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
        assertEquals(8, text.getSpanStart(spans[1]));
        // The hit colour is #EF4D4D.
        assertEquals(Color.parseColor("#EF4D4D"), spans[0].getForegroundColor());

        // With no hit, the text is set unchanged.
        YqqUtilsKt.setSearchContent(view, "nothing here", "zz");
        assertEquals("nothing here", view.getText().toString());
    }
}
