package com.pridalio.android.gyxx.app.data.entity;

import java.io.Serializable;

// SKELETON
public class DailyLearnSubmitEntity implements Serializable {
}
