/*
 * Checks UrlUtils.URLRequest, which turns a link's query into a name-to-value map. Blanks around
 * the link are tolerated, and a bare name maps to an empty string. Empty pieces between ampersands
 * are dropped, and a link with no query, or only a question mark, gives an empty map.
 */
package com.dorvarex.lib.sdk.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Map;

import org.junit.Test;

/** Query parameters read from a link the app opens (web pages, QR codes). */
public class UrlUtilsTest {

    private final UrlUtils utils = UrlUtils.Companion.getInstance();

    @Test
    public void readsEveryParameterAfterTheQuestionMark() {
        Map<String, String> params = utils.URLRequest(" https://h5.example/page?id=12&type=live ");
        assertEquals(2, params.size());
        assertEquals("12", params.get("id"));
        assertEquals("live", params.get("type"));
    }

    @Test
    public void aNameWithoutValueIsKeptEmptyAndEmptyPiecesAreSkipped() {
        // The double ampersand leaves an empty piece, and a size of 2 shows it adds no entry.
        Map<String, String> params = utils.URLRequest("https://h5.example/page?flag&&a=1");
        assertEquals("", params.get("flag"));
        assertEquals("1", params.get("a"));
        assertEquals(2, params.size());
    }

    @Test
    public void aLinkWithoutQueryGivesNoParameters() {
        assertTrue(utils.URLRequest("https://h5.example/page").isEmpty());
        assertTrue(utils.URLRequest("?").isEmpty());
    }
}
