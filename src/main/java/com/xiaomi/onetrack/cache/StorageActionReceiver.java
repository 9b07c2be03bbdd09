package com.xiaomi.onetrack.cache;

public class StorageActionReceiver {
}
