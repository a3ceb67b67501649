package com.ixtaren.aoegametv;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import site.SiteStub;

/** The site stand-in at the address the app reads, the tabs' lists, and waits for the app's worker threads. */
public final class AppTestHelper {
    public static String site() {
        return RuntimeEnvironment.getApplication().getString(R.string.site_url);
    }

    public static void startSite() throws Exception {
        SiteStub.start(Uri.parse(site()).getPort());
    }

    /** Runs the main looper, where the worker threads post their results, until the condition holds. */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The next activity that the given one starts, once it has. */
    public static Intent nextStarted(Activity activity) throws Exception {
        final Intent[] intent = new Intent[1];
        waitUntil(() -> (intent[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return intent[0];
    }

    /** The list of MainActivity's tab: 0 the matches, 1 the history. */
    public static ListView tabList(FragmentActivity activity, int tab) {
        return (ListView) activity.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.listView);
    }
}
