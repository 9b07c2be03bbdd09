package com.norrinix.loader;

public class ReaperClickParam {
}
