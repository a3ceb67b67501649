package com.ixtaren.aoegametv.activity;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

/**
 * YouTube's embedded player, full screen, for the video keyYoutubeId. keySeekTime, when given, is
 * the option index n of PlayVideoHelper's menu: the player starts at minute n + 1. When the video
 * ends, the activity finishes with RESULT_OK.
 */
public class FullScreenYoutube extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String youtubeId = getIntent().getStringExtra("keyYoutubeId");
        int startSeconds = getIntent().hasExtra("keySeekTime")
                ? (getIntent().getIntExtra("keySeekTime", 0) + 1) * 60 : 0;
        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        webView.addJavascriptInterface(this, "App");
        setContentView(webView);
        webView.loadDataWithBaseURL("https://www.youtube.com", "<html><body style=\"margin:0;background:#000\">"
                + "<div id=\"player\"></div><script src=\"https://www.youtube.com/iframe_api\"></script><script>"
                + "function onYouTubeIframeAPIReady(){new YT.Player('player',{width:'100%',height:'100%',"
                + "videoId:'" + youtubeId + "',playerVars:{autoplay:1,start:" + startSeconds + "},"
                + "events:{onStateChange:function(e){if(e.data==YT.PlayerState.ENDED)App.onVideoEnded();}}});}"
                + "</script></body></html>", "text/html", "utf-8", null);
    }

    /** Called by the player page, off the UI thread, when the video has ended. */
    @JavascriptInterface
    public void onVideoEnded() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
