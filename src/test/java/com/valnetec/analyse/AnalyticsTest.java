/*
 * Tests the analytics library against a local StatsServer under Robolectric. serve() points the
 * JVM's http.proxyHost and http.proxyPort at the server, so the library's http requests reach it.
 * setUp starts the server and reports a wifi network. start() calls GlobalInfo.init and waits for
 * a new settings query, so tests begin once settings have been asked for. The tests cover the
 * signed settings query, cached-file upload and expiry, immediate posting on wifi with listener
 * extras, offline caching, retry after a failed upload, device info and reloading cached settings.
 * The static helpers are shared with AnalyticsExample.
 */
package com.valnetec.analyse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import com.sdk.common.net.EncodeUtil;
import com.valnetec.analyse.data.EventExtras;
import com.valnetec.stats.StatsServer;

import java.io.File;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
    /**
     * The settings body the server returns. The tests read interval 1 and retry 1 back through
     * AnalyseConfig.
     */
    static final String SETTINGS = "{\"analyse\":{\"interval\":\"1\",\"retry\":\"1\",\"size\":2048}}";

    private Activity activity;
    private StatsServer server;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        server = serve();
        setNetwork(activity, ConnectivityManager.TYPE_WIFI);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    static StatsServer serve() throws Exception {
        StatsServer server = new StatsServer(0, SETTINGS);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        return server;
    }

    static void setNetwork(Context context, int type) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A negative type clears the active network, which the library reports as "none". Any
        // other type installs a connected NetworkInfo of that type.
        shadowOf(manager).setActiveNetworkInfo(type < 0 ? null : ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Waits for the condition while time passes: the library's delayed retries run on Android's clock. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // Polls at most 200 times at 50 ms, about 10 s of real time and of Android's clock. The
        // final assertTrue fails the test if the condition never held.
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            ShadowSystemClock.advanceBy(Duration.ofMillis(50));
        }
        assertTrue(condition.call());
    }

    /** The game's listener: every event carries the player's level. */
    static EventExtras levelExtra(int level) {
        // JSONObject.put declares a checked JSONException, which getExtra cannot throw, so it is
        // wrapped in an unchecked exception.
        return () -> {
            try {
                return new JSONObject().put("level", level);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        };
    }

    private void start() throws Exception {
        // Counting the queries first makes the wait end only on a query from this init, not on an
        // earlier test's or an earlier call's.
        int requests = server.settingsQueries.size();
        GlobalInfo.init(activity, "dw", "google", "device-key", "lvl=3");
        waitFor(() -> server.settingsQueries.size() > requests);
    }

    private File cacheFile(String level, long time, String events) throws Exception {
        // Cache layout is joyCache/analyse/<app id>/<level>/<write time in ms>. The tests depend
        // on the file name being a timestamp to tell fresh files from old ones.
        File file = new File(activity.getFilesDir(), "joyCache/analyse/dw/" + level + "/" + time);
        file.getParentFile().mkdirs();
        file.createNewFile();
        // Writes with the library's own compress and writeFile, so the file reads back as if the
        // library had cached it.
        EventUploadCallback.writeFile(file, SettingsResponseHandler.compress(events));
        return file;
    }

    private String posted() {
        // Joining all posts lets contains() search every upload at once.
        return String.join("\n", server.posts);
    }

    @Test
    public void initFetchesSignedSettingsAndUploadsCachedFilesDroppingOldOnes() throws Exception {
        long now = System.currentTimeMillis();
        File fresh = cacheFile("l", now - 60000, "[{\"e\":\"cached_fresh\"}]");
        // Eight days old: expected to be deleted without being uploaded. The file from 60 s ago is
        // uploaded and then removed.
        File old = cacheFile("l", now - 8L * 24 * 3600 * 1000, "[{\"e\":\"cached_old\"}]");
        File bad = cacheFile("l", 0, "[]");
        // A name that is not a number cannot be read as a time, and the test expects such a file
        // to be deleted.
        assertTrue(bad.renameTo(new File(bad.getParentFile(), "not-a-time")));
        start();

        Uri query = Uri.parse("http://stats.example/as/s?" + server.settingsQueries.get(server.settingsQueries.size() - 1));
        String signed = "";
        // The signature is the MD5 of the values of keys 4, 5, 7, 8, 9 and 47 in that order, each
        // followed by "&" (e.g. "dw" for key 7 becomes "dw&"). The result must equal parameter 99.
        for (String key : new String[] { "4", "5", "7", "8", "9", "47" }) {
            signed += query.getQueryParameter(key) + "&";
        }
        assertEquals("dw", query.getQueryParameter("7"));
        assertEquals(EncodeUtil.md5(signed), query.getQueryParameter("99"));

        waitFor(() -> posted().contains("cached_fresh") && !fresh.exists());
        assertFalse(old.exists());
        assertFalse(new File(bad.getParentFile(), "not-a-time").exists());
        JSONObject upload = new JSONObject(server.posts.get(server.posts.size() - 1));
        assertEquals("dw", upload.getJSONObject("app").getString("7"));
        // The extra-info string "lvl=3" from init is sent URL-encoded in app field 55.
        assertEquals("lvl%3D3", upload.getJSONObject("app").getString("55"));
        assertFalse(posted().contains("cached_old"));
    }

    @Test
    public void anEventOnWifiIsPostedAtOnceWithTheListenersExtra() throws Exception {
        start();
        AnalyseRegistry.setListener(levelExtra(7));
        AnalyseRegistry.getDefaultLogger().onResult("battle_won", false);
        // The listener is cleared at once, yet the posted event still carries level 7, so the
        // extra is taken when onResult runs, not at upload time.
        AnalyseRegistry.setListener(null);
        waitFor(() -> posted().contains("cc_battle_won"));
        JSONObject event = new JSONObject(server.posts.get(server.posts.size() - 1)).getJSONArray("events").getJSONObject(0);
        // The logger prefixes event names with "cc_". Field n holds the network name.
        assertEquals("cc_battle_won", event.getString("e"));
        assertEquals(7, event.getJSONObject("u").getInt("level"));
        assertEquals("wifi", event.getString("n"));

        // With null extra info, app field 55 is sent as an empty string.
        GlobalInfo.init(activity, "dw", "google", "device-key", null);
        AnalyseRegistry.getDefaultLogger().onResult("no_extra_info", false);
        waitFor(() -> posted().contains("cc_no_extra_info"));
        assertEquals("", new JSONObject(server.posts.get(server.posts.size() - 1)).getJSONObject("app").getString("55"));
    }

    @Test
    public void deviceInfoIsFilledAgainAfterAFailedReadAndHoldsTheGsmCell() throws Exception {
        start();
        // Clears the cached static by reflection so the next getDeviceInfo call reads the device
        // again.
        Field cached = DeviceInfo.class.getDeclaredField("deviceInfo");
        cached.setAccessible(true);
        cached.set(null, null);
        TelephonyManager phone = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
        // Without phone-state permission the call throws SecurityException. The later successful
        // call shows the failure did not leave a half-filled cache behind.
        shadowOf(phone).setReadPhoneStatePermission(false);
        try {
            DeviceInfo.getDeviceInfo();
            fail();
        } catch (SecurityException expected) {
        }
        shadowOf(phone).setReadPhoneStatePermission(true);
        shadowOf(phone).setPhoneType(TelephonyManager.PHONE_TYPE_GSM);
        GsmCellLocation cell = new GsmCellLocation();
        // LAC 17 and cell id 4242 come back as strings under keys 61 and 60.
        cell.setLacAndCid(17, 4242);
        shadowOf(phone).setCellLocation(cell);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);

        JSONObject device = DeviceInfo.getDeviceInfo();
        assertEquals("Android", device.getString("11"));
        assertEquals("4242", device.getString("60"));
        assertEquals("17", device.getString("61"));
    }

    @Test
    public void withoutWifiEventsAreCachedAndQueuedPastTheSizeOrTheInterval() throws Exception {
        start();
        setNetwork(activity, -1);
        StringBuilder big = new StringBuilder();
        // Each UUID adds 32 hex characters, so the loop stops at exactly 750 UUIDs, 24000
        // characters. That one event is over the size limit.
        while (big.length() < 24000) {
            big.append(java.util.UUID.randomUUID().toString().replace("-", ""));
        }
        AnalyseRegistry.getDefaultLogger().onResult(big.toString(), false);
        // Only 300 ms pass, well inside the 1 s interval, yet the event is posted once mobile
        // returns, so size alone queued it.
        Thread.sleep(300);
        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> posted().contains(big));

        setNetwork(activity, -1);
        int posts = server.posts.size();
        AnalyseRegistry.getDefaultLogger().onResult("offline_first", false);
        // 1.2 s passes the interval, but nothing is posted while there is no network.
        Thread.sleep(1200);
        assertEquals(posts, server.posts.size());
        AnalyseRegistry.getDefaultLogger().onResult("offline_second", false);
        Thread.sleep(300);
        assertEquals(posts, server.posts.size());

        setNetwork(activity, ConnectivityManager.TYPE_MOBILE);
        waitFor(() -> posted().contains("cc_offline_second"));
        JSONArray events = new JSONObject(server.posts.get(server.posts.size() - 1)).getJSONArray("events");
        // Both offline events go in one upload in logging order, each tagged with network "none".
        assertEquals("cc_offline_first", events.getJSONObject(0).getString("e"));
        assertEquals("none", events.getJSONObject(1).getString("n"));
    }

    @Test
    public void aFailedUploadKeepsTheFileAndRetries() throws Exception {
        start();
        // With the server stopped, the upload that init triggers fails. The check after 1.5 s
        // shows the cache file is kept.
        server.stop();
        File queued = cacheFile("h", System.currentTimeMillis(), "[{\"e\":\"retried\"}]");
        GlobalInfo.init(activity, "dw", "google", "device-key", "lvl=3");
        Thread.sleep(1500);
        assertTrue(queued.exists());

        // The new server may use another port, so serve() resets the proxy. The next retry then
        // uploads the file and deletes it.
        server = serve();
        waitFor(() -> posted().contains("retried") && !queued.exists());
    }

    @Test
    public void serverSettingsAreUsedAndReadBackFromTheCacheOnANewStart() throws Exception {
        start();
        waitFor(() -> AnalyseConfig.getInterval() == 1);
        assertEquals(1, AnalyseConfig.getRetry());
        // The configured size is 2048, and the test expects AnalyseConfig to report 10240.
        assertEquals(10240, AnalyseConfig.getSize());

        Field instance = SettingsManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // Dropping the singleton makes getInstance build a new manager. Its interval of 1, not the
        // default 300, comes from the settings it cached.
        instance.set(null, null);
        assertEquals(1, SettingsManager.getInstance().getInt("analyse", "interval", 300));

        String cache = SettingsManager.getInstance().getCachePath();
        byte[] whole = EventCache.readFile(cache);
        // Cutting the cache file in half makes it unreadable, so the default 300 is returned.
        // supplyAsync with a 10 s timeout turns a hang into a failure instead of a stuck test.
        EventUploadCallback.writeFile(new File(cache), Arrays.copyOf(whole, whole.length / 2));
        instance.set(null, null);
        assertEquals(300, (int) CompletableFuture.supplyAsync(() -> SettingsManager.getInstance().getInt("analyse", "interval", 300))
                .get(10, TimeUnit.SECONDS));
    }
}
