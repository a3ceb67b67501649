package com.ixtaren.aoegametv.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;

import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.adapter.SlidingPagerAdapter;

/**
 * The launcher: the Matches and History tabs in a pager, with their titles above.
 */
public class MainActivity extends FragmentActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new SlidingPagerAdapter(getSupportFragmentManager()));
    }
}
