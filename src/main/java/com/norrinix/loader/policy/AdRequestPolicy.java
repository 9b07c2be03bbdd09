package com.norrinix.loader.policy;

/**
 * How an ad position is requested: the policy type (5 = reward video, 6 = several policies, 8 = interaction
 * express, ...) and its name for the logs.
 */
public class AdRequestPolicy {

    /**
     * SupperPolicy keys by this type, so it holds at most one policy per type.
     */
    private final int type;
    private final String typeName;

    public AdRequestPolicy(int type, String typeName) {
        this.type = type;
        // typeName is used only for logs.
        this.typeName = typeName;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }
}
