package com.dpteam.utility.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A fragment built from one layout: its views are looked up, then filled.
 */
public abstract class BaseFragment extends Fragment {
    /** The activity the fragment is attached to, set before onCreate. */
    protected Activity context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        initializeViews(view);
        setContentForView(view);
        return view;
    }

    protected abstract int getLayoutId();

    protected abstract void initializeViews(View view);

    protected abstract void setContentForView(View view);
}
