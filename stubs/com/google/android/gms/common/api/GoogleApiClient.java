// Stand-in for Google Play services' sign-in client: it signs in with the first com.google account that the
// device's AccountManager holds, and fails with a resolution (the account picker) when there is none.
package com.google.android.gms.common.api;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    public static class Builder {
        private final Context context;
        private final List<ConnectionCallbacks> callbacks = new ArrayList<ConnectionCallbacks>();
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        /**
         * Only logs the name, whereas Google Play services' addApi takes an Api object and enables
         * it on the client.
         */
        public Builder addApi(String api) {
            Log.i("GoogleApiClient", "addApi " + api);
            return this;
        }

        public Builder addScope(String scope) {
            Log.i("GoogleApiClient", "addScope " + scope);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(this);
        }
    }

    private final Builder builder;
    private Account account;

    private GoogleApiClient(Builder builder) {
        this.builder = builder;
    }

    /**
     * Runs the callbacks at once on the caller's thread, unlike Google Play services, where
     * connect returns immediately and the outcome arrives later through the listeners.
     */
    public void connect() {
        Account[] accounts = AccountManager.get(builder.context).getAccountsByType("com.google");
        if (accounts.length == 0) {
            Log.i("GoogleApiClient", "connect failed: no com.google account");
            for (OnConnectionFailedListener listener : builder.failedListeners) {
                listener.onConnectionFailed(new ConnectionResult());
            }
            return;
        }
        account = accounts[0];
        Log.i("GoogleApiClient", "connected " + account.name);
        for (ConnectionCallbacks callback : builder.callbacks) {
            callback.onConnected(null);
        }
    }

    public void disconnect() {
        Log.i("GoogleApiClient", "disconnect");
        account = null;
    }

    public boolean isConnected() {
        return account != null;
    }

    public void clearDefaultAccountAndReconnect() {
        Log.i("GoogleApiClient", "clearDefaultAccountAndReconnect");
        account = null;
        connect();
    }

    /** The signed-in account's name, or null when not connected. */
    public String getAccountName() {
        return account == null ? null : account.name;
    }
}
