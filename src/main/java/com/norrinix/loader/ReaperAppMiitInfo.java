package com.norrinix.loader;

public class ReaperAppMiitInfo {
}
