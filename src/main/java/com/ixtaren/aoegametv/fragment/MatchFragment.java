/*
 * Shows a paged list of matches with pull-to-refresh and endless scrolling; tapping a match opens
 * VideoActivity with its URL, name and image. Each getListMatch call fetches pageNumber on a
 * worker thread and appends the result on the UI thread. pageNumber moves forward only when a page
 * comes back non-empty. The first-load dialog, the scroll footer and the swipe spinner are all
 * cleared by whichever load for the current refreshCount finishes first. matchList, footer,
 * pageNumber and refreshCount are shared by the scroll listener, the refresh and the load
 * callback.
 */
package com.ixtaren.aoegametv.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dpteam.utility.fragment.BaseFragment;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.activity.VideoActivity;
import com.ixtaren.aoegametv.adapter.EndlessScrollListener;
import com.ixtaren.aoegametv.adapter.MatchAdapter;
import com.ixtaren.aoegametv.entity.Match;
import com.ixtaren.aoegametv.sao.VideoSAO;
import com.ixtaren.aoegametv.utils.ListUtil;
import com.dpteam.utility.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

public class MatchFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {
    private MatchAdapter matchAdapter;
    /**
     * Same list object the adapter shows: it is changed in place and then notifyDataSetChanged is
     * called, never swapped for a new list.
     */
    private List<Match> matchList;
    private ListView listView;
    /**
     * Non-null only while a load started by scrolling is running; the load callback removes it and
     * sets it back to null.
     */
    private View footer;
    /**
     * Next page to ask for; it starts at 1 and onRefresh sets it back to 1.
     */
    private int pageNumber = 1;
    private SwipeRefreshLayout swipeLayout;
    private ProgressDialog mProgressDialog;
    private int mAdsCount;
    /** Counts refreshes, so that a page asked for before the latest one is dropped. */
    private int refreshCount;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    protected void initializeViews(final View view) {
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipe_container);
        swipeLayout.setOnRefreshListener(this);
        swipeLayout.setColorSchemeResources(R.color.red_600,
                R.color.green_600,
                R.color.blue_600);
        initEndlessListView(view);
        // The first load starts as soon as the views exist; the load callback dismisses this
        // dialog.
        mProgressDialog = DialogUtils.createProgressDialog(context);
        mProgressDialog.show();
        getListMatch();
    }

    @Override
    protected void setContentForView(View view) {

    }


    private void initEndlessListView(final View view) {
        listView = (ListView) view.findViewById(R.id.listView);
        matchList = new ArrayList<>();
        matchAdapter = new MatchAdapter(context, matchList);
        listView.setAdapter(matchAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Match match = matchAdapter.getItem(position);
                // Marks the tapped row; onRefresh clears the mark with -1.
                matchAdapter.setSelectedIndex(position);
                Intent i = new Intent(context, VideoActivity.class);
                i.putExtra("match_url", match.getMatchUrl());
                i.putExtra("match_name", match.getMatchName());
                i.putExtra("match_image", match.getMatchImageUrl());
                startActivity(i);

            }
        });
        // The page and count that onLoadMore receives are not used; the pageNumber field decides
        // which page is fetched.
        listView.setOnScrollListener(new EndlessScrollListener() {
            @Override
            public void onLoadMore(int page, int totalItemsCount) {
                // The footer doubles as a guard against loading the next page twice.
                if (footer == null) {
                    footer = getActivity().getLayoutInflater()
                            .inflate(R.layout.item_loading, null);
                    listView.addFooterView(footer);
                    getListMatch();

                }
            }
        });
    }


    @Override
    public void onRefresh() {
        // Every reset happens before the count goes up and the load starts, so the new load
        // fetches page 1 into an empty list. Example: page 3 is loading with refreshCount 0 when
        // the user refreshes. refreshCount becomes 1, so page 3's result is dropped and page 1's
        // is added.
        matchAdapter.setSelectedIndex(-1);
        pageNumber = 1;
        matchList.clear();
        matchAdapter.notifyDataSetChanged();
        refreshCount++;
        getListMatch();
    }

    public void getListMatch() {
        // Captured when the call is made; the callback compares it with the field to spot a
        // refresh that happened in between.
        final int refresh = refreshCount;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // pageNumber is read on the worker thread when the thread runs, not when
                // getListMatch is called.
                final List<Match> result = VideoSAO.getAllMatch(pageNumber);
                context.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Asked for before a refresh: the refresh's own load ends the dialog,
                        // footer and spinner.
                        if (refresh != refreshCount)
                            return;
                        mProgressDialog.dismiss();
                        if (footer != null) {
                            listView.removeFooterView(footer);
                            footer = null;
                        }
                        if (swipeLayout.isRefreshing())
                            swipeLayout.setRefreshing(false);
                        // A null or empty page leaves pageNumber unchanged, so the next scroll
                        // asks for the same page again.
                        if (!ListUtil.isNullOrEmpty(result)) {
                            matchList.addAll(result);
                            matchAdapter.notifyDataSetChanged();
                            pageNumber++;
                        }
                    }

                });
            }
        }).start();
    }

    public static Fragment newInstance() {
        return new MatchFragment();
    }
}
