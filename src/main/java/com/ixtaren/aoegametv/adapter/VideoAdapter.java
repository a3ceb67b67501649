/*
 * Lists Video items, showing one shared image URL on every row along with each video's name,
 * highlights the row chosen through setSelectedIndex, and opens a play-options menu from each
 * row's popup view. ViewHolder instances cache the row's child views in findViews and refill them
 * for each position in setData.
 */
package com.ixtaren.aoegametv.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dpteam.utility.adapter.BaseArrayAdapter;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.helper.PlayVideoHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class VideoAdapter extends BaseArrayAdapter<Video> {
    /**
     * A single image URL passed at construction and used for all rows in place of each item's own
     * image URL.
     */
    private String videoImageUrl;
    /**
     * Highlighted position, with -1 meaning none; setSelectedIndex stores it and triggers a redraw
     * of the visible rows.
     */
    private int selectedIndex = -1;
    private Activity context;

    public VideoAdapter(Activity context, List<Video> objects, String videoImageUrl) {
        super(context, R.layout.item_video, objects);
        this.videoImageUrl = videoImageUrl;
        this.context = context;
    }

    public void setSelectedIndex(int ind) {
        selectedIndex = ind;
        notifyDataSetChanged();
    }

    @Override
    protected ViewHolderBase getViewHolder() {
        return new ViewHolder();
    }

    private class ViewHolder implements ViewHolderBase {
        ImageView mImage;
        TextView mTitle;
        View rowView;
        View popupView;

        @Override
        public void findViews(View view) {
            rowView = view.findViewById(R.id.rowView);
            mImage = (ImageView) view.findViewById(R.id.match_image);
            mTitle = (TextView) view.findViewById(R.id.match_name);
            popupView = view.findViewById(R.id.popupMenu);
        }

        @Override
        public void setData(int position) {
            final Video item = getItem(position);

            // load image
            ImageLoader.getInstance().displayImage(videoImageUrl, mImage);

            mTitle.setText(item.getVideoName());

            // Resetting the background in the else branch keeps a reused row view from carrying
            // over an earlier highlight.
            if (selectedIndex != -1 && position == selectedIndex) {
                rowView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selector_white));
            } else {
                rowView.setBackgroundResource(R.drawable.button_selector);
            }

            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes false as the last argument, where HistoryAdapter passes true.
                    PlayVideoHelper.showOptionVideoPlay(context, item, position, false);
                }
            });
        }
    }
}
