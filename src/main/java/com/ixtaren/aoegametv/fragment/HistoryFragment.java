/*
 * Shows the saved watch history, newest first, and plays a tapped entry. onCreate gets the video
 * DAO and registers a receiver for "update_history" broadcasts. setContentForView fills the
 * adapter from the database, and the receiver refills that same adapter each time HistoryManager
 * saves a video. A tap turns the entry's video URL into a YouTube id on a worker thread, then
 * starts the player from the UI thread. The receiver lives from onCreate to onDestroy, so it
 * outlasts any single view of the fragment.
 */
package com.ixtaren.aoegametv.fragment;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dpteam.utility.fragment.BaseFragment;
import com.dpteam.utility.utils.DialogUtils;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.adapter.HistoryAdapter;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.entity.VideoDao;
import com.ixtaren.aoegametv.helper.PlayVideoHelper;
import com.ixtaren.aoegametv.sao.VideoSAO;
import com.ixtaren.aoegametv.utils.DBHelper;

import java.util.ArrayList;

public class HistoryFragment extends BaseFragment {

    /**
     * Set in onCreate and read both by setContentForView and by the receiver, so onCreate has to
     * run before either of them.
     */
    private VideoDao videoDao;
    private HistoryAdapter adapter;
    private ListView mListView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_history;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter filter = new IntentFilter();
        filter.addAction("update_history");
        // Paired with the unregister in onDestroy; a receiver left registered after the fragment
        // is gone would still be called on later broadcasts.
        context.registerReceiver(mBroadcastReceiver, filter);
        videoDao = DBHelper.getInstance(context).getmSession().getVideoDao();
    }

    @Override
    protected void initializeViews(final View view) {
        mListView = (ListView) view.findViewById(R.id.listView);

    }

    @Override
    protected void setContentForView(View view) {
        // Newest first by TimeStamp, the same order the receiver reloads with, so a clicked
        // position means the same video after a reload. Copied into an ArrayList: greenDAO gives
        // an empty result as an immutable list, which the receiver's addAll could not fill.
        adapter = new HistoryAdapter(context, new ArrayList<>(videoDao.queryBuilder().orderDesc(VideoDao.Properties.TimeStamp).list()));
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Shown before the lookup starts and dismissed on the UI thread whether or not an
                // id comes back.
                final ProgressDialog progressDialog = DialogUtils.createProgressDialog(context);
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // The item is read from the adapter on the worker thread by the position
                        // captured at tap time.
                        final String youtubeId = VideoSAO.getYouTubeId(adapter.getItem(position).getVideoUrl());
                        context.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                // A null or empty id plays nothing; the user only sees the dialog
                                // close.
                                if (!TextUtils.isEmpty(youtubeId)) {
                                    // A null seek time means startYoutubePlayer adds no
                                    // keySeekTime extra, so playback gets no seek position.
                                    PlayVideoHelper.startYoutubePlayer(context, youtubeId, null);
                                }
                            }
                        });
                    }
                }).start();
            }
        });
    }
    // Reloads the history list, newest first, whenever a video is saved.
    private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "update_history":
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Both the query and the adapter change run on the UI thread; the
                            // worker thread only posts them there.
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Clearing and then adding the full query result replaces the
                                    // whole list. Rows are never merged, so a re-watched video
                                    // shows once, at its new place.
                                    adapter.clear();
                                    adapter.addAll(videoDao.queryBuilder().orderDesc(VideoDao.Properties.TimeStamp).list());

                                }
                            });
                        }
                    }).start();
                    break;
            }

        }
    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        context.unregisterReceiver(mBroadcastReceiver);
    }

    /**
     * Factory for callers that hold the fragment only as a support Fragment.
     */
    public static Fragment newInstance() {
        return new HistoryFragment();
    }
}
