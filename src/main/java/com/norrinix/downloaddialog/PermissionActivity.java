package com.norrinix.downloaddialog;

public class PermissionActivity {
}
