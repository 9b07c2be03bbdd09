// Stand-in for the Aliyun live player wrapper (com.aliyun.liveplayer), written from the app's calls: how the picture fills the view.
package com.aliyun.liveplayer.define;

public enum ScaleMode { SCALE_ASPECT_FIT, SCALE_ASPECT_FILL, SCALE_TO_FILL }
