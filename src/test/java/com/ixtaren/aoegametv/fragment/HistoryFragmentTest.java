/*
 * Exercises the history tab of MainActivity against the running site and the app's video database.
 * Each test either saves videos through HistoryManager or inserts rows straight through the
 * VideoDao, then opens the activity and reads tab 1's ListView or the intent it starts. setUp
 * starts the site and takes the DAO from the DBHelper singleton before any test body runs. open()
 * must run before list or activity is used. Tests that insert rows before open() rely on the list
 * showing them once it is built, while tests that save after open() poll until the list catches
 * up.
 */
package com.ixtaren.aoegametv.fragment;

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

import android.app.AlertDialog;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ixtaren.aoegametv.R;
import com.ixtaren.aoegametv.activity.MainActivity;
import com.ixtaren.aoegametv.activity.VideoActivity;
import com.ixtaren.aoegametv.adapter.DialogHistoryAdapter;
import com.ixtaren.aoegametv.entity.Video;
import com.ixtaren.aoegametv.entity.VideoDao;
import com.ixtaren.aoegametv.helper.HistoryManager;
import com.ixtaren.aoegametv.utils.DBHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HistoryFragmentTest {
    /**
     * Gives the tests direct reads and writes on the stored history, bypassing HistoryManager, so
     * they can set up rows with chosen timestamps and check which rows were kept.
     */
    private VideoDao videoDao;
    private MainActivity activity;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        startSite();
        videoDao = DBHelper.getInstance(RuntimeEnvironment.getApplication()).getmSession().getVideoDao();
    }

    private void open() {
        activity = Robolectric.setupActivity(MainActivity.class);
        list = tabList(activity, 1);
    }

    /** A video of the stand-in's first match, "Tran 01: Rong vs Bao". */
    private static Video video(String path, String name, long timeStamp) {
        // Every video shares match 0's url, name and thumbnail, so only path, name and timestamp
        // tell them apart; the path is made absolute under the site's root.
        return new Video(site() + path, name, null, timeStamp, site() + "/match/0", "Tran 01: Rong vs Bao", site() + "/thumb.png");
    }

    @Test
    public void savedVideoShowsNewestFirstOnBroadcast() throws Exception {
        open();
        // The list is polled after each save rather than read at once.
        HistoryManager.saveVideoInThread(activity, video("/video/0/1", "Game 1", 0));
        waitUntil(() -> list.getCount() == 1);
        // Sleeps two milliseconds so the two saves cannot fall in one millisecond; both videos
        // pass 0 as their timestamp, yet Game 2 is still expected first.
        Thread.sleep(2);
        HistoryManager.saveVideoInThread(activity, video("/video/0/2", "Game 2", 0));
        waitUntil(() -> list.getCount() == 2);
        assertEquals("Game 2", ((Video) list.getItemAtPosition(0)).getVideoName());
    }

    @Test
    public void keepsThirtyVideosAndMovesASavedOneToTheTop() throws Exception {
        open();
        videoDao.insert(video("/video/0/1", "Game 1", 1));
        videoDao.insert(video("/video/0/2", "Game 2", 2));
        // Re-saving the path of Game 1 replaces its row instead of adding one: the count stays 2
        // and the new name comes out on top, above Game 2, whose stamp is 2.
        HistoryManager.saveVideoInThread(activity, video("/video/0/1", "Game 1 again", 0));
        waitUntil(() -> list.getCount() == 2);
        assertEquals("Game 1 again", ((Video) list.getItemAtPosition(0)).getVideoName());

        // Adds 28 rows stamped 3 to 30, bringing the table to exactly 30, so the next save is the
        // 31st.
        for (int i = 3; i <= 30; i++) {
            videoDao.insert(video("/video/" + i, "Old " + i, i));
        }
        HistoryManager.saveVideoInThread(activity, video("/video/31", "New", 0));
        // Polls the database for the new row, since the checks that follow are on what is stored
        // rather than on what the list shows.
        waitUntil(() -> videoDao.load(site() + "/video/31") != null);
        assertEquals(30, videoDao.count());
        // Worked case: of the 31 rows, /video/0/2 has the lowest stamp, 2, because /video/0/1 was
        // re-saved above, so it is the one expected to be gone.
        assertNull("the oldest is dropped", videoDao.load(site() + "/video/0/2"));
    }

    @Test
    public void tappingARowPlaysItFromTheStart() throws Exception {
        // Inserted before open(), so the list is built with this row already in it and no wait is
        // needed before the click.
        videoDao.insert(video("/video/0/1", "Game 1", 1));
        open();
        list.performItemClick(list.getChildAt(0), 0, 0);
        Intent intent = nextStarted(activity);
        // The YouTube id comes from the site's page for /video/0/1, and the absent seek extra
        // means playback starts from the beginning.
        assertEquals("m01game01xy", intent.getStringExtra("keyYoutubeId"));
        assertFalse(intent.hasExtra("keySeekTime"));
    }

    @Test
    public void optionsMenuOpensTheWholeMatchOrPlaysFromAMinute() throws Exception {
        // Stored under the path /video/0/2, whose video page gives the id checked at the end of
        // this test.
        videoDao.insert(video("/video/0/2", "Game 2", 1));
        open();
        list.getChildAt(0).findViewById(R.id.popupMenu).performClick();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        // The options dialog's entries are pinned exactly: item 0 opens the whole match and item 3
        // is the "3 minutes" entry.
        assertEquals("Mở toàn bộ video của trận đấu", menu.getListView().getAdapter().getItem(0));
        assertEquals("3 minutes", menu.getListView().getAdapter().getItem(3));
        shadowOf(menu).clickOnItem(0);
        Intent intent = nextStarted(activity);
        // The whole-match choice starts VideoActivity with the match url, name and image taken
        // from the saved video's own fields.
        assertEquals(VideoActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(site() + "/match/0", intent.getStringExtra("match_url"));
        assertEquals("Tran 01: Rong vs Bao", intent.getStringExtra("match_name"));
        assertEquals(site() + "/thumb.png", intent.getStringExtra("match_image"));

        // Reopens the menu from the same row for the second choice, a timed start.
        list.getChildAt(0).findViewById(R.id.popupMenu).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
        intent = nextStarted(activity);
        assertEquals("m01game02xy", intent.getStringExtra("keyYoutubeId"));
        // Choosing item 3 must send a seek extra of 2; the -1 default would only come back if the
        // extra were missing.
        assertEquals(2, intent.getIntExtra("keySeekTime", -1));
    }

    @Test
    public void savedListIsReadFromPreferences() throws Exception {
        // With nothing stored under video_list, the history list comes back empty, not null.
        assertTrue(HistoryManager.getHistoryListVideo().isEmpty());
        List<Video> saved = Arrays.asList(video("/video/0/1", "Game 1", 1), video("/video/0/2", "Game 2", 2));
        // The list is written as Gson JSON under video_list, the key that getHistoryListVideo
        // reads it back from.
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("video_list", new Gson().toJson(saved)).commit();
        List<Video> videos = HistoryManager.getHistoryListVideo();
        assertEquals(2, videos.size());

        open();
        DialogHistoryAdapter adapter = new DialogHistoryAdapter(activity, videos);
        // getView returns a TextView holding the name; position 1 shows Game 2, so the adapter
        // keeps the list in the order given, even though Game 2 has the newer stamp.
        assertEquals("Game 2", ((TextView) adapter.getView(1, null, list)).getText().toString());
    }
}
