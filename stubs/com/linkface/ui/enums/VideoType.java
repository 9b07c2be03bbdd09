// Stand-in for the LinkFace liveness SDK (com.linkface.ui), written from the app's calls: whether and how a video is recorded.
package com.linkface.ui.enums;

public enum VideoType {
    NO, LOW, HIGH
}
