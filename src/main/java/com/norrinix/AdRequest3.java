package com.norrinix;

import java.util.List;

public class AdRequest3 {
    public void holdAds(ReaperAdSense a0, List a1) {}
}
