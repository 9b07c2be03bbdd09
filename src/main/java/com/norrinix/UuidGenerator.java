package com.norrinix;

import java.util.UUID;

/**
 * Ids of ad requests and ads.
 */
public final class UuidGenerator {

    private UuidGenerator() {
    }

    public static String generate() {
        // Gives 32 hex characters: the 36-character UUID without its four hyphens.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
