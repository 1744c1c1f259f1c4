// Stand-in for the Tapjoy SDK: connection and the user's points balance, which starts at 0.
package com.tapjoy;

import android.content.Context;
import android.util.Log;

import java.util.Hashtable;

public class Tapjoy {
    private static final String CURRENCY = "points";
    private static int balance;
    private static TJEarnedCurrencyListener earnedCurrencyListener;

    public static void connect(Context context, String appId, Hashtable<String, ?> flags, TJConnectListener listener) {
        Log.i("Tapjoy", "connect " + appId + " " + flags);
        if (appId == null || appId.isEmpty()) {
            listener.onConnectFailure();
        } else {
            listener.onConnectSuccess();
        }
    }

    public static void setEarnedCurrencyListener(TJEarnedCurrencyListener listener) {
        earnedCurrencyListener = listener;
    }

    public static void setVideoListener(TJVideoListener listener) {
        Log.i("Tapjoy", "setVideoListener");
    }

    /**
     * Reads an in-memory balance that starts at 0 and answers at once, unlike Tapjoy, which
     * fetches the balance from its servers and answers later.
     */
    public static synchronized void getCurrencyBalance(TJGetCurrencyBalanceListener listener) {
        Log.i("Tapjoy", "getCurrencyBalance " + balance);
        listener.onGetCurrencyBalanceResponse(CURRENCY, balance);
    }

    public static synchronized void spendCurrency(int amount, TJSpendCurrencyListener listener) {
        if (amount > balance) {
            Log.i("Tapjoy", "spendCurrency " + amount + " failed: balance " + balance);
            listener.onSpendCurrencyResponseFailure("Balance too low");
            return;
        }
        balance -= amount;
        Log.i("Tapjoy", "spendCurrency " + amount + " balance " + balance);
        listener.onSpendCurrencyResponse(CURRENCY, balance);
    }

    /** Plays the offerwall's part: the user earned points. */
    public static synchronized void awardCurrency(int amount) {
        balance += amount;
        Log.i("Tapjoy", "awardCurrency " + amount + " balance " + balance);
        if (earnedCurrencyListener != null) {
            earnedCurrencyListener.onEarnedCurrency(CURRENCY, amount);
        }
    }
}
