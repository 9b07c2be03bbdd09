package com.norrinix;

public class NetworkStateUtils {
}
