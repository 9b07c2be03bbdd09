package com.norrinix;

public class AdCallback {
}
