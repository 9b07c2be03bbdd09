package com.pridalio.vediolib;

// SKELETON
public class TxVideoPlayerController {
}
