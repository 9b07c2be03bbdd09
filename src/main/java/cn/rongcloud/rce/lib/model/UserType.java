package cn.rongcloud.rce.lib.model;

/**
 * Kind of account: staff of the company, visitor, robot or application account. The int value is
 * the user_type stored in the database and sent by the server.
 */
public enum UserType {
    /**
     * The numbers are the stored and transmitted user_type values. Changing one makes existing
     * rows and server answers read as a different kind.
     */
    STAFF(0),
    VISITOR(1),
    ROBOT(2),
    APPLICATION(3);

    private final int value;

    UserType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Unknown values are taken as staff.
     */
    public static UserType valueOf(int value) {
        // values() gives a fresh array on each call. A scan over four constants is cheap enough
        // for each lookup.
        for (UserType type : UserType.values()) {
            if (type.value == value) {
                return type;
            }
        }
        return STAFF;
    }
}
