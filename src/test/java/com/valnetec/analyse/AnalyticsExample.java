// The analytics library as the game uses it, against the stats server stand-in on this machine:
// mvn -B test -Dtest=AnalyticsExample
package com.valnetec.analyse;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.valnetec.stats.StatsServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Uses AnalyticsTest's helpers, so its server settings apply: interval 1 s, retry 1.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsExample {
    @Test
    public void run() throws Exception {
        // Starts the local stats server and points the JVM's HTTP proxy at it, so the library's
        // requests land there.
        StatsServer server = AnalyticsTest.serve();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AnalyticsTest.setNetwork(activity, ConnectivityManager.TYPE_WIFI);

        GlobalInfo.init(activity, "darkworld", "google", "device-key", "server=eu1");
        AnalyseRegistry.setListener(AnalyticsTest.levelExtra(12));
        AnalyseRegistry.getDefaultLogger().onResult("login", true);
        // waitFor moves Android's clock forward while it polls, so delayed uploads can run.
        AnalyticsTest.waitFor(() -> server.posts.size() == 1);

        System.out.println("-- no network: events go to the cache file, queued once past the 1 s interval");
        // -1 removes the active network.
        AnalyticsTest.setNetwork(activity, -1);
        AnalyseRegistry.getDefaultLogger().onResult("shop_open", false);
        // Waits past the interval, so shop_buy arrives after it has elapsed.
        Thread.sleep(1100);
        AnalyseRegistry.getDefaultLogger().onResult("shop_buy", false);
        Thread.sleep(300);
        // Once a mobile network is back, the cached events go out as the second post.
        AnalyticsTest.setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        AnalyticsTest.waitFor(() -> server.posts.size() == 2);
        server.stop();
    }
}
