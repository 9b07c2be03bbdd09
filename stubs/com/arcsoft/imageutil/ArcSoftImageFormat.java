// Stand-in for the ArcSoft image util (com.arcsoft.imageutil), written from the app's calls: image data formats.
package com.arcsoft.imageutil;

public enum ArcSoftImageFormat {
    NV21, BGR24, GRAY
}
