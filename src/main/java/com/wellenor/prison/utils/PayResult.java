package com.wellenor.prison.utils;

import java.util.Map;

/**
 * What the Alipay SDK's pay call answers, read from its result map: resultStatus ("9000" paid),
 * result (the signed result text) and memo.
 */
public class PayResult {

    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        // A null map leaves every field null.
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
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

    /** The three values as one text, handed to the web page as is. */
    @Override
    public String toString() {
        // Each value inside braces; a missing one shows as "null".
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}
