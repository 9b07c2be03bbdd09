package com.miui.zeus.mimo.sdk.view;

public class MimoTemplateMarkView {
}
