package com.ixtaren.aoegametv.activity;

import static com.ixtaren.aoegametv.AppTestHelper.nextStarted;
import static com.ixtaren.aoegametv.AppTestHelper.site;
import static com.ixtaren.aoegametv.AppTestHelper.startSite;
import static com.ixtaren.aoegametv.AppTestHelper.tabList;
import static com.ixtaren.aoegametv.AppTestHelper.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.entity.VideoDao;
import com.ixtaren.aoegametv.utils.DBHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class VideoActivityTest {
    /**
     * Set by openMatch; each test calls it before reading these three fields.
     */
    private ListView matches;
    private VideoActivity activity;
    private ListView list;

    /** Taps a match on the Matches tab and opens VideoActivity with the intent it starts, once its videos are listed. */
    private Intent openMatch(int match, int videos) throws Exception {
        startSite();
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        matches = tabList(main, 0);
        // getChildCount counts laid-out row views, so this waits until the tapped match's row
        // actually exists.
        waitUntil(() -> matches.getChildCount() > match);
        matches.performItemClick(matches.getChildAt(match), match, match);
        Intent intent = shadowOf(main).getNextStartedActivity();
        activity = Robolectric.buildActivity(VideoActivity.class, intent).setup().get();
        list = (ListView) activity.findViewById(R.id.listView);
        // Waits for exactly the expected count, for example 3 rows for match 0 and 2 for matches 1
        // and 2.
        waitUntil(() -> list.getChildCount() == videos);
        return intent;
    }

    /** Checks that the row is highlighted and its video saved to history. */
    private Video highlightedAndSaved(int position) throws Exception {
        // Only the background's type is checked, not its colour.
        assertTrue(list.getChildAt(position).getBackground() instanceof ColorDrawable);
        VideoDao videoDao = DBHelper.getInstance(activity).getmSession().getVideoDao();
        String url = ((Video) list.getItemAtPosition(position)).getVideoUrl();
        // Saving happens off the UI thread, so this polls the dao until the row's address loads.
        waitUntil(() -> videoDao.load(url) != null);
        return videoDao.load(url);
    }

    @Test
    public void tappingAMatchHighlightsItAndListsItsVideos() throws Exception {
        // Match 1 has 2 videos; its index shows up as the /match/1 suffix of match_url.
        Intent intent = openMatch(1, 2);
        assertTrue(matches.getChildAt(1).getBackground() instanceof ColorDrawable);
        assertEquals(site() + "/match/1", intent.getStringExtra("match_url"));
        assertEquals("Tran 02: Ho vs Ung", intent.getStringExtra("match_name"));
        assertEquals(site() + "/thumb.png", intent.getStringExtra("match_image"));
        assertEquals("Tran 02: Ho vs Ung", activity.getTitle().toString());
        Video video = (Video) list.getItemAtPosition(1);
        assertEquals("Game 2", video.getVideoName());
        assertEquals(site() + "/video/1/2", video.getVideoUrl());
        // The thumbnail is the match's image, copied in by VideoActivity.
        assertEquals(site() + "/thumb.png", video.getVideoImageUrl());
    }

    @Test
    public void tappingAVideoPlaysItFromTheStartAndSavesIt() throws Exception {
        openMatch(0, 3);
        // The expected ids count from one, so row 1 of match 0 should give m01game02xy.
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent intent = nextStarted(activity);
        assertEquals(FullScreenYoutube.class.getName(), intent.getComponent().getClassName());
        assertEquals("m01game02xy", intent.getStringExtra("keyYoutubeId"));
        // A plain tap passes no seek time, so the player starts at 0 seconds.
        assertFalse(intent.hasExtra("keySeekTime"));
        Video saved = highlightedAndSaved(1);
        assertEquals(site() + "/match/0", saved.getMatchUrl());
        assertEquals("Tran 01: Rong vs Bao", saved.getMatchName());
    }

    @Test
    public void optionsMenuPlaysFromTheChosenMinute() throws Exception {
        openMatch(0, 3);
        // The row's popupMenu button opens the minute menu for that row.
        list.getChildAt(2).findViewById(R.id.popupMenu).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        ListAdapter entries = menu.getListView().getAdapter();
        // 25 options, from 1 minute to 25 minutes.
        assertEquals(25, entries.getCount());
        assertEquals("1 minute", entries.getItem(0));
        assertEquals("25 minutes", entries.getItem(24));
        // Option index 2 becomes keySeekTime 2, which FullScreenYoutube turns into (2 + 1) * 60 =
        // 180 seconds.
        shadowOf(menu).clickOnItem(2);
        Intent intent = nextStarted(activity);
        assertEquals("m01game03xy", intent.getStringExtra("keyYoutubeId"));
        assertEquals(2, intent.getIntExtra("keySeekTime", -1));
        // This path highlights and saves through the broadcast to VideoActivity, not through
        // playVideo.
        highlightedAndSaved(2);
    }

    @Test
    public void playerStartsAtTheMinuteAndEndsIntoTheNextVideo() throws Exception {
        // The player is built by hand, so its start time and end signal are checked on their own
        // before the chained play below.
        Intent player = new Intent().putExtra("keyYoutubeId", "m01game01xy").putExtra("keySeekTime", 2);
        FullScreenYoutube youtube = Robolectric.buildActivity(FullScreenYoutube.class, player).setup().get();
        ShadowWebView webView = shadowOf((WebView) ((ViewGroup) youtube.findViewById(android.R.id.content)).getChildAt(0));
        String page = webView.getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("videoId:'m01game01xy'"));
        // keySeekTime 2 gives (2 + 1) * 60 = 180.
        assertTrue(page.contains("start:180"));
        ((FullScreenYoutube) webView.getJavascriptInterface("App")).onVideoEnded();
        // onVideoEnded posts setResult and finish to the UI thread; idling the looper runs them.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(youtube.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(youtube).getResultCode());

        openMatch(0, 3);
        list.performItemClick(list.getChildAt(0), 0, 0);
        // receiveResult matches the player intent to the request code it was started with, then
        // reports RESULT_OK to onActivityResult.
        shadowOf(activity).receiveResult(nextStarted(activity), Activity.RESULT_OK, null);
        // Row 0 ended and 0 + 1 < 3, so row 1's video plays next.
        assertEquals("m01game02xy", nextStarted(activity).getStringExtra("keyYoutubeId"));
    }

    @Test
    public void pageWithoutPlayerPlaysNothing() throws Exception {
        openMatch(2, 2);
        list.performItemClick(list.getChildAt(1), 1, 1);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The spinner closing shows the id lookup is done; only after that does the absence of a
        // started activity prove anything.
        waitUntil(() -> !dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
