package com.xiaomi.onetrack.cloudconfig;

public class FetchConfigTask {
}
