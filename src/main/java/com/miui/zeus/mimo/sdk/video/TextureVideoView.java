package com.miui.zeus.mimo.sdk.video;

public class TextureVideoView {
}
