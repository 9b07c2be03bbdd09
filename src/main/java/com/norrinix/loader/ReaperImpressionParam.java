package com.norrinix.loader;

public class ReaperImpressionParam {
}
