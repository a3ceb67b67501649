package com.ixtaren.aoegametv;

import android.support.v4.view.PagerTitleStrip;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtaren.aoegametv.activity.MainActivity;
import com.ixtaren.aoegametv.entity.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The README's start command: starts the site stand-in, opens MainActivity under Robolectric, the
 * host here, and prints what the screen shows once the first page of matches has arrived. Not a
 * test: its name keeps it out of the plain test run.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLauncher {
    @Test
    public void start() throws Exception {
        AppTestHelper.startSite();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        final ListView matches = AppTestHelper.tabList(activity, 0);
        AppTestHelper.waitUntil(() -> matches.getCount() > 0);

        PagerTitleStrip strip = (PagerTitleStrip) activity.findViewById(R.id.tab_strip);
        System.out.println("Tabs: " + ((TextView) strip.getChildAt(1)).getText() + " | " + ((TextView) strip.getChildAt(2)).getText());
        for (int i = 0; i < matches.getCount(); i++) {
            System.out.println("  " + ((Match) matches.getItemAtPosition(i)).getMatchName());
        }
    }
}
