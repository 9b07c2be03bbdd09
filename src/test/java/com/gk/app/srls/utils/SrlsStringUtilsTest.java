/*
 * Checks the Kotlin string helpers on small html memos. getFirstTxt followed by deleteBr gives the
 * text after any leading img tags, with its br marks removed. getFirstImgPath gives the first
 * picture's src. setLineFeed turns each newline into a br mark. hasTxt and hasImg report whether
 * any text or picture is present.
 */
package com.gk.app.srls.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The memo screen takes a memo's title and cover picture from its rich-text html with these. */
public class SrlsStringUtilsTest {

    private static final String MEMO = "<img src='a.jpg'/> 会见<br/>记录<img src='b.jpg'/>";

    @Test
    public void memoTitleIsTheFirstTextAfterLeadingPicturesAndTheCoverIsTheFirstPicture() {
        assertEquals("会见记录", SrlsStringUtilsKt.deleteBr(SrlsStringUtilsKt.getFirstTxt(MEMO)));
        assertEquals("a.jpg", SrlsStringUtilsKt.getFirstImgPath(MEMO));
        assertEquals("第一行<br/>第二行", SrlsStringUtilsKt.setLineFeed("第一行\n第二行"));
    }

    @Test
    public void picturesOnlyMeanNoTextAndAClosingMarkBeforeTheTagMeansNoPicture() {
        assertFalse(SrlsStringUtilsKt.hasTxt(" <img src='a.jpg'/> <img src='b.jpg'/> "));
        assertEquals("", SrlsStringUtilsKt.getFirstTxt("<img src='a.jpg'/>"));
        assertTrue(SrlsStringUtilsKt.hasImg(MEMO));
        // A closing mark that comes before the img opening does not count as a picture, so hasImg
        // is false and the path comes back empty rather than null.
        assertFalse(SrlsStringUtilsKt.hasImg("/> text <img"));
        assertEquals("", SrlsStringUtilsKt.getFirstImgPath("/> text <img"));
    }

    @Test
    public void aLineBreakBeforeThePictureKeepsThePictureAsCover() {
        // setLineFeed leaves a br mark just ahead of the picture, and that mark must not stop the
        // picture from being found as the cover.
        String memo = SrlsStringUtilsKt.setLineFeed("会见记录\n") + "<img src='a.jpg'/>";
        assertTrue(SrlsStringUtilsKt.hasImg(memo));
        assertEquals("a.jpg", SrlsStringUtilsKt.getFirstImgPath(memo));
    }
}
