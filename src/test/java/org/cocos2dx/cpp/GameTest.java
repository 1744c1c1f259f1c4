/*
 * Tests the game's Java side (AppActivity, GoogleClientSDK and SysUtil) under Robolectric.
 * ShadowMySdkAdp replaces MySdkAdp's native callbacks and records each result string in lists per
 * kind (login, pay, common, clipboard), which the tests parse as JSON. The tests see third-party
 * SDK calls as log lines under tags such as Gocpa, Billing, Games and Facebook, read back through
 * ShadowLog. Before each test the recordings are reset and a new AppActivity is set up. Results
 * that come from another activity are delivered with receiveResult, using the request codes the
 * tests check: 9000 for the account picker and 9100 for a purchase.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Bundle;
import android.os.Looper;
import android.provider.Settings;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;

import com.taojin.google.pay.IabHelper;
import com.tapjoy.Tapjoy;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMySdkAdp.class, instrumentedPackages = "org.cocos2dx.cpp")
public class GameTest {
    /**
     * Certificate bytes used as the app's signature. parseSignature is expected to log its subject
     * as CN=Dark World.
     */
    private static final byte[] CERTIFICATE = Base64.decode("MIIBfjCCASWgAwIBAgIUSlvV4LX/nIed83UT1EcRC+9DEd8wCgYIKoZIzj0EAwIwFTETMBEGA1UEAwwKRGFyayBXb3JsZDAeFw0yNjEyMTEwMTE0NTJaFw0zNjEyMDgwMTE0NTJaMBUxEzARBgNVBAMMCkRhcmsgV29ybGQwWTATBgcqhkjOPQIBBggqhkjOPQMBBwNCAASARjiad1040pmXBDn17QNH+9aYiNMXHleqA2zS6XORC8rUwaEg+MiK/8tZP1gsrt0kVFXh7vaeoMxbzEiDAjxCo1MwUTAdBgNVHQ4EFgQUIqmXnJdOgnp7x3A4OXhuMSE0Rw8wHwYDVR0jBBgwFoAUIqmXnJdOgnp7x3A4OXhuMSE0Rw8wDwYDVR0TAQH/BAUwAwEB/zAKBggqhkjOPQQDAgNHADBEAiEAgMUC82x6SgR9PyK7feGfBgPNn1oeA/SHjwWciiXuMI4CHynRZyAXgVFvl7Ii//2h5VlpXUWin7lXXw7znzOGGOE=", Base64.DEFAULT);

    private ActivityController<AppActivity> controller;
    private AppActivity activity;
    private final GoogleClientSDK sdk = GoogleClientSDK.getInstance();
    /**
     * Passed as the callback to GoogleClientSDK calls. Because of the shadow, its results go into
     * ShadowMySdkAdp's lists.
     */
    private final MySdkAdp nativeSide = new MySdkAdp();

    @Before
    public void startApp() {
        // Reset before the activity starts, so the lists hold only this test's callbacks.
        ShadowMySdkAdp.reset();
        controller = Robolectric.buildActivity(AppActivity.class).setup();
        activity = controller.get();
    }

    private static List<String> log(String tag) {
        List<String> messages = new ArrayList<String>();
        // Messages come back in logging order, which lets tests compare indexes and exact
        // sequences.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static JSONObject last(List<String> calls) throws Exception {
        return new JSONObject(calls.get(calls.size() - 1));
    }

    private void addGoogleAccount() {
        // An account of type com.google makes login succeed without the picker.
        shadowOf(AccountManager.get(activity)).addAccount(new Account("hero@example.com", "com.google"));
    }

    private static Intent paidResult(String productId) {
        // A paid store result: raw purchase data with the product id, and the signature
        // "signed-<productId>".
        return new Intent().putExtra("INAPP_PURCHASE_DATA", "{\"productId\":\"" + productId + "\",\"orderId\":\"GPA.7\"}")
                .putExtra("INAPP_DATA_SIGNATURE", "signed-" + productId);
    }

    @Test
    public void startUpHandsTheGlViewAndStringResourcesOn() {
        // The GL surface is the first child of the content view, and SysUtil keeps a reference to
        // the same view.
        assertSame(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), SysUtil.sGLSurfaceView_);
        assertTrue(log("Gocpa").contains("setAppId " + activity.getString(R.string.gocpa_appId)));
        assertTrue(log("Chartboost").contains("startWithAppId " + activity.getString(R.string.chartboost_appId) + " "
                + activity.getString(R.string.chartboost_appSignature)));
        assertTrue(log("Facebook").contains("sdkInitialize org.telmefen.darkworld"));
        assertTrue(log("Tapjoy").contains("connect " + activity.getString(R.string.tapjoy_appId) + " {TJC_OPTION_ENABLE_LOGGING=false}"));
        assertTrue(log("Flurry").contains("init " + activity.getString(R.string.flurry_key1)));
    }

    @Test
    public void loginWithAGoogleAccountAndLogoutReconnects() throws Exception {
        addGoogleAccount();
        // Login reports status 1 with the account name, and the user name is the part before "@",
        // e.g. "hero".
        sdk.login(nativeSide);
        JSONObject result = last(ShadowMySdkAdp.login);
        assertEquals("1", result.getString("status"));
        assertEquals("hero@example.com", result.getString("accountName"));
        assertEquals("hero", result.getString("userName"));
        assertFalse(result.getString("userId").isEmpty());

        // Logout causes a second login callback with status 1, which means it signs in again.
        sdk.logout();
        assertEquals(2, ShadowMySdkAdp.login.size());
        assertEquals("1", last(ShadowMySdkAdp.login).getString("status"));
    }

    @Test
    public void loginWithoutAnAccountStartsThePickerAndItsResultReconnects() throws Exception {
        // With no account, login reports status 0. onConnected(null) reports 0 again and starts
        // the account picker.
        sdk.login(nativeSide);
        assertEquals("0", last(ShadowMySdkAdp.login).getString("status"));
        sdk.onConnected(null); // connected, but no profile to read
        assertEquals(2, ShadowMySdkAdp.login.size());
        assertEquals("0", last(ShadowMySdkAdp.login).getString("status"));
        ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(9000, picker.requestCode);

        addGoogleAccount();
        // A result for the picker's request after an account exists reconnects and reports status
        // 1.
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent());
        assertEquals("1", last(ShadowMySdkAdp.login).getString("status"));
    }

    @Test
    public void payHandsThePaidStoreResultBackAndConsumesIt() throws Exception {
        sdk.pay("{\"productId\":\"diamond_60\",\"extInfo\":\"order-1\"}", nativeSide);
        ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
        // The purchase screen starts with request code 9100.
        assertEquals(9100, buy.requestCode);

        shadowOf(activity).receiveResult(buy.intent, Activity.RESULT_OK, paidResult("diamond_60"));
        JSONObject result = last(ShadowMySdkAdp.pay);
        assertEquals("1", result.getString("status"));
        assertEquals("diamond_60", result.getString("productId"));
        assertEquals("order-1", result.getString("extInfo"));
        // A paid result is returned with status 1, productId, the extInfo from the request and the
        // raw data and signature. The product is then consumed.
        assertEquals(paidResult("diamond_60").getStringExtra("INAPP_PURCHASE_DATA"), result.getString("purchaseData"));
        assertEquals("signed-diamond_60", result.getString("purchaseSignature"));
        assertTrue(log("Billing").contains("consume diamond_60"));
    }

    @Test
    public void payFailsWhenTheStoreAnswersCancelledOrUnpaid() throws Exception {
        // A null answer is sent as RESULT_CANCELED with no data, and an empty Intent as RESULT_OK
        // with no purchase data. Each gives status 0 with productId and extInfo echoed, one
        // callback apiece.
        for (Intent answer : Arrays.asList(null, new Intent())) {
            sdk.pay("{\"productId\":\"diamond_980\",\"extInfo\":\"order-2\"}", nativeSide);
            ShadowActivity.IntentForResult buy = shadowOf(activity).getNextStartedActivityForResult();
            shadowOf(activity).receiveResult(buy.intent, answer == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK, answer);
            JSONObject result = last(ShadowMySdkAdp.pay);
            assertEquals("0", result.getString("status"));
            assertEquals("diamond_980", result.getString("productId"));
            assertEquals("order-2", result.getString("extInfo"));
        }
        assertEquals(2, ShadowMySdkAdp.pay.size());
    }

    @Test
    public void aPendingPurchaseOfTheProductIsConsumedBeforePaying() throws Exception {
        IabHelper store = new IabHelper(activity);
        store.launchPurchaseFlow(activity, "diamond_300", 1, (result, info) -> { });
        // Completes an earlier purchase of diamond_300 through a separate helper.
        // clearNextStartedActivities drops that purchase's launch so the later check sees only the
        // one pay starts.
        store.handleActivityResult(1, Activity.RESULT_OK, paidResult("diamond_300"));
        shadowOf(activity).clearNextStartedActivities();

        sdk.pay("{\"productId\":\"diamond_300\"}", nativeSide);
        List<String> billing = log("Billing");
        // The index check requires the owned purchase to be consumed before the new purchase flow
        // starts.
        assertTrue(billing.indexOf("consume diamond_300") < billing.indexOf("launchPurchaseFlow diamond_300 9100"));
        assertEquals(9100, shadowOf(activity).getNextStartedActivityForResult().requestCode);
    }

    @Test
    public void trophyRankUnlocksOneAchievementPerHundredWhileConnected() throws Exception {
        // Before login nothing reaches the Games tag.
        sdk.googleTrophyRankChange("{\"score\":250}");
        assertTrue(log("Games").isEmpty());

        addGoogleAccount();
        sdk.login(nativeSide);
        sdk.googleTrophyRankChange("{\"score\":250}");
        // A score of 250 gives 250 / 100 = 2 achievements (100 and 200), then one score submission
        // to the leaderboard.
        assertEquals(Arrays.asList("unlock achievement_trophy_100", "unlock achievement_trophy_200",
                "submitScore " + activity.getString(R.string.leaderboard_trophy_rank) + " 250"), log("Games"));
    }

    @Test
    public void admobReportsOpenedClosedAndFailed() throws Exception {
        sdk.requestGoogleAdmob(nativeSide);
        // Action 32: resultCode 2 and then 0 for a shown ad.
        assertEquals(Arrays.asList("{\"action\":32,\"resultCode\":2}", "{\"action\":32,\"resultCode\":0}"), ShadowMySdkAdp.common);

        // An empty ad unit id gives resultCode 3 as the third callback.
        sdk.interstitialAd.setAdUnitId("");
        sdk.requestGoogleAdmob(nativeSide);
        assertEquals("{\"action\":32,\"resultCode\":3}", ShadowMySdkAdp.common.get(2));
    }

    @Test
    public void tapjoyOfferwallReportsAndSpendsEarnedPoints() throws Exception {
        // 30 points are awarded before the offerwall opens.
        Tapjoy.awardCurrency(30);
        sdk.showTapjoyOfferwall("", nativeSide);
        // Action 51 reports status 2, then 3, then 1 with addCoins 30, and the points are spent
        // down to a balance of 0.
        assertEquals(Arrays.asList("{\"action\":51,\"status\":2}", "{\"action\":51,\"status\":3}",
                "{\"action\":51,\"status\":1,\"addCoins\":30}"), ShadowMySdkAdp.common);
        assertTrue(log("Tapjoy").contains("spendCurrency 30 balance 0"));
    }

    @Test
    public void facebookShareAndInviteReportTheirResults() throws Exception {
        sdk.facebookShare("{\"link\":\"https://example.com/dw\",\"title\":\"Dark World\",\"description\":\"Join\"}", nativeSide);
        Intent share = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals("https://example.com/dw", share.getStringExtra("link"));
        shadowOf(activity).receiveResult(share, Activity.RESULT_OK, new Intent());
        // Share is action 41 and reports status 1 on RESULT_OK.
        assertEquals("{\"action\":41,\"status\":1}", last(ShadowMySdkAdp.common).toString());

        sdk.facebookInvite("{\"appLinkUrl\":\"https://example.com/app\",\"previewImageUrl\":\"https://example.com/p.png\"}", nativeSide);
        Intent invite = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(invite, Activity.RESULT_CANCELED, null);
        // Invite is action 42. A cancel gives status 0.
        assertEquals("{\"action\":42,\"status\":0}", last(ShadowMySdkAdp.common).toString());

        sdk.facebookInvite("{\"appLinkUrl\":\"https://example.com/app\",\"previewImageUrl\":\"https://example.com/p.png\"}", nativeSide);
        invite = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(invite, Activity.RESULT_OK, new Intent().putExtra("error", "network"));
        // Even with RESULT_OK, an "error" extra makes the invite report status 0.
        assertEquals("{\"action\":42,\"status\":0}", last(ShadowMySdkAdp.common).toString());
    }

    @Test
    public void facebookShareWithAMissingFieldFailsWithoutADialog() throws Exception {
        // With no title or description, no dialog starts and action 41 reports status 0 at once.
        sdk.facebookShare("{\"link\":\"https://example.com/dw\"}", nativeSide);
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        assertEquals("{\"action\":41,\"status\":0}", last(ShadowMySdkAdp.common).toString());
    }

    @Test
    public void eventLogsReachTheTrackersWithTheirValues() {
        // Each log call fans out to several trackers. The assertions check each tracker's lines,
        // in order for AppsFlyer.
        sdk.logRegister("");
        sdk.logLogin("{\"accountName\":\"hero@example.com\",\"roleName\":\"Knight\"}");
        sdk.logPaySuccess("{\"orderId\":\"o1\",\"money\":4.99,\"moneyType\":\"USD\",\"productId\":\"diamond_300\"}");
        sdk.logSecondDayPlay("");

        assertTrue(log("Gocpa").containsAll(Arrays.asList("reportEvent Register", "reportEvent Purchase 4.99 USD")));
        List<String> appsFlyer = log("AppsFlyer");
        assertEquals("trackEvent af_complete_registration {}", appsFlyer.get(0));
        assertTrue(appsFlyer.get(1).startsWith("trackEvent af_login ") && appsFlyer.get(1).contains("roleName=Knight"));
        assertTrue(appsFlyer.get(2).startsWith("trackEvent af_purchase ") && appsFlyer.get(2).contains("af_revenue=4.99"));
        assertEquals("trackEvent stay {}", appsFlyer.get(3));
        assertTrue(log("Chartboost").containsAll(Arrays.asList("trackLevelInfo login CHARACTER_LEVEL 1 login",
                "trackLevelInfo stay CHARACTER_LEVEL 1 second day stay")));
        assertTrue(log("Facebook").containsAll(Arrays.asList("logEvent fb_mobile_complete_registration", "logEvent login",
                "logPurchase " + java.math.BigDecimal.valueOf(4.99f) + " USD", "logEvent stay")));
    }

    @Test
    public void fullScreenSetsTheDecorViewFlags() {
        sdk.hideTitleBarAndNavigationUi();
        // The flags are set through the main Looper, so it is idled first. The mask then ignores
        // any other visibility bits.
        shadowOf(Looper.getMainLooper()).idle();
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        assertEquals(flags, activity.getWindow().getDecorView().getSystemUiVisibility() & flags);
    }

    @Test
    public void clipboardPasteReachesTheNativeSide() {
        SysUtil.transContentToClipboard("guild-42");
        // Reads back what was just copied. The result goes through the main Looper to the native
        // paste callback, which the shadow records.
        SysUtil.getContentFromClipboard();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("guild-42"), ShadowMySdkAdp.clipboard);
    }

    @Test
    public void deviceLocaleMetaDataAndPackagePath() throws Exception {
        assertEquals("robolectric", new JSONObject(SysUtil.getDevInfo()).getString("model"));
        assertEquals(activity.getResources().getConfiguration().getLocales().get(0).getCountry(), SysUtil.getCountry());
        assertEquals(activity.getResources().getConfiguration().getLocales().get(0).getLanguage(), SysUtil.getCurrentLanguage());
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5f3c2a");
        assertEquals("5f3c2a", SysUtil.getDevicesId());
        // With no such meta-data key the method returns an empty string. It returns the value once
        // meta-data is set on the package info.
        assertEquals("", SysUtil.getMetaData("channel"));
        Bundle metaData = new Bundle();
        metaData.putString("channel", "google_play");
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName()).applicationInfo.metaData = metaData;
        assertEquals("google_play", SysUtil.getMetaData("channel"));
        assertEquals(activity.getPackageResourcePath(), SysUtil.getPackageResourcePath());
    }

    @Test
    public void signatureStringPartsHashAndCertificate() {
        Signature signature = new Signature(CERTIFICATE);
        PackageInfo info = shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName());
        // The package info is given this one signature, and the SysUtil methods below read it.
        info.signatures = new Signature[] { signature };

        String whole = SysUtil.getSignInfoStr();
        assertEquals(signature.toCharsString(), whole);
        assertEquals(whole, SysUtil.getSignInfoStrSplit(0));
        // Part 1 is the first 500 characters of the hex string, part 2 is the rest, part 0 is the
        // whole and part 3 is empty.
        assertEquals(whole.substring(0, 500), SysUtil.getSignInfoStrSplit(1));
        assertEquals(whole.substring(500), SysUtil.getSignInfoStrSplit(2));
        assertEquals("", SysUtil.getSignInfoStrSplit(3));
        // Both getsnx and py return the hex of the signature's hashCode.
        assertEquals(Integer.toHexString(signature.hashCode()), SysUtil.getsnx());
        assertEquals(SysUtil.getsnx(), SysUtil.py());

        SysUtil.parseSignature(CERTIFICATE);
        assertTrue(log("SYSUTIL").contains("subjectDN:CN=Dark World"));
        SysUtil.parseSignature(new byte[] { 1, 2, 3 });
        // Three bytes are not a certificate. The total of four SYSUTIL messages across both calls
        // fixes how much the two calls log together.
        assertEquals(4, log("SYSUTIL").size());
    }

    @Test
    public void hyperLinkStartsAViewIntent() {
        SysUtil.hyperLink("https://example.com/forum");
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Opens the link with an ACTION_VIEW intent whose data is the URL.
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("https://example.com/forum", intent.getDataString());
    }

    @Test
    public void stopDisconnectsSignInAndDestroyDisposesBilling() {
        addGoogleAccount();
        sdk.login(nativeSide);
        // pay runs first so a billing helper exists for destroy to dispose.
        sdk.pay("{\"productId\":\"diamond_60\",\"extInfo\":\"order-3\"}", nativeSide);
        controller.pause().stop();
        // Stopping the activity disconnects sign-in. Starting it again reconnects, which lets the
        // achievement unlock.
        assertTrue(log("GoogleApiClient").contains("disconnect"));
        controller.start();
        sdk.googleTrophyRankChange("{\"score\":100}");
        assertTrue(log("Games").contains("unlock achievement_trophy_100"));
        controller.stop().destroy();
        assertTrue(log("Billing").contains("dispose"));
        // Destroy disposes billing and sets the helper field to null.
        assertNull(sdk.iabHelper);
    }
}
