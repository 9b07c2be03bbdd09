package com.pridalio.android.gyxx.app.service;

// SKELETON
public class VoicePlayerService {
}
