/*
 * Connects the host Activity to Google Play services sign-in, Play Games achievements and
 * leaderboards, in-app billing through IabHelper, an AdMob interstitial, a Tapjoy offerwall with
 * its currency, Facebook share and invite, and event logging to several analytics SDKs. One lazily
 * created instance keeps the Activity and the GoogleApiClient in static fields. initGoogleClient
 * must run before anything else, because every resource lookup and SDK call goes through that
 * Activity. Each entry point that takes an IGoogleClientSDKCallback overwrites one shared callback
 * field, so ad, offerwall and currency results all go to whichever callback was supplied most
 * recently. Results are sent back as JSON strings. The host must forward onStart, onStop,
 * onDestroy and onActivityResult for reconnection, billing and Facebook results to work.
 */
package org.cocos2dx.cpp;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Bundle;

import com.appsflyer.AppsFlyerLib;
import com.chartboost.sdk.Chartboost;
import com.chartboost.sdk.Tracking.CBAnalytics;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.gocpa.android.sdk.GocpaTracker;
import com.gocpa.android.sdk.GocpaUtil;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.common.AccountPicker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.google.android.gms.plus.Plus;
import com.google.android.gms.plus.model.people.Person;
import com.taojin.google.pay.IabHelper;
import com.taojin.google.pay.IabResult;
import com.taojin.google.pay.Inventory;
import com.taojin.google.pay.Purchase;
import com.taojin.google.pay.SkuDetails;
import com.tapjoy.TJActionRequest;
import com.tapjoy.TJConnectListener;
import com.tapjoy.TJEarnedCurrencyListener;
import com.tapjoy.TJError;
import com.tapjoy.TJGetCurrencyBalanceListener;
import com.tapjoy.TJPlacement;
import com.tapjoy.TJPlacementListener;
import com.tapjoy.TJSpendCurrencyListener;
import com.tapjoy.TJVideoListener;
import com.tapjoy.Tapjoy;
import com.android.vending.billing.IInAppBillingService;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Currency;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Implements the Google API connection callbacks and the Tapjoy balance listener, so the instance
 * itself receives sign-in outcomes and currency balances.
 */
public class GoogleClientSDK implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, TJGetCurrencyBalanceListener {

    /**
     * Action codes. The ad and offerwall codes are written into the action field of JSON passed to
     * commonCallback.
     */
    public static final int COMMON_ACTION_FULL_SCREEN = 1001;
    public static final int COMMON_ACTION_LOG_LOGIN = 11;
    public static final int COMMON_ACTION_LOG_PAY_CREATE = 12;
    public static final int COMMON_ACTION_LOG_PAY_SUCCESS = 13;
    public static final int COMMON_ACTION_LOG_USE_DIAMOND = 14;
    public static final int COMMON_ACTION_LOG_SECOND_DAY_PLAY = 15;
    public static final int COMMON_ACTION_LOG_COMPLETED_NEW_PLAYER_COURSE = 21;
    public static final int COMMON_ACTION_LOG_REGISTER_LOGIN_CREATEROLE = 19;
    public static final int COMMON_ACTION_GOOGLE_TROPHY_RANK = 31;
    public static final int COMMON_ACTION_GOOGLE_ADMOB_AD = 32;
    public static final int COMMON_ACTION_OTHER_SDK_INIT = 100000;
    public static final int COMMON_ACTION_FACEBOOK_SHARE = 41;
    public static final int COMMON_ACTION_FACEBOOK_INVITE = 42;
    public static final int COMMON_ACTION_TAPJOY_OFFERWALL = 51;
    
    /**
     * Request codes passed to startActivityForResult or the purchase flow, so that
     * onActivityResult can tell the results apart.
     */
    private static final int REQUEST_CODE_CHOOSE_ACCOUNT = 9010;
    private static final int REQUEST_CODE_RESOLVE_ERR = 9000;
    private final static int REQUEST_CODE_PAY = 9100;

    /**
     * Shared singleton and client. They are static, so every getInstance caller sees the client
     * built by the latest initGoogleClient.
     */
    private static GoogleClientSDK googleClientSDK;
    private static GoogleApiClient googleApiClient;

    /**
     * Set by initGoogleClient. getLocalString, resource reads and every SDK call dereference it,
     * so it must be set before any other method runs.
     */
    static Activity activity;
    /**
     * google支付商品id
     */
    static String productId = "productId";

