package com.miui.zeus.mimo.sdk;

public interface FileNameBuilder {
}
