/*
 * Shared string keys for the favourites feature plus one action string. The values must match
 * wherever these keys are written and read.
 */
package cn.rongcloud.rce.kit.ui.favorites;

public class FavoritesConst {

    public static final String SUPPORT_SINGLE_FORWARD = "support_single_forward";

    public static final String CONVERSATION_TYPE = "conversation_type";

    public static final String CONVERSATION_TARGET_ID = "conversation_target_id";

    public static final String MOMENT_MESSAGE = "moment_message";

    public static final String MOMENT_FAVORITE_ACTION =
            "cn.rongcloud.rce.favorites.MomentBroadcastReceiver";

}
