/*
 * Checks how AuthResult reads a result map and splits its result text into auth fields. answer
 * builds the map with a fixed status and memo and the given result text. The boolean constructor
 * argument chooses whether quote marks and braces around values are removed.
 */
package com.wellenor.prison.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class AuthResultTest {

    private static Map<String, String> answer(String result) {
        Map<String, String> map = new HashMap<>();
        map.put("resultStatus", "9000");
        map.put("memo", "处理成功");
        map.put("result", result);
        return map;
    }

    @Test
    public void readsTheAuthCodesFromTheResultText() {
        // The result text is key=value pairs joined by '&'. Values are wrapped in quotes or, for
        // the open id, in braces.
        String text = "success=\"true\"&auth_code=\"d9d1b5acc26e\"&result_code=\"200\"&alipay_open_id={20880}&user_id=\"2088\"";
        AuthResult stripped = new AuthResult(answer(text), true);
        assertEquals("9000", stripped.getResultStatus());
        assertEquals("处理成功", stripped.getMemo());
        assertEquals("200", stripped.getResultCode());
        assertEquals("d9d1b5acc26e", stripped.getAuthCode());
        assertEquals("20880", stripped.getAlipayOpenId());
        // getResult returns the whole text as given, whatever the boolean.
        assertEquals(text, stripped.getResult());

        // With false, the values keep their quotes and braces as written.
        AuthResult raw = new AuthResult(answer(text), false);
        assertEquals("\"200\"", raw.getResultCode());
        assertEquals("{20880}", raw.getAlipayOpenId());
    }

    @Test
    public void missingOrOddPartsLeaveTheirValuesEmpty() {
        // A null map leaves every getter null.
        AuthResult none = new AuthResult(null, true);
        assertNull(none.getResultStatus());
        assertNull(none.getAuthCode());

        Map<String, String> noResult = answer(null);
        // A map without result text still yields its status, while the parsed fields stay null.
        AuthResult cancelled = new AuthResult(noResult, true);
        assertEquals("9000", cancelled.getResultStatus());
        assertNull(cancelled.getResultCode());

        // The leading part without '=' is skipped. A value containing '=' keeps everything after
        // the first '='. A value that is a single quote mark stays as it is.
        AuthResult odd = new AuthResult(answer("garbage&auth_code=x=y&result_code=\""), true);
        assertEquals("x=y", odd.getAuthCode());
        assertEquals("\"", odd.getResultCode());
    }
}
