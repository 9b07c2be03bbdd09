// Stand-in for the LinkFace liveness SDK (com.linkface.ui), written from the app's calls: one image or several as the result; the
// value is the one the settings store.
package com.linkface.ui.enums;

public enum LFLivenessOutputType {
    SINGLE_IMAGE("singleImg"), MULTI_IMAGE("multiImg");

    private final String value;

    LFLivenessOutputType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
