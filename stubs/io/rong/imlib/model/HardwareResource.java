// Stand-in for the IM SDK (io.rong.imlib.model.HardwareResource), written from the app's calls.
package io.rong.imlib.model;

public class HardwareResource {
    /** A device resource that a call or recording can hold. */
    public enum ResourceType {
        VIDEO, AUDIO
    }
}
