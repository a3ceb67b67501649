/*
 * Lists Video items in the item_video row layout, showing each video's own thumbnail URL and its
 * name, and opens a play-options menu from a popup view in each row. The base adapter gets a
 * ViewHolder for each row; findViews caches the child views and setData fills them for one
 * position.
 */
package com.ixtaren.aoegametv.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dpteam.utility.adapter.BaseArrayAdapter;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.helper.PlayVideoHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HistoryAdapter extends BaseArrayAdapter<Video> {
    private Activity context;

    public HistoryAdapter(Activity context, List<Video> objects) {
        super(context, R.layout.item_video, objects);
        this.context = context;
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
            // Declared final so the click listener below can capture the item for this position.
            final Video item = getItem(position);

            // load image
            ImageLoader.getInstance().displayImage(item.getVideoImageUrl(), mImage);

            mTitle.setText(item.getVideoName());

            // The listener is set on every bind, replacing any listener left over from the
            // position this row view showed before.
            popupView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes true as the last argument, where VideoAdapter passes false for the
                    // same call.
                    PlayVideoHelper.showOptionVideoPlay(context, item, position, true);
                }
            });
        }
    }
}
