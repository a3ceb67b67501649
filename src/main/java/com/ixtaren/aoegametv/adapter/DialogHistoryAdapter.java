/*
 * Shows a list of Video items as single-line rows using the platform's simple_list_item_1 layout,
 * where each row displays only the video name. The base adapter gets per-row holders from
 * getViewHolder, and each holder caches its TextView in findViews and fills it by position in
 * setData.
 */
package com.ixtaren.aoegametv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.dpteam.utility.adapter.BaseArrayAdapter;
import com.ixtaren.aoegametv.entity.Video;

import java.util.List;

public class DialogHistoryAdapter extends BaseArrayAdapter<Video> {
    private Activity context;

    public DialogHistoryAdapter(Activity context, List<Video> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
        this.context = context;
    }

    @Override
    protected ViewHolderBase getViewHolder() {
        return new ViewHolder();
    }

    private class ViewHolder implements ViewHolderBase {
        TextView mTitle;

        @Override
        public void findViews(View view) {
            mTitle = (TextView) view.findViewById(android.R.id.text1);
        }

        @Override
        public void setData(int position) {
            Video item = getItem(position);

            mTitle.setText(item.getVideoName());
        }
    }
}
