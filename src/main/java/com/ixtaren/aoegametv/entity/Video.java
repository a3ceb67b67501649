/*
 * A plain data holder for one video, filled in steps. VideoSAO sets its page address, name and
 * match address. VideoActivity then adds the match's name and image, and copies that image in as
 * the thumbnail. The no-argument and all-field constructors let it be built either field by field
 * or at once.
 */
package com.ixtaren.aoegametv.entity;

/**
 * A video of a match; VideoDao keeps the watched ones in the VIDEO table, keyed by videoUrl.
 */
public class Video {
    /**
     * An absolute address, as VideoSAO takes it from the link's href.
     */
    private String videoUrl;
    private String videoName;
    /**
     * VideoSAO leaves this null; VideoActivity fills it with the match's image.
     */
    private String videoImageUrl;
    /**
     * Boxed so it can be null, as it is when VideoSAO builds the video.
     */
    private Long timeStamp;
    private String matchUrl;
    /**
     * Null from VideoSAO; VideoActivity sets it from its match_name extra.
     */
    private String matchName;
    private String matchImageUrl;

    public Video() {
    }

    /**
     * Arguments follow the field order. VideoSAO passes null for the image, time stamp, match name
     * and match image.
     */
    public Video(String videoUrl, String videoName, String videoImageUrl, Long timeStamp, String matchUrl, String matchName, String matchImageUrl) {
        this.videoUrl = videoUrl;
        this.videoName = videoName;
        this.videoImageUrl = videoImageUrl;
        this.timeStamp = timeStamp;
        this.matchUrl = matchUrl;
        this.matchName = matchName;
        this.matchImageUrl = matchImageUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoImageUrl() {
        return videoImageUrl;
    }

    public void setVideoImageUrl(String videoImageUrl) {
        this.videoImageUrl = videoImageUrl;
    }

    public Long getTimeStamp() {
        return timeStamp;
    }

    public void setTimeStamp(Long timeStamp) {
        this.timeStamp = timeStamp;
    }

    public String getMatchUrl() {
        return matchUrl;
    }

    public void setMatchUrl(String matchUrl) {
        this.matchUrl = matchUrl;
    }

    public String getMatchName() {
        return matchName;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public String getMatchImageUrl() {
        return matchImageUrl;
    }

    public void setMatchImageUrl(String matchImageUrl) {
        this.matchImageUrl = matchImageUrl;
    }
}
