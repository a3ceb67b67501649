package com.ixtaren.aoegametv.sao;

import com.ixtaren.aoegametv.entity.Match;
import com.ixtaren.aoegametv.entity.Video;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the video site's HTML pages. Every call blocks: run it off the UI thread. A page that
 * can't be read gives null.
 */
public class VideoSAO {
    private static final String EMBED_PATH = "youtube.com/embed/";
    private static String siteUrl;

    /** The site's address, set at start. */
    public static void setSiteUrl(String url) {
        siteUrl = url;
    }

    /** Page N, from 1, of the site's match list. */
    public static List<Match> getAllMatch(int page) {
        Document document = read(siteUrl + "/?page=" + page);
        if (document == null) {
            return null;
        }
        List<Match> matches = new ArrayList<>();
        for (Element link : document.select("a.match")) {
            matches.add(new Match(link.absUrl("href"), link.text(), link.select("img").attr("abs:src")));
        }
        return matches;
    }

    /** The videos listed on a match's page, each with its page's address and name. */
    public static List<Video> getAllVideo(String matchUrl) {
        Document document = read(matchUrl);
        if (document == null) {
            return null;
        }
        List<Video> videos = new ArrayList<>();
        for (Element link : document.select("a.video")) {
            videos.add(new Video(link.absUrl("href"), link.text(), null, null, matchUrl, null, null));
        }
        return videos;
    }

    /** The id of the YouTube player a video's page embeds, or null. */
    public static String getYouTubeId(String videoUrl) {
        Document document = read(videoUrl);
        if (document == null) {
            return null;
        }
        Element player = document.select("iframe[src*=" + EMBED_PATH + "]").first();
        if (player == null) {
            return null;
        }
        String src = player.attr("src");
        return src.substring(src.indexOf(EMBED_PATH) + EMBED_PATH.length()).split("[?&#/]")[0];
    }

    private static Document read(String url) {
        try {
            return Jsoup.connect(url).get();
        } catch (IOException e) {
            return null;
        }
    }
}
