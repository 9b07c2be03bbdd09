package com.norrinix;

public class AdListener {
}
