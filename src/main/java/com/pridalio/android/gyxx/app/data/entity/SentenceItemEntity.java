package com.pridalio.android.gyxx.app.data.entity;

/**
 * Desc	      句子每一句
 */

public class SentenceItemEntity {
}
