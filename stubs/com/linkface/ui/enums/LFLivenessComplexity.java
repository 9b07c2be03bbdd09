// Stand-in for the LinkFace liveness SDK (com.linkface.ui), written from the app's calls: how strict the liveness check is; the
// name is the value the settings store.
package com.linkface.ui.enums;

public enum LFLivenessComplexity {
    EASY("easy"), NORMAL("normal"), HARD("hard"), HELL("hell");

    private final String motion;

    LFLivenessComplexity(String motion) {
        this.motion = motion;
    }

    public String getMotion() {
        return motion;
    }
}
