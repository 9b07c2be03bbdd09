package cn.rongcloud.sealmeetinglib.common;

/**
 * Whether a device is to be switched off or on.
 */
public enum OperationType {

    OPERATION_CLOSE(0),

    OPERATION_OPEN(1);

    private final int operation;

    OperationType(int operation) {
        this.operation = operation;
    }

    public int getOperation() {
        return operation;
    }
}
