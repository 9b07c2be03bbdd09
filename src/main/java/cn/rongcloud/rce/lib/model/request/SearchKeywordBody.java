package cn.rongcloud.rce.lib.model.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Body of the server's keyword searches: the keywords, and whether a part of a word matches.
 */
public class SearchKeywordBody {
    private List<String> keywords;
    /**
     * Sent as partial_match. It is false unless set, so by default a part of a word does not
     * match.
     */
    @SerializedName("partial_match")
    private boolean partialMatch;

    public List<String> getKeywords() {
        return keywords;
    }

    public void setKeywords(List<String> keywords) {
        this.keywords = keywords;
    }

    public boolean isPartialMatch() {
        return partialMatch;
    }

    public void setPartialMatch(boolean partialMatch) {
        this.partialMatch = partialMatch;
    }
}
