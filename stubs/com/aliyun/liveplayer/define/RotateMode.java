// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: rotation of the picture.
package com.aliyun.liveplayer.define;

public enum RotateMode { ROTATE_0, ROTATE_90, ROTATE_180, ROTATE_270 }
