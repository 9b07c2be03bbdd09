package cn.rongcloud.rce.lib.model;

/**
 * State of a friend request: invited by me, invited me, I accepted, was accepted, timed out. The
 * int value is what the server sends and the database stores.
 */
public enum FriendStatus {
    /**
     * Each constant carries an explicit number, so reordering the constants does not change what
     * is stored.
     */
    INVITE(0),
    INVITED(1),
    ACCEPT(2),
    ACCEPTED(3),
    TIME_OUT(4);

    private final int value;

    FriendStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * Null or an unknown value reads as INVITE.
     */
    public static FriendStatus getFriendStatus(Integer value) {
        if (value != null) {
            for (FriendStatus status : values()) {
                // Unboxes the Integer. The null check above keeps this from throwing.
                if (status.value == value) {
                    return status;
                }
            }
        }
        return INVITE;
    }
}
