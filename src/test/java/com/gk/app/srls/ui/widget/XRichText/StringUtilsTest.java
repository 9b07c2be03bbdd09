/*
 * Runs the rich-text helpers on one sample memo: plain text containing a br tag, with one
 * single-quoted and one double-quoted img tag.
 */
package com.gk.app.srls.ui.widget.XRichText;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class StringUtilsTest {

    private static final String MEMO = "开庭<br/>材料<img src='/a/1.jpg'/>中间<img src=\"http://x/2.png\"/>";

    @Test
    public void aMemoIsCutIntoItsTextsAndPicturesInOrder() {
        // Each whole img tag becomes its own piece and br tags stay inside the text pieces. With
        // true, getTextFromHtml gives the src values; with false, it gives the text pieces.
        assertEquals(Arrays.asList("开庭<br/>材料", "<img src='/a/1.jpg'/>", "中间", "<img src=\"http://x/2.png\"/>"),
                StringUtils.cutStringByImgTag(MEMO));
        assertEquals(Arrays.asList("/a/1.jpg", "http://x/2.png"), StringUtils.getTextFromHtml(MEMO, true));
        assertEquals(Arrays.asList("开庭<br/>材料", "中间"), StringUtils.getTextFromHtml(MEMO, false));
    }

    @Test
    public void textWithoutPicturesHasNoSource() {
        // Text with no img tag gives an empty src, and an empty input cuts into no pieces.
        assertEquals("", StringUtils.getImgSrc("只有文字"));
        assertEquals(0, StringUtils.cutStringByImgTag("").size());
        assertEquals("/a/1.jpg", StringUtils.getImgSrc("<img src='/a/1.jpg'/>"));
    }
}
