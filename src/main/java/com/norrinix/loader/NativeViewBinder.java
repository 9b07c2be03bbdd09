package com.norrinix.loader;

public class NativeViewBinder {
}
