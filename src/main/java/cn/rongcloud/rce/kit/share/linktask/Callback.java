package cn.rongcloud.rce.kit.share.linktask;

import cn.rongcloud.rce.kit.share.model.Link;

/**
 * Result of a link preview.
 */
public interface Callback {
    void onSuccess(Link link);

    void onFailed();

    /**
     * Kept apart from onFailed so a bad address can be told from a failed fetch.
     */
    void onMalformedUrl();
}
