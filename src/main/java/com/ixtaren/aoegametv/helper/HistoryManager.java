/*
 * Saves a watched video to the greenDAO history table on a worker thread, keeping at most 30 rows,
 * then broadcasts "update_history" so open history lists reload. Also reads a JSON list of videos
 * kept in shared preferences under "video_list".
 */
package com.ixtaren.aoegametv.helper;

import android.app.Activity;
import android.content.Intent;

import com.dpteam.utility.utils.DPSharedPreferences;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.entity.VideoDao;
import com.ixtaren.aoegametv.utils.DBHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

public class HistoryManager {
    public static void saveVideoInThread(final Activity activity, final Video video) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                VideoDao videoDao = DBHelper.getInstance(activity).getmSession().getVideoDao();
                // History holds at most 30 videos: drop the oldest one before adding a new one.
                if (videoDao.count() >= 30L && videoDao.load(video.getVideoUrl()) == null) {
                    List<Video> videoList = videoDao.queryBuilder().orderAsc(VideoDao.Properties.TimeStamp).list();
                    if (videoList.size() > 0)
                        videoDao.delete(videoList.get(0));
                }
                // A fresh timestamp on every save moves a re-watched video to the top of
                // newest-first lists.
                video.setTimeStamp(System.currentTimeMillis());
                videoDao.insertOrReplace(video);
                // Sent only after the insert, so a receiver that queries the table sees the new
                // row.
                activity.sendBroadcast(new Intent("update_history"));
            }
        }).start();
    }

    public static List<Video> getHistoryListVideo() {
        Type listType = new TypeToken<List<Video>>() {
        }.getType();
        Gson gson = new Gson();
        List<Video> videoList = gson.fromJson(DPSharedPreferences.getInstance().getString("video_list"), listType);
        // Gson returns null when the stored string is absent or empty; an empty list is returned
        // instead.
        if (videoList == null) {
            videoList = new ArrayList<>();
        }
        return videoList;
    }
}
