package cn.rongcloud.rce.kit.agk;

/**
 * RCE 相关配置项
 *
 */
public interface GkRceConfig {
    /**
     * 阅后即焚消息
     */
    boolean RCE_OPEN_DESTRUCT = true;

    /**
     * OPPO 推送的 AppKey
     */
    String PUSH_OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";

    /**
     * OPPO 推送的 AppSecret
     */
    String PUSH_OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

    /**
     * 小米推送的 ID
     */
    String PUSH_MI_APP_ID = "YOUR_MI_APP_ID";

    /**
     * 小米推送的 Key
     */
    String PUSH_MI_APP_KEY = "YOUR_MI_APP_KEY";

    /**
     * 魅族推送的 Id
     */
    String PUSH_MZ_APP_ID = "";

    /**
     * 魅族推送的 Key
     */
    String PUSH_MZ_APP_KEY = "";
}
