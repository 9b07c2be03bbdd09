package com.pridalio.vediolib;

// SKELETON
public class NiceVideoPlayer {
}
