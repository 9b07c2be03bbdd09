/*
 * One random UUID, made when the class is first loaded and returned unchanged for the rest of the
 * process.
 */
package com.xiaomi.onetrack.util;

import java.util.UUID;

/**
 * Session id of this process run.
 */
public class SessionUtil {

    private static final SessionUtil INSTANCE = new SessionUtil();

    private final String sessionId = UUID.randomUUID().toString();

    public static SessionUtil getInstance() {
        return INSTANCE;
    }

    public String getSessionId() {
        return sessionId;
    }
}