    /**
     * 透传参数
     */
    private static String extInfo = "";

    /**
     * 回调
     */
    IGoogleClientSDKCallback callback;
    /**
     * google支付核心类
     */
    IabHelper iabHelper;
    /**
     * Passed to IabHelper.enableDebugLogging when payInit builds a helper, so setDebug only
     * affects helpers created after it is called.
     */
    private boolean debug = true;

    private TJPlacement offerwallPlacement; // offer墙

    /** 在onStop断开的登录，onStart时重新连接 */
    private boolean reconnectOnStart;
    
    /**
     * Built once in initGoogleClient; requestGoogleAdmob reloads this same instance for each
     * request.
     */
    InterstitialAd interstitialAd;

    /**
     * Private so that instances come only from getInstance.
     */
    private GoogleClientSDK() {
    }

    /**
     * Creates the instance on the first call and returns the same object afterwards.
     */
    public static GoogleClientSDK getInstance() {
        if (googleClientSDK == null) {
            googleClientSDK = new GoogleClientSDK();
        }
        return googleClientSDK;
    }

    /**
     * Stores the Activity, builds the Google API client and the interstitial ad, then starts the
     * third-party SDKs. The client is only built here; connecting happens later in login.
     */
    public void initGoogleClient(Activity mActivity) {
        activity = mActivity;

        // Registers this instance for connection callbacks and requests the Plus login and profile
        // scopes plus the Games scope in one client.
        googleApiClient = new GoogleApiClient.Builder(activity).addConnectionCallbacks(this).addOnConnectionFailedListener(this).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_LOGIN).addApi(Plus.API).addScope(Plus.SCOPE_PLUS_PROFILE).addApi(Games.API).addScope(Games.SCOPE_GAMES).build();

        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(getLocalString(R.string.admob_ad_unit_id));
        interstitialAd.setAdListener(new AdListener() {
            
            // Ad results carry the code under the key resultCode, unlike the outer startCallback,
            // which uses status. Codes are 0 closed, 2 opened and 3 failed or not loaded.
            private void startCallback(int resultCode) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("action", COMMON_ACTION_GOOGLE_ADMOB_AD);
                    jsonObject.put("resultCode", resultCode);

                    callback.commonCallback(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reports closed as 0 when the user dismisses the interstitial.
                startCallback(0);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                // A failed load reports 3, the same code used when a loaded ad cannot be shown.
                startCallback(3);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // A loaded ad is shown at once, so a single requestGoogleAdmob call both loads and
                // displays the ad.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.show();
                } else {
                    startCallback(3);
                }
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
                // An open reports 2. A later close then reports 0.
                startCallback(2);
            }
        });
        
        // Runs after the Activity is stored, because each SDK setup reads ids through
        // getLocalString.
        otherSDKInit();
    }

    /**
     * Sets up GoCPA, Chartboost, Facebook, Tapjoy and Flurry in that order. Each SDK's
     * configuration calls come before its start or report call.
     */
    private void otherSDKInit() {

        GocpaUtil.setAppId(getLocalString(R.string.gocpa_appId));
        GocpaUtil.setAdvertiserId(getLocalString(R.string.gocpa_advertiserId));
        // Silent referral is on only when the resource string is exactly "true". Any other text,
        // including "TRUE", turns it off.
        boolean isSilentReport = "true".equals(getLocalString(R.string.gocpa_isSlientReport));
        GocpaUtil.setReferral(isSilentReport);
        // 上报设备信息
        GocpaTracker.getInstance(activity).reportDevice();

        // Initialize the Chartboost Library
        Chartboost.startWithAppId(activity, getLocalString(R.string.chartboost_appId), getLocalString(R.string.chartboost_appSignature));
        // Chartboost.onCreate is called only after startWithAppId has given the SDK its app id and
        // signature.
        Chartboost.setImpressionsUseActivities(true);
        Chartboost.onCreate(activity);

        // facebook sdk initialize
        FacebookSdk.sdkInitialize(activity);
        // FacebookUtil.init runs after sdkInitialize. Its callback manager later receives every
        // activity result in onActivityResult.
        FacebookUtil.init(activity);

        // Connect options for Tapjoy. Logging is switched off by passing the string "false".
        Hashtable<String, String> connectFlags = new Hashtable<String, String>();
        connectFlags.put("TJC_OPTION_ENABLE_LOGGING", "false");

        // tapjoy initialization
        Tapjoy.connect(activity, getLocalString(R.string.tapjoy_appId), connectFlags, new TJConnectListener() {

            @Override
            public void onConnectSuccess() {
                // Listeners are installed, and any balance is collected, only after a successful
                // connect. A failed connect leaves Tapjoy without listeners and claims no balance.
                setTapjoyListeners();
                Tapjoy.getCurrencyBalance(GoogleClientSDK.this);
            }

            @Override
            public void onConnectFailure() {}
        });

        // FlurryAgent设置
        FlurryAgent.setLogEnabled(false);
        FlurryAgent.setPulseEnabled(true);
        // 设置会话继续间隔时间为10秒
        FlurryAgent.setContinueSessionMillis(10 * 1000);

        // 初始化 FlurryAgent, 使用上面设置的配置
        FlurryAgent.init(activity, getLocalString(R.string.flurry_key1));
        
    }

    /**
     * Installs Tapjoy listeners. Earned-currency events are ignored here, and video events are
     * only logged; currency is collected through onGetCurrencyBalanceResponse instead.
     */
    final void setTapjoyListeners() {
        /** Tap Points */
        // Receiving Tap Points
        Tapjoy.setEarnedCurrencyListener(new TJEarnedCurrencyListener() {
            @Override
            public void onEarnedCurrency(String currencyName, int amount) {
            }
        });
        
        /** Videos */
        // Video listeners notify publishers about video streaming states.
        Tapjoy.setVideoListener(new TJVideoListener() {
            @Override
            public void onVideoStart() {
            	MyLog.i("TapJoy onVideoStart called: ");
            }
            
            @Override
            public void onVideoError(int statusCode) {
                MyLog.i("TapJoy onVideoError called: status code " + statusCode);
                
            }
            
            @Override
            public void onVideoComplete() {
                MyLog.i("TapJoy onVideoComplete called: videoComplete: ");
            }
        });
        
    }

    // 1.login ----------------------------------

    public void chooseAccount() {
        // Opens the system account picker limited to "com.google" accounts. The result comes back
        // under REQUEST_CODE_CHOOSE_ACCOUNT.
        Intent mIntent = AccountPicker.newChooseAccountIntent(null, null, new String[] { "com.google" }, false, null, null, null, null);
        activity.startActivityForResult(mIntent, REQUEST_CODE_CHOOSE_ACCOUNT);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Stores the callback that onConnected or onConnectionFailed will call. Nothing happens if
     * initGoogleClient has not built the client.
     */
    public void login(IGoogleClientSDKCallback mcallback) {
        callback = mcallback;
        if (googleApiClient != null) {
            MyLog.i("googleApiClient.connect()");
            googleApiClient.connect();
        }
    }

    /**
     * Clears the chosen account and reconnects only when connected. The reconnect reaches
     * onConnected or onConnectionFailed again, which then reports to the stored callback.
     */
    public void logout() {
        MyLog.i("click logout");
        if (googleApiClient.isConnected()) {
            googleApiClient.clearDefaultAccountAndReconnect();
        }
    }

    /**
     * Reports the signed-in player as JSON with status "1", accountName, userId and userName. If
     * no Person is available, it reports status "0" instead. Without a callback, nothing is
     * reported.
     */
    @Override
    public void onConnected(Bundle connectionHint) {
        MyLog.i("onConnected login success");

        // Reads the profile through the Plus API added in initGoogleClient. It can return null
        // even when connected, which is handled as a failed login.
        Person currentPerson = Plus.PeopleApi.getCurrentPerson(googleApiClient);
        if (currentPerson != null) {
            String googleMail = Plus.AccountApi.getAccountName(googleApiClient);
            String currentId = currentPerson.getId();
            String nickName = currentPerson.getDisplayName();

            if (callback != null) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("status", "1");
                    jsonObject.put("accountName", googleMail);
                    jsonObject.put("userId", currentId);
                    jsonObject.put("userName", nickName);
                    jsonObject.put("memo", "登录成功");

                    callback.loginCallback(jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (callback != null) {
            try {
                callback.loginCallback(new JSONObject().put("status", "0").put("memo", "登录失败").toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reconnects straight away when the connection is suspended. The outcome arrives again through
     * onConnected or onConnectionFailed.
     */
    @Override
    public void onConnectionSuspended(int cause) {
        MyLog.i("onConnectionSuspended");
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        MyLog.i("onConnectionFailed");

        // When Play services offers a resolution, such as picking an account, it is launched with
        // REQUEST_CODE_RESOLVE_ERR. onActivityResult reconnects if the user completes it.
        if (result.hasResolution()) {
            try {
                result.startResolutionForResult(activity, REQUEST_CODE_RESOLVE_ERR);
            } catch (IntentSender.SendIntentException e) {
                e.printStackTrace();
                // If the resolution intent cannot be sent, a plain reconnect is tried instead.
                googleApiClient.connect();
            }
        }

        // Failure is reported even after a resolution was started. A caller may therefore get
        // status "0" first and a success later from onConnected.
        if (callback != null) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("status", "0");
                jsonObject.put("memo", "登录失败");
                callback.loginCallback(jsonObject.toString());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Must be forwarded from the host Activity. It routes resolution, account picker and purchase
     * results, then passes every result to Facebook's callback manager whatever the request code.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only a successful resolution triggers a reconnect. A cancelled one leaves the client
        // disconnected after the failure already reported.
        if (requestCode == REQUEST_CODE_RESOLVE_ERR && resultCode == Activity.RESULT_OK) {
            MyLog.i("onActivityResult:connect");
            googleApiClient.connect();
        }

        if (requestCode == REQUEST_CODE_CHOOSE_ACCOUNT && resultCode == Activity.RESULT_OK) {
            data.getStringExtra(AccountManager.KEY_ACCOUNT_NAME);
        }

        // IabHelper completes the purchase flow started by payStart from this result. Without
        // forwarding, onIabPurchaseFinished would never run.
        if (requestCode == REQUEST_CODE_PAY) {
            if (iabHelper != null) {
                iabHelper.handleActivityResult(requestCode, resultCode, data);
            }
        }

        // facebook callbackManager
        FacebookUtil.mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reconnects only if onStop disconnected a live connection. The flag is cleared first, so the
     * reconnect happens once per stop.
     */
    public void onStart() {
        MyLog.i("GoogleClient onStart");
        if (reconnectOnStart) {
            reconnectOnStart = false;
            googleApiClient.connect();
        }
    }

    /**
     * Disconnects while the Activity is stopped and remembers to reconnect. A client that was not
     * connected is left alone, so onStart does not connect it.
     */
    public void onStop() {
        MyLog.i("GoogleClient onStop");
        if (googleApiClient != null && googleApiClient.isConnected()) {
            reconnectOnStart = true;
            googleApiClient.disconnect();
        }
    }

    // 2.pay ----------------------------------

    public boolean getDebug() {
        return debug;
    }

    /**
     * Takes effect at the next pay call, when payInit creates a new IabHelper.
     */
    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /**
     * Parses productId and extInfo from JSON such as {"productId":"gem_100","extInfo":"x"}. It
     * then sets up billing. A parse exception is only printed, so the static fields keep their
     * previous values.
     */
    public void pay(String paramString, IGoogleClientSDKCallback mcallback) {
        callback = mcallback;
        try {
            JSONObject json = new JSONObject(paramString);
            productId = json.getString("productId");
            extInfo = json.getString("extInfo");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The field starts as the placeholder "productId", so billing setup runs only once some
        // pay call has stored a real product id.
        if (!"productId".equals(productId)) {
            payInit();
        }
    }

    /**
     * Creates a fresh IabHelper for each pay call. After setup succeeds, it logs product details
     * on a background thread and queries owned purchases through PendingPurchaseListener. A failed
     * setup is only logged, and the caller gets no pay result.
     */
    private void payInit() {
        iabHelper = new IabHelper(activity);
        iabHelper.enableDebugLogging(debug);
        iabHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                if (result.isSuccess()) {
                    MyLog.i("iabHelper.startSetup success");

                    // Both calls need the setup to have succeeded, because they use the helper's
                    // bound billing service.
                    readProductList();
                    iabHelper.queryInventoryAsync(new PendingPurchaseListener(GoogleClientSDK.this));
                } else {
                    MyLog.i("iabHelper.startSetup fail===" + result);
                }
            }
        });
    }

    /**
     * Logs the store's details for the ids in R.array.products on a new thread. getSkuDetails is a
     * synchronous billing-service call, so it runs off the calling thread. The details are only
     * logged.
     */
    final void readProductList() {
        // 读取商品列表
        new Thread(new Runnable() {
            public void run() {
                // A null result means the products array is empty. In that case no query is made.
                ArrayList productIds = getProductIds();
                if (productIds == null) {
                    MyLog.i("readProductList:productIds is null");
                    return;
                }

                IInAppBillingService mService = iabHelper.getService();
                Bundle querySkus = new Bundle();
                querySkus.putStringArrayList("ITEM_ID_LIST", productIds);
                try {
                    // Billing API version 3 with item type "inapp". The returned bundle's
                    // DETAILS_LIST holds one JSON string per product found.
                    Bundle skuDetails = mService.getSkuDetails(3, activity.getPackageName(), "inapp", querySkus);

                    ArrayList<String> productList = skuDetails.getStringArrayList("DETAILS_LIST");
                    if (productList != null) {
                        StringBuilder sb = new StringBuilder("[");
                        for (String product : productList) {
                            sb.append(product + ",");
                        }
                        // Removes the trailing comma before closing the bracket, so details A and
                        // B log as "[A,B]".
                        sb.deleteCharAt(sb.length() - 1);
                        sb.append("]");

                        MyLog.i(sb.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Consumes every owned purchase whose SKU has details in the returned inventory, without
     * starting a new purchase. Purchases lacking details are skipped and stay owned.
     */
    final void queryProductAndConsume() {
        iabHelper.queryInventoryAsync(new IabHelper.QueryInventoryFinishedListener() {

            public void onQueryInventoryFinished(IabResult result, Inventory inventory) {
                if (result.isSuccess()) {
                    MyLog.i("iabHelper.queryInventoryAsync success");

                    List<Purchase> purchaseList = inventory.getAllPurchases();
                    MyLog.i("iabHelper.queryInventoryAsync SkuDetails num===" + inventory.getAllSkuDetails().size());
                    MyLog.i("iabHelper.queryInventoryAsync purchaseList num===" + purchaseList.size());

                    for (Purchase purchase : purchaseList) {

                        String sku = purchase.getSku();
                        SkuDetails skuDetails = inventory.getSkuDetails(sku);
                        // Purchases without details are logged and left unconsumed.
                        if (skuDetails == null) {
                            MyLog.i("iabHelper.queryInventoryAsync skuDetails not has " + sku);
                            continue;
                        }

                        // 补单
                        consumeProduct(purchase, false);
                    }
                } // end of if
                else {
                    MyLog.i("iabHelper.queryInventoryAsync fail===" + result);
                }

            }
        });
    }

    /**
     * Consumes a purchase so that it can be bought again. With isCallPayStart true, a successful
     * consume starts the purchase flow for the current productId, and a failure reports pay
     * failure to the callback. With false, both outcomes are only logged.
     */
    final void consumeProduct(Purchase purchase, final boolean isCallPayStart) {
        iabHelper.consumeAsync(purchase, new IabHelper.OnConsumeFinishedListener() {

            public void onConsumeFinished(Purchase purchase, IabResult result) {
                if (result.isSuccess()) {
                    MyLog.i("pay onIabPurchaseFinished onConsumeFinished:success");
                    // Consuming first lets a product still owned from an earlier purchase be
                    // bought again by payStart.
                    if (isCallPayStart) {
                        payStart();
                    }
                } else {
                    MyLog.i("pay onIabPurchaseFinished onConsumeFinished:fail===" + result);
                    if (isCallPayStart) {
                        payCallback(false);
                    }
                }
            }
        });
    }

    /**
     * Launches the purchase for the static productId under REQUEST_CODE_PAY. The result reaches
     * the listener only after onActivityResult passes it to iabHelper.
     */
    final void payStart() {
        iabHelper.launchPurchaseFlow(activity, productId, REQUEST_CODE_PAY, new IabHelper.OnIabPurchaseFinishedListener() {

            public void onIabPurchaseFinished(IabResult result, Purchase purchase) {
                if (result.isSuccess()) {
                    MyLog.i("pay onIabPurchaseFinished:success===" + purchase);
                    // Stores the receipt JSON and signature before payCallback reads them.
                    // logPaySuccess later passes the same values to Chartboost.
                    purchaseData = purchase.getOriginalJson();
                    purchaseSignature = purchase.getSignature();

                    // 支付回调
                    payCallback(true);

                    // 消耗型商品
                    consumeProduct(purchase, false);
                } else {
                    MyLog.i("pay onIabPurchaseFinished:fail===" + result);
                    // 支付回调
                    payCallback(false);
                }
            }
        });
    }

    /**
     * Copies R.array.products into a list. It returns null rather than an empty list when the
     * array has no entries.
     */
    final ArrayList getProductIds() {
        String[] products = activity.getResources().getStringArray(R.array.products);

        ArrayList productIds = null;
        // The null check covers an absent array, and the length check makes an empty array return
        // null.
        if (products != null && products.length != 0) {
            productIds = new ArrayList();
            for (int i = 0; i < products.length; i++) {
                productIds.add(products[i]);
            }
        }
        return productIds;
    }

    /**
     * Success JSON carries status "1", productId, extInfo, purchaseData and purchaseSignature.
     * Failure JSON carries status "0", memo "fail", productId and extInfo. Both use the static
     * productId and extInfo from the latest pay call.
     */
    final void payCallback(boolean isSuccess) {
        try {
            JSONObject jsonObject = new JSONObject();
            if (isSuccess) {
                jsonObject.put("status", "1");
                jsonObject.put("productId", productId);
                jsonObject.put("extInfo", extInfo);
                jsonObject.put("purchaseData", purchaseData);
                jsonObject.put("purchaseSignature", purchaseSignature);
                jsonObject.put("memo", "支付成功");
            } else {
                jsonObject.put("status", "0");
                jsonObject.put("memo", "fail");
                jsonObject.put("productId", productId);
                jsonObject.put("extInfo", extInfo);
            }

            callback.payCallback(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends {"action":actionCode,"status":resultCode} to the shared callback. The offerwall uses
     * status 2 when content is ready and 3 when it is dismissed.
     */
    final void startCallback(int actionCode, int resultCode) {
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("action", actionCode);
            jsonObject.put("status", resultCode);

            callback.commonCallback(jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Releases the billing helper and cancels any pending reconnect. A later pay call creates a
     * new helper.
     */
    public void onDestroy() {
        reconnectOnStart = false;
        if (iabHelper != null) {
            iabHelper.dispose();
            iabHelper = null;
        }
    }

    // 3.purchase data ----------------------------------

    private String purchaseData;
    private String purchaseSignature;

    /**
     * Values from the last successful purchase flow, or whatever setPurchaseData and
     * setPurchaseSignature stored. They are null until one of these runs.
     */
    public String getPurchaseData() {
        return purchaseData;
    }

    public void setPurchaseData(String purchaseData) {
        this.purchaseData = purchaseData;
    }

    public String getPurchaseSignature() {
        return purchaseSignature;
    }

    public void setPurchaseSignature(String purchaseSignature) {
        this.purchaseSignature = purchaseSignature;
    }

    // 4.google play game ----------------------------------

    public void googleTrophyRankChange(String paramString) {
        // Reads score from JSON such as {"score":250}. A missing or non-numeric score throws
        // before anything is sent.
        try {
            JSONObject json = new JSONObject(paramString);
            int score = json.getInt("score");

            if (googleApiClient != null && googleApiClient.isConnected()) {
                MyLog.i("chukong==================googleTrophyRankChange come update");
                String[] achievementIds = activity.getResources().getStringArray(R.array.achievement_ids);
                for (int i = 0; i < achievementIds.length; i++) {
                    // Achievement i needs a score of at least (i+1)*100. A score of 250 unlocks
                    // the first two achievements and leaves the third locked.
                    if (score >= (i + 1) * 100) {
                        Games.Achievements.unlock(googleApiClient, achievementIds[i]);
                    }
                }

                // The score is submitted to the trophy leaderboard on every call while connected,
                // whatever achievements were unlocked.
                Games.Leaderboards.submitScore(googleApiClient, getLocalString(R.string.leaderboard_trophy_rank), score);
            } else {
                MyLog.i("chukong==================googleApiClient is null or disConnected");
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 5.google admob ----------------------------------

    public void requestGoogleAdmob(IGoogleClientSDKCallback mcallback) {
        // The callback stored here receives the ad listener's resultCode values.
        callback = mcallback;

        AdRequest adRequest = new AdRequest.Builder().build();
        // The listener shows the ad as soon as it loads, so this request ends in display, failure
        // code 3, or nothing further.
        interstitialAd.loadAd(adRequest);
    }

    // 6.tapjoy offerwall ----------------------------------

    /**
     * 显示offerwall
     */
    public void showTapjoyOfferwall(String paramString, IGoogleClientSDKCallback mcallback) {
        // The placement is rebuilt on each call, so listener results go to this callback.
        callback = mcallback;

        // Placement name "offerwall_unit". Only ready and dismiss events report back; request
        // failures are silent.
        offerwallPlacement = new TJPlacement(activity, "offerwall_unit", new TJPlacementListener(){

            @Override
            public void onRequestSuccess(TJPlacement placement) {
            }

            @Override
            public void onRequestFailure(TJPlacement placement, TJError error) {
            }

            @Override
            public void onContentReady(TJPlacement placement) {
                // Reports status 2 just before showing the content.
                startCallback(COMMON_ACTION_TAPJOY_OFFERWALL, 2);
                placement.showContent();
            }

            @Override
            public void onContentShow(TJPlacement placement) {
            }

            @Override
            public void onContentDismiss(TJPlacement placement) {
                // After a dismiss, reports status 3 and then asks for the balance. Points earned
                // in the offerwall arrive through onGetCurrencyBalanceResponse.
                startCallback(COMMON_ACTION_TAPJOY_OFFERWALL, 3);
                // Get Tap Points when Offerwall is closed
                Tapjoy.getCurrencyBalance(GoogleClientSDK.this);
                
            }

            @Override
            public void onPurchaseRequest(TJPlacement placement, TJActionRequest request, String productId) {}

            @Override
            public void onRewardRequest(TJPlacement placement, TJActionRequest request, String itemId, int quantity) {}
        });
        // Starts the content request. onContentReady later shows the wall.
        offerwallPlacement.requestContent();
        
    }

    // 7.tapjoy currency ----------------------------------
    
    /**
     * 奖励积分回调
     */
    @Override
    public void onGetCurrencyBalanceResponse(final String currencyName, final int balance) {
    	// Final copy of the balance so the spend listener can report it after the asynchronous
    	// spend completes.
    	final int amount = balance;
		
    	// Spends the whole positive balance and reports it as coins. A balance of 50 spends 50 and
    	// sends addCoins 50 with status 1. Zero or a negative balance does nothing.
    	if (amount > 0) {
    		/** Spend Tap Points*/
    		Tapjoy.spendCurrency(amount, new TJSpendCurrencyListener() {
    			@Override
    			public void onSpendCurrencyResponse(String currencyName, int balance) {
    				try {
    					JSONObject jsonObject = new JSONObject();
    					jsonObject.put("action", COMMON_ACTION_TAPJOY_OFFERWALL);
    					jsonObject.put("status", 1);
    					jsonObject.put("addCoins", amount);
    					
    					// Sent only after the spend succeeds. A failed spend leaves the balance
    					// for the next query, and no coins are reported.
    					callback.commonCallback(jsonObject.toString());
    				} catch (Exception e) {
    					e.printStackTrace();
    				}

    			}

    			@Override
    			public void onSpendCurrencyResponseFailure(String error){
    			}
    		});
    	}
    	
    }
    
    /**
     * Balance query failures are ignored, so no coins are reported.
     */
    @Override
    public void onGetCurrencyBalanceResponseFailure(String error) {
    }

    // 8.facebook ----------------------------------

    public void facebookShare(String param, IGoogleClientSDKCallback mcallback) {
        // The same callback is also passed to FacebookUtil, which delivers the share result.
        callback = mcallback;
        FacebookUtil.share(param, callback);
    }

    /**
     * Stores the callback and hands both the parameter string and the callback to FacebookUtil for
     * the invite.
     */
    public void facebookInvite(String param, IGoogleClientSDKCallback mcallback) {
        callback = mcallback;
        FacebookUtil.invite(param, callback);
    }

    // 9.event log  ----------------------------------
    
    public void logRegister(String param) {
        // Register
        GocpaTracker.getInstance(activity).reportEvent("Register");

        // Sends the registration event to GoCPA, AppsFlyer and Facebook. The parameter string is
        // not read.
        AppsFlyerLib.getInstance().trackEvent(activity, "af_complete_registration", new HashMap<String, Object>());

        AppEventsLogger.newLogger(activity).logEvent("fb_mobile_complete_registration");
    }

    /**
     * Sends a login event to Chartboost, AppsFlyer and Facebook, with AppsFlyer also getting
     * accountName and roleName.
     */
    public void logLogin(String param) {
        try {
            
            JSONObject jsonObject = new JSONObject(param);

            // Both keys are read before any tracking, so a missing key throws and no login event
            // is sent anywhere.
            String accountName = jsonObject.getString("accountName");
            String roleName = jsonObject.getString("roleName");
            
            // login
            CBAnalytics.trackLevelInfo("login", CBAnalytics.CBLevelType.CHARACTER_LEVEL, 1, "login");
            
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("accountName", accountName);
            eventValue.put("roleName", roleName);
            AppsFlyerLib.getInstance().trackEvent(activity, "af_login", eventValue);
            
            AppEventsLogger.newLogger(activity).logEvent("login");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logPayCreate(String param) {
        // Create order
        try {
            JSONObject jsonObject = new JSONObject(param);

            // Each getter throws JSONException for a missing or mistyped key, which is caught and
            // printed. The values are not kept.
            jsonObject.getString("orderId");
            jsonObject.getString("productId");
            jsonObject.getDouble("money");
            jsonObject.getString("moneyType");
            jsonObject.getInt("diamond");
            jsonObject.getString("payType");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void logPaySuccess(String param) {
        try {
           
            JSONObject jsonObject = new JSONObject(param);

            jsonObject.getString("orderId");
            // money is narrowed to float. It is used for GoCPA, for Chartboost as "$" plus the
            // value (4.99 becomes "$4.99"), and for AppsFlyer's af_revenue.
            float money = (float) jsonObject.getDouble("money");
            String moneyType = jsonObject.getString("moneyType");
            String productId = jsonObject.getString("productId");

            // 上报支付的货币金额
            GocpaTracker.getInstance(activity).reportEvent("Purchase", money, moneyType);
            
            // productId is passed in three argument positions. The receipt and signature come from
            // the last purchase flow, not from the parameter.
            CBAnalytics.trackInAppGooglePlayPurchaseEvent(productId, productId, "$"+money, moneyType, productId ,purchaseData, purchaseSignature);
            
            Map<String, Object> eventValue = new HashMap<String, Object>();
            eventValue.put("af_revenue", money);
            eventValue.put("af_content_type", "Google Pay");
            eventValue.put("af_currency", moneyType);
            AppsFlyerLib.getInstance().trackEvent(activity, "af_purchase", eventValue);
            
            // Currency.getInstance throws for a code that is not ISO 4217. Because this call comes
            // last, only the Facebook purchase event is lost; the earlier reports have already
            // been sent.
            AppEventsLogger.newLogger(activity).logPurchase(BigDecimal.valueOf(money), Currency.getInstance(moneyType));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * No event is sent for diamond use.
     */
    public void logUseDiamonds(String param) {
        // Use diamonds
    }

    public void logSecondDayPlay(String param) {
        // Second Day Play
        CBAnalytics.trackLevelInfo("stay", CBAnalytics.CBLevelType.CHARACTER_LEVEL, 1, "second day stay");
        
        // The second-day event is sent under the name "stay" to Chartboost, AppsFlyer and
        // Facebook.
        AppsFlyerLib.getInstance().trackEvent(activity, "stay", new HashMap<String, Object>());
        
        AppEventsLogger.newLogger(activity).logEvent("stay");

    }

    /**
     * No event is sent for tutorial completion.
     */
    public void logCompletedNewPlayerCourse(String param) {
        // Completed new player course
    }

    // 10.other ---------------------------------

    // 隐藏顶部状态栏和底部虚拟键盘
    public void hideTitleBarAndNavigationUi() {
        // Only acts when the stored Activity is an AppActivity. Otherwise the call does nothing.
        if (activity != null && activity instanceof AppActivity) {
            ((AppActivity) activity).hideTitleBarAndNavigationUi();
        }
    }

    // utils ----------------------------------

    private String getLocalString(int resId) {
        // Looks up the string in the stored Activity's resources, so it throws
        // NullPointerException if initGoogleClient has not run.
        return activity.getResources().getString(resId);
    }

}
