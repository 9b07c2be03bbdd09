// Stand-in for the iFlytek MSC SDK (com.iflytek.cloud), written from the app's calls: an identity (voiceprint) answer as JSON.
package com.iflytek.cloud;

public class IdentityResult {
    private final String resultString;

    public IdentityResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
