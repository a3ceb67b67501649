/*
 * Binds list rows through a view holder. getView inflates the layout only when no recycled view is
 * offered. It then asks the subclass for a holder, lets it find its views once, and stores it as
 * the view's tag. A recycled view gets its holder back from that tag. Either way, setData fills
 * the holder for the current position.
 */
package com.dpteam.utility.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * An ArrayAdapter whose rows are bound by a view holder: found once per row view, filled on every bind.
 */
public abstract class BaseArrayAdapter<T> extends ArrayAdapter<T> {
    private final int layoutId;

    public BaseArrayAdapter(Context context, int layoutId, List<T> objects) {
        super(context, layoutId, objects);
        this.layoutId = layoutId;
    }

    /**
     * Called once per inflated row, and that row keeps the returned holder in its tag.
     */
    protected abstract ViewHolderBase getViewHolder();

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolderBase holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(layoutId, parent, false);
            holder = getViewHolder();
            holder.findViews(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolderBase) convertView.getTag();
        }
        holder.setData(position);
        return convertView;
    }

    public interface ViewHolderBase {
        void findViews(View view);

        void setData(int position);
    }
}
