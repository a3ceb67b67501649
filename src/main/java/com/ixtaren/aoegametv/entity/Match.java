package com.ixtaren.aoegametv.entity;

/**
 * One match of the site's match list: its page, name and thumbnail.
 */
public class Match {
    private String matchUrl;
    private String matchName;
    private String matchImageUrl;

    public Match(String matchUrl, String matchName, String matchImageUrl) {
        this.matchUrl = matchUrl;
        this.matchName = matchName;
        this.matchImageUrl = matchImageUrl;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchImageUrl() {
        return matchImageUrl;
    }
}
