/*
 * Checks that MainActivity opens on the first page of its pager. It also checks that the title
 * strip shows the matches title in the middle, the history title to its right, and nothing to its
 * left.
 */
package com.ixtaren.aoegametv.activity;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.PagerTitleStrip;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.AppTestHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void opensOnMatchesThenHistoryTabs() throws Exception {
        AppTestHelper.startSite();
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        PagerTitleStrip strip = (PagerTitleStrip) activity.findViewById(R.id.tab_strip);
        // A condition that holds at once: one pass of the main looper runs work posted during
        // setup before the assertions read the strip.
        AppTestHelper.waitUntil(() -> true);

        assertEquals(0, ((ViewPager) activity.findViewById(R.id.pager)).getCurrentItem());
        // The strip's three titles: before, current, after.
        assertEquals("", ((TextView) strip.getChildAt(0)).getText().toString());
        assertEquals("Trận Đấu", ((TextView) strip.getChildAt(1)).getText().toString());
        assertEquals("Lịch Sử", ((TextView) strip.getChildAt(2)).getText().toString());
    }
}
