package com.miui.zeus.mimo.sdk;

public abstract class ViewAnimator {
}
