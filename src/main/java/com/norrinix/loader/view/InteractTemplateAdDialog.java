package com.norrinix.loader.view;

public class InteractTemplateAdDialog {
    public boolean isShowing() { return false; }
    public void dismiss() {}
}
