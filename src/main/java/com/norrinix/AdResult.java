package com.norrinix;

public class AdResult {
}
