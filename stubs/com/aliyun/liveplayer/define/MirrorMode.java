// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: mirroring of the picture.
package com.aliyun.liveplayer.define;

public enum MirrorMode { MIRROR_MODE_NONE, MIRROR_MODE_HORIZONTAL, MIRROR_MODE_VERTICAL }
