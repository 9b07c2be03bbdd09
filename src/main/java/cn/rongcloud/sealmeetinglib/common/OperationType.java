package cn.rongcloud.sealmeetinglib.common;

/**
 * Whether a device is to be switched off or on.
 */
public enum OperationType {

    OPERATION_CLOSE("close"),

    OPERATION_OPEN("open");

    private final String operation;

    OperationType(String operation) {
        this.operation = operation;
    }

    /**
     * The string form of the operation: "close" or "open".
     */
    public String getOperation() {
        return operation;
    }
}
