package com.norrinix.loader.adspace;

/**
 * Ad position of template (express) ads: feed, draw video, stream.
 */
public class ReaperExpressAdSpace extends ReaperAdSpace {

    /**
     * Adds nothing to ReaperAdSpace. The type alone selects the express load methods.
     */
    public ReaperExpressAdSpace(String adSpaceId) {
        super(adSpaceId);
    }
}
