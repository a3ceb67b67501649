/*
 * Drives the match tab of MainActivity against the local site, which serves SiteStub.PAGE_SIZE
 * matches a page. The first page loads under a progress dialog. Reaching the end of the list adds
 * a loading footer and fetches the next page, and a refresh empties the list and starts again from
 * page one. Each test except the last starts the site first, and open() must run before the list
 * is touched. rows() is used in place of getCount because the footer counts as an item while a
 * page is loading.
 */
package com.ixtaren.aoegametv.fragment;

import static com.ixtaren.aoegametv.AppTestHelper.startSite;
import static com.ixtaren.aoegametv.AppTestHelper.tabList;
import static com.ixtaren.aoegametv.AppTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.activity.MainActivity;
import com.ixtaren.aoegametv.entity.Match;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import site.SiteStub;

@RunWith(RobolectricTestRunner.class)
public class MatchFragmentTest {
    private MainActivity activity;
    private ListView list;

    private void open() throws Exception {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = tabList(activity, 0);
    }

    /** Rows of matches, without the loading footer. */
    private int rows() {
        return list.getCount() - list.getFooterViewsCount();
    }

    /** Lays the list out here, so a page that the scroll asks for lands only when the main looper next runs. */
    private void scrollTo(int position) {
        list.setSelection(position);
        // Measures at the list's own current size, exactly, so its bounds stay as they are while
        // its children are rebuilt around the new selection.
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
    }

    private void scrollToEnd() {
        // The last position, which includes the footer when one is present.
        scrollTo(list.getCount() - 1);
    }

    @Test
    public void showsFirstPageUnderProgressDialog() throws Exception {
        startSite();
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ProgressDialog);
        // list.getCount() equals PAGE_SIZE, 8, only while no footer is attached, and the first
        // row's image must have loaded from /thumb.png before the names are checked.
        waitUntil(() -> list.getCount() == SiteStub.PAGE_SIZE && !dialog.isShowing()
                && ((ImageView) list.getChildAt(0).findViewById(R.id.match_image)).getDrawable() != null);

        assertEquals("Tran 01: Rong vs Bao", ((TextView) list.getChildAt(0).findViewById(R.id.match_name)).getText().toString());
        assertTrue(((Match) list.getItemAtPosition(0)).getMatchImageUrl().endsWith("/thumb.png"));
    }

    @Test
    public void scrollingToTheEndLoadsTheNextPageOnceUntilThereIsNone() throws Exception {
        startSite();
        open();
        waitUntil(() -> rows() == SiteStub.PAGE_SIZE);

        scrollToEnd();
        // The footer is added at once, before the page arrives, and its removal marks the point
        // where the page has landed.
        assertEquals(1, list.getFooterViewsCount());
        waitUntil(() -> list.getFooterViewsCount() == 0);
        // Worked case: two pages of 8 give 16 rows, and position 8 holds the first match of page
        // 2.
        assertEquals(2 * SiteStub.PAGE_SIZE, rows());
        assertEquals("Tran 09: Ngua vs Dai Bang", ((Match) list.getItemAtPosition(SiteStub.PAGE_SIZE)).getMatchName());

        scrollToEnd();
        // Waits on the row count as well as the footer, so the check below sees page 3 already
        // applied.
        waitUntil(() -> list.getFooterViewsCount() == 0 && rows() > 2 * SiteStub.PAGE_SIZE);
        // Page 3 is short: the site lists matches from 16 up to the smaller of 24 and the match
        // count, and 20 rows means it added 4.
        assertEquals(20, rows());
        // Page 4 is past the last: nothing is added, now or when the end is reached again.
        for (int i = 0; i < 2; i++) {
            // Scrolls back to the top first, so the next scroll is a fresh arrival at the end.
            scrollTo(0);
            scrollToEnd();
            assertEquals(1, list.getFooterViewsCount());
            waitUntil(() -> list.getFooterViewsCount() == 0);
            assertEquals(20, rows());
        }
    }

    @Test
    public void refreshClearsHighlightAndRowsThenLoadsFirstPage() throws Exception {
        startSite();
        open();
        waitUntil(() -> rows() == SiteStub.PAGE_SIZE);
        scrollToEnd();
        waitUntil(() -> rows() == 2 * SiteStub.PAGE_SIZE);
        scrollTo(0);
        list.performItemClick(list.getChildAt(1), 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        // A clicked row is marked by a ColorDrawable background; idling the main looper first lets
        // the work the click posted run.
        assertTrue(list.getChildAt(1).getBackground() instanceof ColorDrawable);

        MatchFragment fragment = (MatchFragment) activity.getSupportFragmentManager().getFragments().get(0);
        // onRefresh empties the list at once, before any page is fetched, as the zero count right
        // after it shows.
        fragment.onRefresh();
        assertEquals(0, rows());
        waitUntil(() -> rows() == SiteStub.PAGE_SIZE);
        // Row 1 after the reload holds the same match as before, page 1's second, yet it has lost
        // the highlight.
        assertFalse(list.getChildAt(1).getBackground() instanceof ColorDrawable);
    }

    @Test
    public void refreshWhileTheNextPageLoadsDropsThatPage() throws Exception {
        startSite();
        open();
        waitUntil(() -> rows() == SiteStub.PAGE_SIZE);
        scrollToEnd();
        Thread.sleep(500); // page 2 comes back, but the main looper does not run it yet
        ((MatchFragment) activity.getSupportFragmentManager().getFragments().get(0)).onRefresh();
        waitUntil(() -> list.getFooterViewsCount() == 0 && rows() > 0);
        // If the late page 2 were kept, the later scroll would not give exactly 16 rows with "Tran
        // 09" at position 8, as checked below.
        assertEquals("Tran 01: Rong vs Bao", ((Match) list.getItemAtPosition(0)).getMatchName());

        scrollToEnd();
        waitUntil(() -> rows() == 2 * SiteStub.PAGE_SIZE);
        assertEquals("Tran 09: Ngua vs Dai Bang", ((Match) list.getItemAtPosition(SiteStub.PAGE_SIZE)).getMatchName());
    }

    @Test
    public void siteDownLeavesTheListEmptyAndClosesTheDialog() throws Exception {
        // No site runs for this test: stop() shuts down any server left from an earlier test, and
        // this test does not start one.
        SiteStub.stop();
        open();
        Dialog dialog = ShadowDialog.getLatestDialog();
        waitUntil(() -> !dialog.isShowing());
        assertEquals(0, rows());
        // The failure is not handled by closing the screen.
        assertFalse(activity.isFinishing());
    }
}
