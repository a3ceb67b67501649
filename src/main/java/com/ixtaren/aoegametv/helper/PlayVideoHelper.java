/*
 * Lets the user choose how to play a video and starts the fullscreen YouTube player.
 * showOptionVideoPlay lists 25 minute choices and, for history entries, adds a first entry that
 * opens the whole match in VideoActivity. playVideoWithOption turns the video URL into a YouTube
 * id off the UI thread, starts the player with the chosen option and broadcasts
 * "set_selected_item" with the list position. startYoutubePlayer starts FullScreenYoutube for a
 * result, so the calling activity gets REQUEST_NEXT_VIDEO back in onActivityResult.
 */
package com.ixtaren.aoegametv.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ArrayAdapter;

import com.dpteam.utility.utils.DialogUtils;
import com.ixtaren.aoegametv.activity.FullScreenYoutube;
import com.ixtaren.aoegametv.activity.VideoActivity;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.sao.VideoSAO;

public class PlayVideoHelper {
    public static int REQUEST_NEXT_VIDEO = 100;



    public static void showOptionVideoPlay(final Activity context, final Video video, final int position, final boolean isFromHistory) {
        AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
        final ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1);
        if (isFromHistory) {
            arrayAdapter.add("Mở toàn bộ video của trận đấu");
        }
        // Adds "1 minute" and then "2 minutes" through "25 minutes".
        for (int i = 1; i < 26; i++) {
            arrayAdapter.add(i + " " + (i != 1 ? "minutes" : "minute"));
        }
        builderSingle.setAdapter(arrayAdapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (isFromHistory) {
                    // The first entry opens the whole match; the rest are shifted by one.
                    if (which == 0) {
                        Intent i = new Intent(context, VideoActivity.class);
                        i.putExtra("match_url", video.getMatchUrl());
                        i.putExtra("match_name", video.getMatchName());
                        i.putExtra("match_image", video.getMatchImageUrl());
                        context.startActivity(i);
                    } else {
                        playVideoWithOption(context, video, (which - 1), position);
                    }
                } else {
                    // Passes the zero-based index among the minute entries, so "1 minute" gives 0
                    // and "25 minutes" gives 24; FullScreenYoutube decides what that value means.
                    playVideoWithOption(context, video, which, position);
                }
            }
        });
        builderSingle.show();
    }

    private static void playVideoWithOption(final Activity context, final Video video, final int option, final int position) {
        final ProgressDialog progressDialog = DialogUtils.createProgressDialog(context);
        progressDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String youtubeId = VideoSAO.getYouTubeId(video.getVideoUrl());
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        // With no id no player starts, but the selection broadcast below is still
                        // sent.
                        if (!TextUtils.isEmpty(youtubeId)) {
                            startYoutubePlayer(context, youtubeId, option);
                        }
                        Intent intent = new Intent("set_selected_item");
                        // Carries the list position the dialog was opened for, so a receiver can
                        // mark that row.
                        intent.putExtra("video", position);
                        context.sendBroadcast(intent);
                    }
                });
            }
        }).start();
    }

    public static void startYoutubePlayer(Activity context, String youtubeId, Integer seekTimeValue) {
        Intent i = new Intent(context, FullScreenYoutube.class);
        i.putExtra("keyYoutubeId", youtubeId);
        // Left out when null, as on a history tap, so the player gets no seek extra.
        if (seekTimeValue != null)
            i.putExtra("keySeekTime", seekTimeValue);
        context.startActivityForResult(i, REQUEST_NEXT_VIDEO);
    }

}
