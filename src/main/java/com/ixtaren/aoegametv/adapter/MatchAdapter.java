/*
 * Lists Match items with image and name, and highlights at most one row chosen through
 * setSelectedIndex. The selection is stored as a position index, with -1 meaning none, and
 * changing it redraws the visible rows through notifyDataSetChanged.
 */
package com.ixtaren.aoegametv.adapter;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dpteam.utility.adapter.BaseArrayAdapter;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.entity.Match;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MatchAdapter extends BaseArrayAdapter<Match> {
    /**
     * Position of the highlighted row; -1 means no row is highlighted. It is not adjusted when the
     * list contents change.
     */
    private int selectedIndex = -1;

    public MatchAdapter(Activity context, List<Match> objects) {
        super(context, R.layout.item_match, objects);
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

        @Override
        public void findViews(View view) {
            // The whole row view is kept, so the background set in setData covers the entire row.
            rowView = view;

            mImage = (ImageView) view.findViewById(R.id.match_image);
            mTitle = (TextView) view.findViewById(R.id.match_name);
        }

        @Override
        public void setData(int position) {
            Match item = getItem(position);

            ImageLoader.getInstance().displayImage(item.getMatchImageUrl(), mImage);
            mTitle.setText(item.getMatchName());

            // Both branches set a background so that a row view reused for another position does
            // not keep the highlight; for example, with selectedIndex 2, only position 2 gets the
            // plain color and every other row gets the selector drawable.
            if (selectedIndex != -1 && position == selectedIndex) {
                rowView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.selector_white));
            } else {
                rowView.setBackgroundResource(R.drawable.button_selector);
            }
        }
    }
}
