package com.miui.zeus.mimo.sdk;

/**
 * Resource id lookup used by {@link ViewUtils} for its view tags; the same lookup as
 * {@link ResourceIdUtils#getResourceId5(String)}.
 */
public class ResourceIdUtils5 {

    /**
     * Returns the same result as ResourceIdUtils.getResourceId5 for every name.
     */
    public static int getResourceId5(String resourceName) {
        return ResourceIdUtils.getResourceId5(resourceName);
    }
}
