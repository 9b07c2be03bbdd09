package com.norrinix;

public class DownloadCallback {
}
