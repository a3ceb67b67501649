/*
 * Lists a match's videos, loaded on a worker thread, and plays a tapped video by resolving its
 * YouTube id on another worker before starting the player through PlayVideoHelper.
 * selectedPosition holds the last played row. markPlayed sets it, whether the play came from a tap
 * or from the options menu's "set_selected_item" broadcast. onActivityResult uses it to go on to
 * the following row when the player returns RESULT_OK. The receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.ixtaren.aoegametv.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dpteam.utility.utils.DialogUtils;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.adapter.VideoAdapter;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.helper.HistoryManager;
import com.ixtaren.aoegametv.helper.PlayVideoHelper;
import com.ixtaren.aoegametv.sao.VideoSAO;
import com.ixtaren.aoegametv.utils.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The videos of one match (extras match_url, match_name, match_image). A video played from here is
 * highlighted and saved to history; when the player ends a video, the next one plays.
 */
public class VideoActivity extends Activity {
    private final List<Video> videos = new ArrayList<>();
    private VideoAdapter adapter;
    /**
     * -1 until a row is played, so a player result at that point would go on with row -1 + 1 = 0.
     */
    private int selectedPosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video);
        final String matchUrl = getIntent().getStringExtra("match_url");
        final String matchName = getIntent().getStringExtra("match_name");
        final String matchImage = getIntent().getStringExtra("match_image");
        setTitle(matchName);
        adapter = new VideoAdapter(this, videos, matchImage);
        ListView listView = (ListView) findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                playVideo(position);
            }
        });
        // The options menu plays through PlayVideoHelper, which tells this screen by broadcast.
        registerReceiver(mBroadcastReceiver, new IntentFilter("set_selected_item"));
        // The fetch blocks on the network, so it runs on its own thread and only the list update
        // is posted back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<Video> result = VideoSAO.getAllVideo(matchUrl);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A null result (page unreadable) and an empty one both leave the list as
                        // it is.
                        if (ListUtil.isNullOrEmpty(result)) {
                            return;
                        }
                        // VideoSAO gives only address, name and match address per video, so the
                        // match's image stands in as each video's thumbnail, and the match's name
                        // and image are set here so a saved history entry carries them.
                        for (Video video : result) {
                            video.setVideoImageUrl(matchImage);
                            video.setMatchName(matchName);
                            video.setMatchImageUrl(matchImage);
                        }
                        adapter.addAll(result);
                    }
                });
            }
        }).start();
    }

    /** Plays a video from its start; a page that embeds no player plays nothing. */
    private void playVideo(final int position) {
        // The spinner covers the page fetch and is dismissed on the UI thread whether or not an id
        // was found.
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(this);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // adapter.getItem is read on the worker thread, at the position passed in when the
                // row was tapped.
                final String youtubeId = VideoSAO.getYouTubeId(adapter.getItem(position).getVideoUrl());
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // A null or empty id (page unreadable or no embedded player) only
                        // dismisses the spinner: no player, no highlight, no history entry.
                        if (!TextUtils.isEmpty(youtubeId)) {
                            // No seek time, so the player intent carries no keySeekTime and
                            // playback starts at second 0.
                            PlayVideoHelper.startYoutubePlayer(VideoActivity.this, youtubeId, null);
                            markPlayed(position);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Records the row for the next-video chain, highlights it, and hands its video to
     * HistoryManager to be saved.
     */
    private void markPlayed(int position) {
        selectedPosition = position;
        adapter.setSelectedIndex(position);
        HistoryManager.saveVideoInThread(this, adapter.getItem(position));
    }

    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The "video" extra is the row the options menu played; a missing extra gives -1.
            markPlayed(intent.getIntExtra("video", -1));
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The player ended its video: go on with the one after the highlighted row.
        if (requestCode == PlayVideoHelper.REQUEST_NEXT_VIDEO && resultCode == RESULT_OK
                && selectedPosition + 1 < adapter.getCount()) {
            // Example: row 1 ends in a 3-row list, 2 < 3, so row 2 plays; after row 2 ends, 3 < 3
            // fails and the chain stops.
            playVideo(selectedPosition + 1);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(mBroadcastReceiver);
    }
}
