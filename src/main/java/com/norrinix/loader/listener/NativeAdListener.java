package com.norrinix.loader.listener;

public class NativeAdListener {
}
