/*
 * Request body carrying a list of feed ids, which Gson writes under the JSON key "ids".
 */
package io.rongcloud.moment.lib.model.req;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FeedIdArrReq {
    @SerializedName("ids")
    List<String> feedIdArr;

    public List<String> getFeedIdArr() {
        return feedIdArr;
    }

    public void setFeedIdArr(List<String> feedIdArr) {
        this.feedIdArr = feedIdArr;
    }
}
