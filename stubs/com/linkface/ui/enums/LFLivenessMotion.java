// Stand-in for the LinkFace liveness SDK (com.linkface.ui), written from the app's calls: the actions the user is asked to do.
package com.linkface.ui.enums;

public enum LFLivenessMotion {
    BLINK, OPEN_MOUTH, NOD_HEAD, SHAKE_HEAD
}
