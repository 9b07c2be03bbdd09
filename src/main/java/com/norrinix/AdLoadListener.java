package com.norrinix;

public class AdLoadListener {
}
