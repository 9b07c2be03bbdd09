package com.norrinix.bullseye.utils;

public class TaskRunner {
    public static class Task {
    }
}
