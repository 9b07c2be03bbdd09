/*
 * Parses everything once in the constructor; a missing map, result text or pair leaves the
 * matching fields null, and the getters only hand the fields back.
 */
package com.wellenor.prison.utils;

import java.util.Map;

/**
 * What the Alipay SDK's auth call answers: resultStatus ("9000" done), memo, the result text and,
 * read from that text's "key=value&..." pairs, result_code ("200" authorised), auth_code and
 * alipay_open_id. With removeBrackets the values lose their surrounding quotes or braces.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String alipayOpenId;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (result == null) {
            return;
        }
        // For example "result_code=200&auth_code=\"abc\"" splits into two pairs; with
        // removeBrackets auth_code becomes abc.
        for (String pair : result.split("&")) {
            // Only the first '=' splits, so a value holding '=' stays whole ("a=b=c" gives key a,
            // value b=c); a pair without '=' is skipped.
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            String key = pair.substring(0, eq);
            String value = pair.substring(eq + 1);
            if (removeBrackets) {
                value = strip(value);
            }
            // Other keys are ignored, and a key that appears twice keeps its last value.
            switch (key) {
                case "result_code":
                    resultCode = value;
                    break;
                case "auth_code":
                    authCode = value;
                    break;
                case "alipay_open_id":
                    alipayOpenId = value;
                    break;
                default:
                    break;
            }
        }
    }

    private static String strip(String value) {
        // One matching outer pair is removed: "{x}" gives x and "\"x\"" gives x, while "\"x}" is
        // kept; the length check stops a lone quote from counting as both ends.
        if (value.length() >= 2) {
            char first = value.charAt(0);
            char last = value.charAt(value.length() - 1);
            if ((first == '"' && last == '"') || (first == '{' && last == '}')) {
                return value.substring(1, value.length() - 1);
            }
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getAlipayOpenId() {
        return alipayOpenId;
    }
}
