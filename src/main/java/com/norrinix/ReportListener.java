package com.norrinix;

public class ReportListener {
}
