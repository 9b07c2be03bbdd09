package com.norrinix.loader.listener;

/**
 * A loaded feed template ad: rendered by render(), destroyed by destroy().
 */
public abstract class FeedExpressAdCallBack extends ExpressAdCallBack {
}
